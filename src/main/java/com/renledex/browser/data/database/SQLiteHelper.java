/*
 * Creates and migrates the database that DBManager opens, at schema version 3. It builds each
 * table from its table class's SQL and upgrades older installs step by step.
 */
package com.renledex.browser.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renledex.browser.data.table.Account;
import com.renledex.browser.data.table.AuthAccount;
import com.renledex.browser.data.table.SdkCookie;

public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DEFAULT_DB_NAME = "box7724.db";
    private static final int DATABASE_VERSION = 3;

    public SQLiteHelper(Context context) {
        super(context, DEFAULT_DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A fresh install runs only this method and never onUpgrade, so the three classes' create
        // SQL must already hold every column the upgrades add.
        Account account = new Account();
        AuthAccount authAccount = new AuthAccount();
        SdkCookie sdkCookie = new SdkCookie();
        sqLiteDatabase.execSQL(account.getCreateSql());
        sqLiteDatabase.execSQL(authAccount.getCreateSql());
        sqLiteDatabase.execSQL(sdkCookie.getCreateSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Steps are cumulative. Going from 1 to 3 runs both blocks, adding login_status and then
        // the four string columns; going from 2 to 3 runs only the second. A later version would
        // need its own block after these.
        if (oldVersion < 2 && newVersion >= 2) {
            database.execSQL("alter table account add login_status BOOLEAN DEFAULT 0");
        }
        if (oldVersion < 3 && newVersion >= 3){
            database.execSQL("alter table account add sign VARCHAR(255)");
            database.execSQL("alter table account add umeng_login3_data_weixin VARCHAR(255)");
            database.execSQL("alter table account add umeng_login3_data_qq VARCHAR(255)");
            database.execSQL("alter table account add umeng_login3_data_sina VARCHAR(255)");
        }
    }
}
