/*
 * Base for DAOs that share a DBManager: subclasses get database handles through it and log errors
 * and info under their own class name.
 */
package com.renledex.browser.data.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.data.database.DBManager;

public abstract class ABaseDao {

    protected DBManager mDBManager;
    protected Context context;

    private ABaseDao() {
    }

    public ABaseDao(Context context, DBManager dbManager) {
        if (context == null) throw new NullPointerException("context is null");
        if (dbManager == null) throw new NullPointerException("dbManager is null");
        // Keeping the application context means a DAO never holds on to an Activity's context.
        this.context = context.getApplicationContext();
        this.mDBManager = dbManager;
    }

    protected SQLiteDatabase getReadDb() {
        return mDBManager.getReadDb();
    }

    /**
     * Public so callers can release a handle taken through getReadDb. Each close must match
     * exactly one earlier get, because the manager counts them.
     */
    public void closeReadDb() {
        mDBManager.closeReadDb();
    }

    public void closeWriteDb() {
        mDBManager.closeWriteDb();
    }

    protected SQLiteDatabase getWriteDb() {
        return mDBManager.getWriteDb();
    }

    /**
     * The tag is the runtime subclass's simple name, for example AccountDao, not ABaseDao.
     */
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    protected void printMessageE(Exception e) {
        LogHelper.e(getTAG(), "", e);
    }

    protected void printMessageE(String log) {
        LogHelper.e(getTAG(), log);
    }

    protected void printMessageI(String log) {
        LogHelper.i(getTAG(), log);
    }
}
