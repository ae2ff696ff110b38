/*
 * Stores one username string in a private preferences file. Writes through saveUsername are read
 * back by getUsername.
 */
package com.renledex.browser.game7724.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The username remembered by the old login screen ("save username" box).
 */
public class UserPrefs {
    private static final String SP_NAME = "game7724_user_prefs";
    private static final String KEY_USERNAME = "username";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getUsername(Context context) {
        // Returns "" rather than null when nothing has been saved.
        return getPrefs(context).getString(KEY_USERNAME, "");
    }

    public static void saveUsername(Context context, String username) {
        // A null username is stored as "". apply() commits in memory at once and writes to disk in
        // the background.
        getPrefs(context).edit().putString(KEY_USERNAME, username == null ? "" : username).apply();
    }
}
