// Stand-in for the rest of the OpenInstall SDK (com.fm.openinstall, not served by Maven Central; the repo holds its
// OpenInstall facade). com.fm.openinstall.b.a (obfuscated): its debug log.
package com.fm.openinstall.b;

import android.util.Log;

public class a {

    /** Log when true (OpenInstall.setDebug). */
    public static boolean a = false;

    public static void a(String message) {
        if (a)
            Log.d("OpenInstall", message);
    }
}
