package com.renledex.browser.download;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Install checks for downloaded games.
 */
public class ApkDownUtils {

    /**
     * Whether an app with this package name is installed on the device.
     */
    public static boolean isAvilible(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
