/*
 * Process-wide entry point to the account store: initDB builds the helper and the DAO, and every
 * other method delegates to that DAO, so initDB must run first. login inserts or updates by open
 * id, and logout keeps the row but blanks its token.
 */
package com.sdk.mainland.model.db;

import android.content.Context;

import java.util.List;

public class DbHelper {

    private static final DbHelper DB_MASTER = new DbHelper();

    public static DbHelper me() {
        return DB_MASTER;
    }

    private DbHelper() {
    }

    private AccountDao mDao;

    public void initDB(Context context) {
        AccountDbHelper accountDbHelper = new AccountDbHelper(context);
        mDao = new AccountDao(accountDbHelper);
    }

    /**
     * 获取所有的账户
     * 没有用分页，所有数据一次性拿回来
     */
    public List<AccountEntity> getList() {
        return mDao.selectList(-1);
    }

    /**
     * 根据id查询用户
     */
    public AccountEntity get(int id) {
        return mDao.select(id);
    }

    /**
     * 删除账户
     */
    public void delete(long id) {
        mDao.delete(id);
    }

    public void login(AccountEntity account) {
        if (mDao.contain(account.getOpenId())) {
            mDao.update(account);
        } else {
            mDao.insert(account);
        }
    }

    /**
     * 退出
     */
    public void logout(long id) {
        // Only an existing account is touched: its token is set to empty while its name, type and
        // date stay.
        if (mDao.contain(id)) {
            AccountEntity select = mDao.select(id);
            select.setOpenToken("");
            mDao.update(select);
        }
    }


}
