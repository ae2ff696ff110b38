/*
 * Owns the single SQLite connection for the app's database and shares it through an open counter.
 * Each getDatabase call counts up and only the first one opens a writable database; each
 * closeDatabase call counts down and only the last one really closes it. The nested helper creates
 * the download-file, file-block and apk-info tables from their own create statements and turns on
 * foreign-key enforcement on every writable open. The database file goes under external storage
 * when it is mounted; otherwise the helper gets a bare name, so Android keeps the file in the
 * app's private database folder.
 */
package com.renledex.game7724.hezi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.database.table.FileBlock;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class SQLiteManager {

    private final String TAG = getClass().getSimpleName();
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase mDatabase;
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private final String DATABASE_NAME = "heizhi.db";
    private final String DIR_DB = "hezhi/db";

    /**
     * volatile, so the unlocked check in getInstance never sees a half-built manager.
     */
    private static volatile SQLiteManager instance;

    private SQLiteManager() {
    }

    public static SQLiteManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (SQLiteManager.class) {
            if (instance == null) {
                instance = new SQLiteManager(context);
            }
        }
        return instance;
    }

    public SQLiteManager(Context context) {
        sqLiteHelper = new SQLiteHelper(context, getDbName());
    }

    public synchronized SQLiteDatabase getDatabase() {
        // Only the step from 0 to 1 opens the database, and later callers get the same object.
        // Every getDatabase call must therefore be paired with exactly one closeDatabase call.
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = sqLiteHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Only reaching 0 closes the database. For example, with two users, the first close leaves
        // the count at 1 and the connection stays usable for the second.
        if (mOpenCounter.decrementAndGet() == 0) {
            if (mDatabase != null && mDatabase.isOpen()) {
                mDatabase.close();
            }
        }
    }

    /**
     * Reports the real connection state, apart from the counter; DBApi loops on this check to
     * force a full close.
     */
    public boolean isOpenDb() {
        return (mDatabase != null && mDatabase.isOpen());
    }

    private class SQLiteHelper extends SQLiteOpenHelper{

        //数据库版本号
        private final static int DATABASE_VERSION = 1;

        private SQLiteHelper(Context context, String dbName) {
            // The helper keeps the application context rather than the caller's, so a short-lived
            // component is not held by this long-lived singleton.
            super(context.getApplicationContext(), dbName, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (!db.isReadOnly()) {
                //启用数据表之间的关联操作
                db.execSQL("PRAGMA foreign_keys=ON;");
            }
            //下载文件表
            String downloadSql = new DownloadFile().getCreateSql();
            // Each table's create statement comes from a fresh instance of its row class and is
            // logged after it runs.
            db.execSQL(downloadSql);
            LogHelper.e(TAG, downloadSql);
            //文件块表
            String blockSql = new FileBlock().getCreateSql();
            db.execSQL(blockSql);
            LogHelper.e(TAG, blockSql);
            //安装包信息表
            String apkInfoSql = new ApkInfo().getCreateSql();
            db.execSQL(apkInfoSql);
            LogHelper.e(TAG, apkInfoSql);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            if (!db.isReadOnly()) {
                //启用数据表之间的关联操作
                db.execSQL("PRAGMA foreign_keys=ON;");
            }
        }

        /**
         * 当数据库版本更新时
         * @param db
         * @param oldVersion
         * @param newVersion
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

    private String getDbName() {
        String dbName = DATABASE_NAME;
        // An absolute path makes SQLiteOpenHelper use that exact file. For example, with storage
        // mounted, the name becomes the external root plus hezhi/db/heizhi.db, and the folders are
        // created first if they are missing.
        boolean isExternalStorageExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isExternalStorageExist) {
            File file = new File(Environment.getExternalStorageDirectory(), DIR_DB);
            if (!file.exists()) {
                file.mkdirs();
            }
            LogHelper.e("getDbName", "=======" + file.exists() + " " + file.getAbsolutePath());
            File file2 = new File(file, DATABASE_NAME);
            dbName = file2.getAbsolutePath();
        } else {
            LogHelper.e("getDbName", "=======" + dbName);
        }
        return dbName;
    }
}
