package com.renledex.browser.newfram.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Opens installed games and checks whether a downloaded package is installed.
 */
public class IntentUtils {

    /** Starts the launcher screen of the app with this package name. */
    public static void startAPP(Context context, String packageName) {
        if (context == null || packageName == null || packageName.trim().isEmpty()) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName.trim());
        if (intent == null) {
            Toast.makeText(context, "没有安装该应用", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the package in the APK file at apkPath is installed, in that version or newer. */
    public static boolean isApkInstall(Context context, String apkPath) {
        if (context == null || apkPath == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, 0);
        if (archive == null) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(archive.packageName, 0);
            return installed.versionCode >= archive.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
