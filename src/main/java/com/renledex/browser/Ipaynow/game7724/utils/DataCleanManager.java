/*
 * Each public method empties a directory but keeps the directory itself: deleteFilesIn walks it
 * depth first and deletes every child. The results of File.delete are not checked, so a file that
 * cannot be removed stays and no error is reported.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's caches: the internal and external cache folders and the web views' stored
 * data (XWalk and system WebView).
 */
public class DataCleanManager {

    public static void cleanInternalCache(Context context) {
        deleteFilesIn(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesIn(context.getExternalCacheDir());
        }
    }

    public static void cleanXWalkViewFile(Context context) {
        // The parent of the files directory is the app's data directory, which holds the web view
        // folders app_xwalkcore and app_webview.
        File appDir = context.getFilesDir().getParentFile();
        if (appDir == null) {
            return;
        }
        deleteFilesIn(new File(appDir, "app_xwalkcore"));
        deleteFilesIn(new File(appDir, "app_webview"));
    }

    /**
     * A null directory (getExternalCacheDir can return null) or a path that is not a directory is
     * skipped.
     */
    private static void deleteFilesIn(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are emptied first because File.delete removes a directory only when it
                // is empty.
                deleteFilesIn(file);
            }
            file.delete();
        }
    }
}
