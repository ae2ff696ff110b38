/*
 * Common state for a download task bound to one URL: the constructor validates the URL, resolves
 * its local save file and database access, and a volatile pause flag is left for subclasses to
 * poll in run. The base run does nothing, and compareTo returns 0 for any pair, so every instance
 * orders as equal.
 */
package com.renledex.game7724.hezi.thread;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renledex.game7724.hezi.database.DBApi;
import com.renledex.game7724.hezi.utils.FileUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

import java.io.File;

public class BaseDownloadRunnable<T> implements Runnable, Comparable<T> {

    private final String TAG = getClass().getSimpleName();
    protected File savefile;
    protected final String downloadUrl;
    /**
     * Volatile so a pause set from another thread is seen by a download loop already running;
     * nothing here clears it, so a paused instance stays paused.
     */
    protected volatile boolean pauseRun = false;
    protected Context context;
    protected DBApi mDBApi;

    public BaseDownloadRunnable(Context context, String downloadUrl) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (!FileUtil.checkDownloadUrlValid(downloadUrl)) {
            // An invalid URL is reported as a NullPointerException, the same type thrown for a
            // null context.
            throw new NullPointerException("下载地址非法 " + downloadUrl);
        }
        this.downloadUrl = downloadUrl;
        this.savefile = FileUtil.getDownloadFile(downloadUrl);
        // Keeps the application context, so the task does not hold the caller's own context while
        // it runs.
        this.context = context.getApplicationContext();
        mDBApi = DBApi.getInstance(this.context);
    }

    @Override
    public int compareTo(@NonNull T another) {
        return 0;
    }

    @Override
    public void run() {
    }

    public String getDownloadUrl() {
        // Returns the URL trimmed; this trimmed form is what subclasses use for requests and
        // database keys.
        return downloadUrl == null ? "" : downloadUrl.trim();
    }

    public void pause() {
        if (!pauseRun) {
            pauseRun = true;
        }
    }

    protected String getPrintTag() {
        return getClass().getSimpleName();
    }

    protected void printInfo(String value) {
        LogHelper.e(getPrintTag(), value);
    }
}
