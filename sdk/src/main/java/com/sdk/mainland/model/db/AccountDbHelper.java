/*
 * Prepares the account database file under the app's files directory and hands out new connections
 * to it. The constructor creates the folder, opens or creates the file, makes sure the
 * open_account table exists, records the schema version in SharedPreferences, and closes its own
 * connection. AccountDao then opens one connection per operation through the two getters.
 */
package com.sdk.mainland.model.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.platform.common.PlatformLog;

import java.io.File;

public class AccountDbHelper {

    public static final int DB_VERSION = 1;

    private static final String DB_VERSION_SP_NAME = "acc.db";

    /**
     * open_id is INTEGER PRIMARY KEY, so each open id occurs only once and AccountDao.contain
     * counts 0 or 1.
     */
    private static final String CREATE_ACC_TABLE =
            "CREATE TABLE IF NOT EXISTS " + AccountDao.TABLE_NAME + " ( "
                    + AccountDao.Properties.OPEN_ID + " INTEGER PRIMARY KEY"
                    + ", " + AccountDao.Properties.OPEN_TOKEN + " TEXT"
                    + "," + AccountDao.Properties.OPEN_NAME + " TEXT"
                    + "," + AccountDao.Properties.OPEN_TYPE + " TEXT"
                    + "," + AccountDao.Properties.LAST_LOGIN_DATE + " LONG"
                    + " )";

    /**
     * 数据库文件地址
     */
    private final File dbFile;

    /**
     * 数据库实例
     */
    private final SQLiteDatabase mDatabase;

    public AccountDbHelper(Context context) {
        File dbDir = new File(context.getFilesDir(), "db");
        dbFile = new File(dbDir, DB_VERSION_SP_NAME);
        if (!dbFile.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            dbFile.getParentFile().mkdirs();
        }
        PlatformLog.d(dbFile.getAbsolutePath());

        // 检查是否需要更新表
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB_VERSION_SP_NAME, Context.MODE_PRIVATE);
        // Stored under the same name as the database file; a first run finds no entry and reads 0.
        int oldVersion = sharedPreferences.getInt("version", 0);

        mDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        createAccTable();

        // With DB_VERSION 1, a first run reads 0, so 1 > 0 holds and, because updateTable returns
        // true, version 1 is saved; later runs read 1 and skip this block.
        if (DB_VERSION > oldVersion) {
            if (updateTable()) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("version", DB_VERSION);
                editor.apply();
            }
        }
        // The DAO opens its own connections, so this one is done.
        mDatabase.close();
    }

    private void createAccTable() {
        mDatabase.execSQL(CREATE_ACC_TABLE);
    }

    /**
     * 读写权限
     */
    public SQLiteDatabase getWriteableDatabase() {
        // Opens a new connection on each call; the caller owns it and must close it.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * 只读权限
     */
    public SQLiteDatabase getReadDatabase() {
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    private boolean updateTable() {
        return true;
    }


}
