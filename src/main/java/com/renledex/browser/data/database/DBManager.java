/*
 * Shares one readable and one writable SQLiteDatabase among callers by counting users. Each get
 * raises a counter, each close lowers it, and a handle is closed only when its count falls back to
 * zero. All four methods synchronize on the manager, so counts and handles change together. Every
 * get must be paired with one close.
 */
package com.renledex.browser.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class DBManager {

    private SQLiteDatabase mReadDb;
    private SQLiteDatabase mWriteDb;
    private SQLiteHelper helper;
    private Context context;

    private DBManager() {
        throw new RuntimeException("不允许被构造");
    }

    public DBManager(Context context) {
        if (context == null) throw new NullPointerException("context is null");
        this.context = context.getApplicationContext();
        this.helper = new SQLiteHelper(this.context);
    }

    public synchronized SQLiteDatabase getReadDb() {
        // A count left negative by extra close calls is reset, so the next get again counts as the
        // first user.
        if(mReadAtomic.get() < 0) {
            mReadAtomic.set(0);
        }
        // Only the first user opens or reuses the handle; later users get the cached one. Example:
        // two gets move the count 0→1→2 and both receive the same object.
        if (mReadAtomic.incrementAndGet() == 1) {
            if (mReadDb != null && mReadDb.isOpen()) return mReadDb;
            mReadDb = helper.getReadableDatabase();
        }
        return mReadDb;
    }

    private AtomicInteger mReadAtomic = new AtomicInteger();

    public synchronized void closeReadDb() {
        // Example: 2→1 keeps the handle and 1→0 releases it. SQLiteOpenHelper can return the same
        // object for reads and writes, so it stays open while write users remain. The field is
        // cleared either way.
        if (mReadAtomic.decrementAndGet() == 0) {
            if (mReadDb != null && mReadDb.isOpen() && (mReadDb != mWriteDb || mWriteAtomic.get() <= 0))
                mReadDb.close();
            mReadDb = null;
        }
        if(mReadAtomic.get() < 0) {
            mReadAtomic.set(0);
        }
    }

    public synchronized SQLiteDatabase getWriteDb() {
        if(mWriteAtomic.get() < 0) {
            mWriteAtomic.set(0);
        }
        if (mWriteAtomic.incrementAndGet() == 1) {
            if (mWriteDb != null && mWriteDb.isOpen()) return mWriteDb;
            mWriteDb = helper.getWritableDatabase();
        }
        return mWriteDb;
    }

    private AtomicInteger mWriteAtomic = new AtomicInteger();

    public synchronized void closeWriteDb() {
        // Same as closeReadDb with the read and write roles swapped.
        if (mWriteAtomic.decrementAndGet() == 0) {
            if (mWriteDb != null && mWriteDb.isOpen() && (mWriteDb != mReadDb || mReadAtomic.get() <= 0))
                mWriteDb.close();
            mWriteDb = null;
        }
        if(mWriteAtomic.get() < 0) {
            mWriteAtomic.set(0);
        }
    }
}
