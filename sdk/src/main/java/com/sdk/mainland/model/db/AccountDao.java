/*
 * Stores saved login accounts in the open_account SQLite table, one row per open id, and reads
 * them back as AccountEntity objects. Each public method takes the read or write half of one
 * shared ReentrantReadWriteLock, opens a fresh connection through AccountDbHelper, and closes it
 * in finally. Errors are logged through PlatformLog and never thrown, so callers get false, null,
 * an empty or partial list, or a silent no-op instead.
 */
package com.sdk.mainland.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sdk.platform.common.PlatformLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AccountDao {

    /**
     * Column names in the order of ALL; the select methods read cursor columns by position in this
     * order, so reordering ALL means changing the indexes there too.
     */
    public interface Properties {

        /**
         * 列名
         */
        String OPEN_ID = "open_id";
        String OPEN_TOKEN = "open_token";
        String OPEN_NAME = "open_name";
        String OPEN_TYPE = "open_type";
        String LAST_LOGIN_DATE = "last_login_date";

        String ALL = OPEN_ID + "," + OPEN_TOKEN + "," + OPEN_NAME + "," + OPEN_TYPE + "," + LAST_LOGIN_DATE;

        /**
         * 更新，预编译
         */
        String UPDATE =
                "UPDATE " + TABLE_NAME + " SET " + OPEN_TOKEN + " = ? ,"
                        + OPEN_NAME + " = ? ,"
                        + OPEN_TYPE + " = ? ,"
                        + LAST_LOGIN_DATE + " = ? "
                        + "WHERE " + OPEN_ID + " = ?";

    }

    /**
     * 表名
     */
    public static final String TABLE_NAME = "open_account";

    /**
     * Both halves come from one lock created in the constructor, so reads can run together while
     * any write excludes them.
     */
    private final Lock mReadLock;
    private final Lock mWriteLock;

    private final AccountDbHelper mHelper;

    public AccountDao(AccountDbHelper helper) {
        ReadWriteLock lock = new ReentrantReadWriteLock();
        mReadLock = lock.readLock();
        mWriteLock = lock.writeLock();
        this.mHelper = helper;
    }

    /**
     * Counts rows with the given open id; the primary key keeps that count at 0 or 1. Returns
     * false also when opening or querying fails.
     */
    public boolean contain(long openId) {
        boolean result = false;
        mReadLock.lock();
        SQLiteDatabase database = null;
        SQLiteStatement statement = null;
        try {
            database = mHelper.getReadDatabase();
            statement = database.compileStatement("SELECT COUNT (*) FROM " + TABLE_NAME + " WHERE " + Properties.OPEN_ID + " = ?");
            statement.bindLong(1, openId);
            result = statement.simpleQueryForLong() != 0;

        } catch (Exception e) {
            PlatformLog.e(e);

        } finally {
            mReadLock.unlock();
            closeSafely(database, statement);

        }
        return result;

    }

    /**
     * Writes a new row only when contain finds none, and returns false for an existing open id.
     * The contain check takes and releases the read lock before the write lock is taken here.
     */
    public boolean insert(AccountEntity account) {
        boolean result = false;
        boolean contain = contain(account.getOpenId());
        if (contain) {
            return false;
        }
        mWriteLock.lock();
        SQLiteDatabase database = null;
        SQLiteStatement statement = null;
        try {
            database = mHelper.getWriteableDatabase();
            String sql = "INSERT INTO " + TABLE_NAME + " (" + Properties.ALL + ") " + "VALUES (?,?,?,?,?)";
            statement = database.compileStatement(sql);
            // Bind positions follow Properties.ALL: id, token, name, type, then date.
            statement.bindLong(1, account.getOpenId());
            statement.bindString(2, account.getOpenToken());
            statement.bindString(3, account.getOpenName());
            statement.bindString(4, account.getOpenType());
            statement.bindLong(5, account.getLastLoginDate());
            long rowId = statement.executeInsert();
            result = rowId != 0;

        } catch (Exception e) {
            PlatformLog.e(e);
        } finally {
            mWriteLock.unlock();
            closeSafely(database, statement);

        }
        return result;

    }

    /**
     * Removes the row for openId; a missing id deletes nothing, and failures are only logged.
     */
    public void delete(long openId) {
        mWriteLock.lock();
        SQLiteDatabase database = null;
        SQLiteStatement statement = null;
        try {
            database = mHelper.getWriteableDatabase();
            String sql = "DELETE FROM " + TABLE_NAME + " WHERE " + Properties.OPEN_ID + " = ?";
            statement = database.compileStatement(sql);
            statement.bindLong(1, openId);
            statement.execute();

        } catch (Exception e) {
            PlatformLog.e(e);
        } finally {
            mWriteLock.unlock();
            closeSafely(database, statement);

        }

    }

    /**
     * Null is returned if no row matches, or if opening or querying fails.
     */
    public AccountEntity select(long openId) {
        AccountEntity account = null;
        mReadLock.lock();
        SQLiteDatabase database = null;
        try {
            database = mHelper.getWriteableDatabase();
            String sql = "SELECT " + Properties.ALL + " FROM " + TABLE_NAME + " WHERE " + Properties.OPEN_ID + " = ?";
            // The id is passed as a string argument; SQLite converts it for comparison against the
            // INTEGER column through type affinity.
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(openId)});
            // Only the first matching row is read, and the primary key allows no other.
            if (cursor.moveToNext()) {
                account = new AccountEntity();
                // Indexes 0 to 4 follow Properties.ALL, so index 2 is open_name and index 3 is
                // open_type.
                account.setOpenId(cursor.getLong(0));
                account.setOpenToken(cursor.getString(1));
                account.setOpenName(cursor.getString(2));
                account.setOpenType(cursor.getString(3));
                account.setLastLoginDate(cursor.getLong(4));
            }
            cursor.close();

        } catch (Exception e) {
            PlatformLog.e(e);
        } finally {
            closeSafely(database, null);
            mReadLock.unlock();
        }
        return account;


    }

    /**
     * Returns accounts newest first by last_login_date. A count of -1 drops the LIMIT, and any
     * other value is appended, so 5 yields at most five rows.
     */
    public List<AccountEntity> selectList(int count) {
        mReadLock.lock();
        SQLiteDatabase database = null;
        List<AccountEntity> accounts = new ArrayList<>();
        try {
            database = mHelper.getWriteableDatabase();
            String sql = count != -1
                    ? "SELECT " + Properties.ALL + " FROM " + TABLE_NAME + " ORDER BY " + Properties.LAST_LOGIN_DATE + " DESC LIMIT " + count
                    : "SELECT " + Properties.ALL + " FROM " + TABLE_NAME + " ORDER BY " + Properties.LAST_LOGIN_DATE + " DESC";
            Cursor cursor = database.rawQuery(sql, null);
            // If reading fails partway, the list keeps the rows read so far and is returned as it
            // is.
            while (cursor.moveToNext()) {
                AccountEntity account = new AccountEntity();
                account.setOpenId(cursor.getLong(0));
                account.setOpenToken(cursor.getString(1));
                account.setOpenName(cursor.getString(2));
                account.setOpenType(cursor.getString(3));
                account.setLastLoginDate(cursor.getLong(4));
                accounts.add(account);

            }
            cursor.close();

        } catch (Exception e) {
            PlatformLog.e(e);
        } finally {
            closeSafely(database, null);
            mReadLock.unlock();

        }
        return accounts;

    }

    /**
     * Rewrites the token, name, type and date of the row with the account's open id; if no such
     * row exists, nothing changes.
     */
    public void update(AccountEntity account) {
        mWriteLock.lock();
        SQLiteDatabase database = null;
        SQLiteStatement statement = null;
        try {
            database = mHelper.getWriteableDatabase();

            statement = database.compileStatement(Properties.UPDATE);
            // Positions 1 to 4 fill the SET placeholders of Properties.UPDATE, and position 5
            // fills its WHERE open_id.
            statement.bindString(1, account.getOpenToken());
            statement.bindString(2, account.getOpenName());
            statement.bindString(3, account.getOpenType());
            statement.bindLong(4, account.getLastLoginDate());
            statement.bindLong(5, account.getOpenId());
            statement.execute();

        } catch (Exception e) {
            PlatformLog.e(e);
        } finally {
            closeSafely(database, statement);
            mWriteLock.unlock();

        }

    }

    /**
     * Either argument may be null, since a failure before open or compile leaves it unset.
     */
    private void closeSafely(SQLiteDatabase database, SQLiteStatement statement) {
        if (database != null) {
            database.close();
        }
        if (statement != null) {
            statement.close();
        }
    }
}
