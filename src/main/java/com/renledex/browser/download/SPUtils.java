/*
 * Stateless static wrappers over Context.getSharedPreferences in private mode, where the caller
 * names the preference file (spName) on every call. Each typed getter starts from the caller's
 * default, logs any exception through LogHelper, and returns that default. Each setter, and
 * remove, opens a fresh editor and commits it synchronously without catching exceptions. The
 * listener methods forward to the SharedPreferences of the same file name, so register and
 * unregister must use the same spName and the same listener instance.
 */
package com.renledex.browser.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.renledex.browser.common.utils.LogHelper;

public class SPUtils {
    /**
     * Log tag used by every getter's warning.
     */
    private static final String TAG = SPUtils.class.getSimpleName();

    /**
     * Returns the raw instance for operations the typed helpers do not wrap, such as batching
     * several edits in one editor.
     */
    public static SharedPreferences getSharedPreferences(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String spName,
                                             String name, String defaultValue) {
        // Set first, so the default survives when getSharedPreferences or getString throws.
        String str = defaultValue;
        try {
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
            // getString throws ClassCastException if the key holds a non-string value; it is
            // caught and the default is kept.
            str = sharedPreferences.getString(name, defaultValue);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return str;
    }

    public static void setStringPreference(Context context, String spName,
                                           String name, String value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        // commit writes to disk on the calling thread before returning, so calling it on the main
        // thread blocks until the write finishes.
        sharedPreferences.edit().putString(name, value).commit();
    }

    public static int getIntPreference(Context context, String spName,
                                       String name, int defaultValue) {
        int res = defaultValue;
        try {
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
            // For example, a key written with setLongPreference and read here makes getInt throw
            // ClassCastException, and defaultValue is returned.
            res = sharedPreferences.getInt(name, defaultValue);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return res;
    }

    public static void setIntPreference(Context context, String spName,
                                        String key, int value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Each setter uses its own editor, so two setter calls in a row are two separate commits,
        // not one atomic update.
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static long getLongPreference(Context context, String spName,
                                         String key, long defaultValue) {
        long res = defaultValue;
        try {
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
            res = sharedPreferences.getLong(key, defaultValue);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return res;
    }

    public static void setLongPreference(Context context, String spName,
                                         String key, long value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static boolean getBooleanPreference(Context context, String spName,
                                               String key, boolean defaultValue) {
        boolean res = defaultValue;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            res = sharedPreferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            LogHelper.w(TAG, e);
        }
        return res;
    }

    public static void setBooleanPreference(Context context, String spName,
                                            String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).commit();
    }


    /**
     * After the removal commits, the getters return their defaultValue for this key.
     */
    public static void remove(Context context, String spName, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(key).commit();
    }
    public static void registerOnSharedPreferenceChangeListener(Context context,
                                                                String spName, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // SharedPreferences keeps listeners only weakly, so the caller must hold a strong
        // reference or the callbacks may stop.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(Context context,
                                                                  String spName, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Has an effect only for the same listener instance registered earlier on the same spName.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
