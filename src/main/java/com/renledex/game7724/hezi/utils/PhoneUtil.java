/*
 * Reads the label, package name, version name and icon out of an APK file on disk through
 * PackageManager's archive parsing, so the package need not be installed, and packs them into an
 * Apk entity. The result is null when the context or file is missing or the archive cannot be
 * parsed.
 */
package com.renledex.game7724.hezi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.renledex.game7724.hezi.entity.Apk;

import java.io.File;

/**
 * 手机工具类
 */
public final class PhoneUtil {

    /**
     * 获得打包的AppIcon, AppName, PackageName, VersionName
     *
     * @param context
     * @param apkFile
     */
    public static Apk readApkInfo(Context context, File apkFile) {

        // A null context, a null file or a path that does not exist all skip to the final null
        // return.
        if (context != null && apkFile != null && apkFile.exists()) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_ACTIVITIES);

            if (packageInfo == null) {
                return null;
            }

            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Both source paths must point at the archive, because the label and icon lookups
            // below load their resources from that location.
            appInfo.sourceDir = apkFile.getAbsolutePath();
            appInfo.publicSourceDir = apkFile.getAbsolutePath();

            String appName = packageManager.getApplicationLabel(appInfo).toString();// 得到应用名
            String packageName = appInfo.packageName; // 得到包名
            String version = packageInfo.versionName; // 得到版本信息
            Drawable icon = packageManager.getApplicationIcon(appInfo);// 得到图标信息
            LogHelper.e("appName", appName);
            LogHelper.e("version", version);
            LogHelper.e("packageName", packageName);
            LogHelper.e("icon", (icon == null) + "");


            Apk apk = new Apk();
            apk.setAppName(appName).setVersion(version).setPackageName(packageName).setIcon(icon);
            return apk;
        }

        return null;
    }
}
