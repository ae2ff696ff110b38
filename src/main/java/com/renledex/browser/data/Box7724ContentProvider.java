/*
 * Exposes the local account table to other apps through a content URI. Only query does work: it
 * returns every row of the account table for any URI whose text begins with the users path.
 * getType, insert, update and delete do nothing and report null or zero. The helper is built in
 * onCreate, which Android runs before any query reaches the provider.
 */
package com.renledex.browser.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.data.database.SQLiteHelper;

public class Box7724ContentProvider extends ContentProvider {
    private final String URI_HEAD = "content://com.renledex.browser.provider/";
    /**
     * query tests this value with startsWith, so a URI that ends in users/3 or usersX also
     * matches.
     */
    private final String URL_USER = URI_HEAD + "users";
    private SQLiteHelper helper;

    public Box7724ContentProvider() {
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The helper is built here and not in the constructor because getContext returns the
        // provider's context only once the provider is attached. Returning true tells Android the
        // provider loaded.
        helper = new SQLiteHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection
            , @Nullable String selection, @Nullable String[] selectionArgs
            , @Nullable String sortOrder) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        printMessage(uri.toString() + " " + uri.getPath());
        // 只提供账号表的查询，按最后登录时间排序
        if (uri.toString().startsWith(URL_USER)) {
            SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
            if (sqLiteDatabase == null) {
                return null;
            }
            // The caller's projection, selection, selectionArgs and sortOrder are all ignored.
            // Every column of every account row comes back, sorted ascending by last_login_time.
            // The caller owns the returned cursor and must close it.
            cursor = sqLiteDatabase.query("account",
                    null, null, null, null, null, "last_login_time");
            printMessage(uri.toString() + " " + cursor.getCount());
        }
        // Stays null for any URI outside the users prefix, so callers must handle a null cursor.
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    private void printMessage(String message) {
        LogHelper.i(Box7724ContentProvider.class.getSimpleName(), message);
    }
}
