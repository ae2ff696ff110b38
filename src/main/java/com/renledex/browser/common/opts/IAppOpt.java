/*
 * Declares package queries for the running app or a named package, and the same queries read from
 * an APK path. It also declares install checks and two actions: launching a package and installing
 * an APK file. AppOpt implements it.
 */
package com.renledex.browser.common.opts;

import java.io.File;

public interface IAppOpt {
    String getAppName();

    String getAppName(String packageName);

    String getAppNameByPath(String apkPath);

    String getPackageName();

    String getPackageName(String apkPath);

    long getVersionCode();

    long getVersionCode(String packageName);

    long getVersionCodeByPath(String apkPath);

    String getVersionName();

    String getVersionName(String packageName);

    String getVersionNameByPath(String apkPath);

    boolean isInstallApp();

    boolean isInstallApp(String packageName);

    boolean isInstallQQ();

    boolean isInstallWeixin();

    boolean isInstallSinaWeibo();

    void openApp(String packageName);

    void installApk(File file);
}
