// Stand-in for the rest of the OpenInstall SDK (com.fm.openinstall, not served by Maven Central; the repo holds its
// OpenInstall facade). com.fm.openinstall.b.b (obfuscated): setup helpers; a(context, name) reads the app's manifest meta-data.
package com.fm.openinstall.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

public class b {

    /** Checks that setup runs on the main thread, as the SDK requires. */
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper())
            com.fm.openinstall.b.a.a("init is not called on the main thread");
    }

    /** The manifest meta-data value named name, as text; null when there is none. */
    public static String a(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(name) == null)
                return null;
            return String.valueOf(info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
