/*
 * Thin wrappers over a private SharedPreferences file picked by name. Every getter and setter
 * opens the file by that name, so writing and reading a key must use the same name string.
 */
package com.renledex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named shared preferences file.
 */
public class PrefUtils {

    public static SharedPreferences getPreferences(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return getPreferences(context, name).getString(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        // apply writes to disk in the background, yet the new value is visible to readers in this
        // process at once. Each put uses its own editor, so several puts are not saved as one
        // batch.
        getPreferences(context, name).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        // As with SharedPreferences itself, this throws ClassCastException if the key was stored
        // with another type.
        return getPreferences(context, name).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        getPreferences(context, name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        return getPreferences(context, name).getInt(key, defValue);
    }

    public static void putInt(Context context, String name, String key, int value) {
        getPreferences(context, name).edit().putInt(key, value).apply();
    }
}
