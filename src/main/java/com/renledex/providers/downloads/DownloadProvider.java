package com.renledex.providers.downloads;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The app's download provider: the downloads table (see Downloads) in a SQLite database, at
 * Downloads.CONTENT_URI and Downloads.ALL_DOWNLOADS_CONTENT_URI (and ".../&lt;id&gt;" for one row).
 * Every change is announced on ALL_DOWNLOADS_CONTENT_URI, and a change that leaves a download
 * waiting to run starts the download service.
 */
public class DownloadProvider extends ContentProvider {
    static final String DB_NAME = "downloads.db";
    static final int DB_VERSION = 1;
    static final String TABLE = "downloads";
    static final String DOWNLOAD_SERVICE = "com.renledex.providers.downloads.DownloadService";

    private static final int MY_DOWNLOADS = 1;
    private static final int MY_DOWNLOADS_ID = 2;
    private static final int ALL_DOWNLOADS = 3;
    private static final int ALL_DOWNLOADS_ID = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(Downloads.AUTHORITY, "my_downloads", MY_DOWNLOADS);
        MATCHER.addURI(Downloads.AUTHORITY, "my_downloads/#", MY_DOWNLOADS_ID);
        MATCHER.addURI(Downloads.AUTHORITY, "all_downloads", ALL_DOWNLOADS);
        MATCHER.addURI(Downloads.AUTHORITY, "all_downloads/#", ALL_DOWNLOADS_ID);
    }

    private SQLiteOpenHelper helper;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + Downloads._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Downloads.COLUMN_URI + " TEXT, "
                    + Downloads._DATA + " TEXT, "
                    + Downloads.COLUMN_FILE_NAME_HINT + " TEXT, "
                    + Downloads.COLUMN_MIME_TYPE + " TEXT, "
                    + Downloads.COLUMN_STATUS + " INTEGER DEFAULT " + Downloads.STATUS_PENDING + ", "
                    + Downloads.COLUMN_CONTROL + " INTEGER DEFAULT " + Downloads.CONTROL_RUN + ", "
                    + Downloads.COLUMN_NO_INTEGRITY + " INTEGER DEFAULT 0, "
                    + Downloads.COLUMN_TITLE + " TEXT, "
                    + Downloads.COLUMN_DESCRIPTION + " TEXT, "
                    + Downloads.COLUMN_TOTAL_BYTES + " INTEGER DEFAULT -1, "
                    + Downloads.COLUMN_CURRENT_BYTES + " INTEGER DEFAULT 0, "
                    + Downloads.COLUMN_LAST_MODIFICATION + " INTEGER, "
                    + Downloads.COLUMN_NOTIFICATION_PACKAGE + " TEXT, "
                    + Downloads.COLUMN_NOTIFICATION_CLASS + " TEXT, "
                    + Downloads.COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI + " INTEGER DEFAULT 1, "
                    + Downloads.COLUMN_DELETED + " INTEGER DEFAULT 0, "
                    + Downloads.COLUMN_ERROR_MSG + " TEXT, "
                    + Downloads.COLUMN_GAME_ID + " TEXT, "
                    + Downloads.COLUMN_VERSION_ID + " INTEGER DEFAULT 0, "
                    + Downloads.COLUMN_IMG_URL + " TEXT, "
                    + Downloads.COLUMN_APP_NAME + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case MY_DOWNLOADS:
            case ALL_DOWNLOADS:
                return "vnd.android.cursor.dir/download";
            case MY_DOWNLOADS_ID:
            case ALL_DOWNLOADS_ID:
                return "vnd.android.cursor.item/download";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String where = whereWithId(uri, selection);
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), Downloads.ALL_DOWNLOADS_CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        if (match != MY_DOWNLOADS && match != ALL_DOWNLOADS) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(Downloads.COLUMN_STATUS)) {
            row.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
        }
        row.put(Downloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        if (id < 0) {
            return null;
        }
        changed();
        startDownloadService();
        return ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(Downloads.COLUMN_LAST_MODIFICATION)) {
            row.put(Downloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        }
        int count = helper.getWritableDatabase().update(TABLE, row, whereWithId(uri, selection), selectionArgs);
        if (count > 0) {
            changed();
            Integer status = values.getAsInteger(Downloads.COLUMN_STATUS);
            Integer control = values.getAsInteger(Downloads.COLUMN_CONTROL);
            if ((status != null && status == Downloads.STATUS_PENDING)
                    || (control != null && control == Downloads.CONTROL_RUN)) {
                startDownloadService();
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, whereWithId(uri, selection), selectionArgs);
        if (count > 0) {
            changed();
        }
        return count;
    }

    private String whereWithId(Uri uri, String selection) {
        switch (MATCHER.match(uri)) {
            case MY_DOWNLOADS:
            case ALL_DOWNLOADS:
                return selection;
            case MY_DOWNLOADS_ID:
            case ALL_DOWNLOADS_ID:
                String idWhere = Downloads._ID + " = " + ContentUris.parseId(uri);
                return TextUtils.isEmpty(selection) ? idWhere : idWhere + " AND (" + selection + ")";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(Downloads.ALL_DOWNLOADS_CONTENT_URI, null);
    }

    /** The download service runs the downloads that wait in the table. */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getContext().getPackageName(), DOWNLOAD_SERVICE));
        try {
            getContext().startService(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
