// Stand-in for the rest of the OpenInstall SDK (com.fm.openinstall, not served by Maven Central; the repo holds its
// OpenInstall facade). com.fm.openinstall.a.a (obfuscated): its counters and flags in the "FM_config" preferences.
package com.fm.openinstall.a;

import android.content.Context;
import android.content.SharedPreferences;

public class a {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("FM_config", Context.MODE_PRIVATE);
    }

    /** The int stored under key, 0 when none. */
    public static int a(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void a(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /** Clears the flag key (stores false). */
    public static void b(Context context, String key) {
        preferences(context).edit().putBoolean(key, false).apply();
    }
}
