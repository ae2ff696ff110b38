/*
 * Static helpers that ask PackageManager about an installed package (label, icon, version name,
 * version code, whether it is installed) and that launch an app or start installing an APK file.
 * Each one-argument getter passes the caller's own package name to its two-argument form. In the
 * getters, a blank name or a failed lookup gives a sentinel instead of an exception: "" for text,
 * null for the icon, -1 for the version code. A null context in isAppInstalled, openApp or
 * installApk throws NullPointerException, while a missing app or file only shows a toast.
 */
package com.renledex.browser.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * 应用管理类
 */
public final class AppUtil {
    /**
     * 获取应用程序名称
     *
     * @param context Context对象
     * @return 应用程序名称
     */
    public static String getAppName(Context context) {
        return getAppName(context, context.getPackageName());
    }

    /**
     * 获取应用程序名称
     *
     * @param context  Context对象
     * @param packName 程序包名
     * @return 应用程序名称
     */
    public static String getAppName(Context context, String packName) {
        // A null or blank name returns "" before PackageManager is touched. An unknown package
        // makes getPackageInfo throw NameNotFoundException, which is caught below, so the caller
        // gets "" in both cases.
        if (packName == null || packName.trim().isEmpty()) return "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packName, 0);
            // loadLabel returns a CharSequence, so toString turns it into the String result.
            return packageInfo == null ? "" : packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应用程序图标
     *
     * @param context Context对象
     * @return 应用程序图标
     */
    public static Drawable getAppIcon(Context context) {
        return getAppIcon(context, context.getPackageName());
    }

    /**
     * 获取应用程序图标
     *
     * @param context  Context对象
     * @param packName 程序包名
     * @return 应用程序图标
     */
    public static Drawable getAppIcon(Context context, String packName) {
        // Same rule as getAppName, but the sentinel is null, so callers must null-check before
        // drawing.
        if (packName == null || packName.trim().isEmpty()) return null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packName, 0);
            return packageInfo == null ? null : packageInfo.applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @param context Context对象
     * @return 当前应用的版本名称
     */
    public static String getAppVersionName(Context context) {
        return getAppVersionName(context, context.getPackageName());
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @param context  Context对象
     * @param packName 程序包名
     * @return 当前应用的版本名称
     */
    public static String getAppVersionName(Context context, String packName) {
        if (packName == null || packName.trim().isEmpty()) return "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
            // Flag 0 is enough here because versionName is filled without extra PackageManager
            // flags.
            return packageInfo == null ? "" : packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应用程序版本号
     *
     * @param context Context对象
     * @return 应用程序版本号，-1表示未找到
     */
    public static int getAppVersionCode(Context context) {
        return getAppVersionCode(context, context.getPackageName());
    }

    /**
     * 获取应用程序版本号
     *
     * @param context  Context对象
     * @param packName 程序包名
     * @return 应用程序版本号，-1表示未找到
     */
    public static int getAppVersionCode(Context context, String packName) {
        // -1 means "not found" for a blank name, an unknown package, or any exception caught
        // below.
        if (packName == null || packName.trim().isEmpty()) return -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
            return packageInfo == null ? -1 : packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 判断是否安装了某个应用
     *
     * @param context Context对象
     * @param appName 应用的完整包名
     * @return 是否安装了该应用
     */
    public static boolean isAppInstalled(Context context, String appName) {
        if (context == null) throw new NullPointerException("context is null");
        if (appName == null || appName.trim().isEmpty()) return false;
        // Every installed package is listed and scanned one by one, so the cost grows with the
        // number of installed apps.
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
        if (packs != null) {
            for (int i = 0; i < packs.size(); i++) {
                PackageInfo p = packs.get(i);
                // The name is trimmed and compared without case, so " Com.Example.App " matches
                // com.example.app. The getters above pass their name untrimmed.
                if (p.packageName.equalsIgnoreCase(appName.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断应用是否安装并打开应用
     *
     * @param context Context对象
     * @param appName 应用的完整包名
     */
    public static void openApp(Context context, String appName) {
        if (context == null) throw new NullPointerException("activity is null");
        // A blank package name also throws NullPointerException, not IllegalArgumentException.
        if (appName == null || appName.trim().isEmpty()) throw new NullPointerException("pkgName is null");
        PackageManager pckMan = context.getPackageManager();
        // This is null when the package is not installed or has no launcher activity, and both
        // cases show the same toast.
        Intent intent = pckMan.getLaunchIntentForPackage(appName);
        if (intent == null) {
            ToastUtils.showToast(context, "找不到该应用");
            return;
        }
        // NEW_TASK is needed because the context may be an Application context, and starting an
        // activity from one without this flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A second check that some activity resolves the intent, so startActivity is not reached
        // when nothing can handle it.
        List pkgAppsList = pckMan.queryIntentActivities(intent, 0);
        if (pkgAppsList.size() > 0) {
            context.startActivity(intent);
        } else {
            ToastUtils.showToast(context, "找不到该应用");
        }

    }

    /**
     * 安装程序
     *
     * @param context Context对象
     * @param file    安装包的本地路径
     */
    public static void installApk(Context context, File file) {
        // Only a null context throws. A null or missing file shows a toast and returns.
        if (context == null) throw new NullPointerException("activity is null");
        if (file == null) {
            ToastUtils.showToast(context, "file is null");
            return;
        }
        if (!file.exists()) {
            ToastUtils.showToast(context, "file is not exists");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //解决 android.os.FileUriExposedException:file:///... exposed beyond app through Intent.getData()
            // The authority must match a FileProvider declared for this app, otherwise
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, "com.renledex.game", file);
            // The URI grants let the installer read the content URI, which this app owns.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Before N a plain file URI is allowed, so only the new-task flag is needed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
        }
        // This MIME type routes the VIEW intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
