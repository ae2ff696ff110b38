/*
 * Base for DAOs, giving each the shared database from SQLiteManager plus null-tolerant helpers for
 * cursors, strings and URL checks.
 */
package com.renledex.game7724.hezi.database.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.game7724.hezi.database.SQLiteManager;

/**
 * DAO 基类：共用 SQLiteManager 的数据库连接。
 */
public abstract class ABaseDao {

    protected Context context;

    public ABaseDao(Context context) {
        if (context == null) throw new NullPointerException("context is null");
        // Keeps the application context, so a DAO never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    protected SQLiteDatabase getDatabase() {
        // Fetched on every call rather than cached, so each DAO uses whatever database the
        // singleton currently holds.
        return SQLiteManager.getInstance(context).getDatabase();
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    protected String trim(String s) {
        return s == null ? "" : s.trim();
    }

    protected boolean checkDownloadUrl(String downloadUrl) {
        // Blank or whitespace-only URLs fail, e.g. "  " returns false.
        return downloadUrl != null && !downloadUrl.trim().isEmpty();
    }
}
