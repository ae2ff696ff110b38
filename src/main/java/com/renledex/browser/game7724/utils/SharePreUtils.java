/*
 * Typed read and write helpers over SharedPreferences. One group always uses the fixed file
 * game7724. The "cache" variants open that very same file, so both groups share one key namespace.
 * A second group takes the file name from the caller. Getters catch any exception, print it, and
 * return a fallback. Setters commit synchronously. deleteCacheKeyLikePreference blanks the value
 * of every key in the shared file that starts with a given prefix.
 */
package com.renledex.browser.game7724.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharePreUtils {

    /**
     * Used by both getSharePreferences(Context) and getCacheSharePreferences, so a key written
     * through either is visible to the other.
     */
    public static final String SP_FILE_NAME = "game7724";

    public static SharedPreferences getSharePreferences(Context context) {
        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取缓存的SharedPreferences
     *
     * @param context
     * @return
     */
    public static SharedPreferences getCacheSharePreferences(Context context) {
        // Same file and mode as getSharePreferences(Context); only the name differs.
        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String key) {
        // A missing key and a failed read both give the empty string.
        String value = "";
        try {
            value = getSharePreferences(context).getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        // A missing key returns defaultValue, but a failed read returns "" because value starts
        // empty. For example, with default "x" and an int stored under the key, the result is "",
        // not "x".
        String value = "";
        try {
            value = getSharePreferences(context).getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取缓存的StringPreference
     *
     * @param context
     * @param key
     * @return
     */
    public static String getCacheStringPreference(Context context, String key) {
        String value = "";
        try {
            value = getCacheSharePreferences(context).getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取缓存的getCacheBooleanPreference
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getCacheBooleanPreference(Context context, String key, boolean defaultValue) {
        // Missing key or failed read returns defaultValue.
        boolean value = defaultValue;
        try {
            value = getCacheSharePreferences(context).getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void setStringPreference(Context context, String key, String value) {
        getSharePreferences(context).edit().putString(key, value).commit();
    }


    /**
     * 设置缓存的StringPreference
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setCacheStringPreference(Context context, String key, String value) {
        getCacheSharePreferences(context).edit().putString(key, value).commit();
    }

    /**
     * 获取缓存的LongPreference
     *
     * @param context
     * @param key
     * @return
     */
    public static long getCacheLongPreference(Context context, String key) {
        // A missing key or a failed read, such as a string stored under the key, both give 0.
        long value = 0l;
        try {
            value = getCacheSharePreferences(context).getLong(key, 0l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * 设置缓存的LongPreference
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setCacheLongPreference(Context context, String key, long value) {
        getCacheSharePreferences(context).edit().putLong(key, value).commit();
    }

    /**
     * 将SharedPreferences里以指定前缀开头的key的value置为空字符串
     *
     * @param deleteKeyLike key的前缀
     */
    public static void deleteCacheKeyLikePreference(Context context, String deleteKeyLike) {
        try {
            SharedPreferences sp = getCacheSharePreferences(context);
            // Every key in the file is scanned, not only keys the cache setters wrote, since all
            // of them share one file.
            Set<String> keys = sp.getAll().keySet();
            // All changes go into one editor, and a single commit writes them together.
            SharedPreferences.Editor edit = sp.edit();
            for (String key : keys) {
                // Matching keys are kept, and their values become "" whatever their old type. For
                // example, with prefix "g_", a long under g_2 turns into a string, and
                // getCacheLongPreference(g_2) then returns 0. An empty prefix matches every key.
                if (key.startsWith(deleteKeyLike)) {
                    edit.putString(key, "");
                }
            }
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the named file, not the fixed game7724 file.
     */
    public static boolean contains(Context ctx, String sp, String key) {
        return getSharePreferences(ctx, sp).contains(key);
    }

    public static void remove(Context ctx, String sp, String key) {
        getSharePreferences(ctx, sp).edit().remove(key).commit();
    }

    /**
     * The named-file counterpart: callers choose the file, while the one-argument overload always
     * opens game7724.
     */
    public static SharedPreferences getSharePreferences(Context ctx, String name) {
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context ctx, String name, String key, String defaultValue) {
        // Here the default is seeded, so a failed read returns defaultValue, unlike the fixed-file
        // overload that takes a default.
        String value = defaultValue;
        try {
            value = getSharePreferences(ctx, name).getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    public static void setStringPreference(Context ctx, String name, String key, String value) {
        getSharePreferences(ctx, name).edit().putString(key, value).commit();
    }

    public static boolean getBooleanPreference(Context ctx, String name, String key, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            value = getSharePreferences(ctx, name).getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void setBooleanPreference(Context ctx, String name, String key, boolean value) {
        getSharePreferences(ctx, name).edit().putBoolean(key, value).commit();
    }

    public static int getIntPreference(Context ctx, String name, String key, int defaultValue) {
        int value = defaultValue;
        try {
            value = getSharePreferences(ctx, name).getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Commits synchronously to the named file, as do the other named-file setters.
     */
    public static void setIntPreference(Context ctx, String name, String key, int value) {
        getSharePreferences(ctx, name).edit().putInt(key, value).commit();
    }
}
