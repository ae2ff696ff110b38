/*
 * Wraps PackageManager queries and two app actions behind IAppOpt, using a context supplied once
 * through init. Most queries come in up to three forms. A no-argument form delegates to the
 * package-name form with this app's own package name. The package-name form reads an installed
 * package, and a path form parses an APK file with getPackageArchiveInfo. Lookup failures collapse
 * to a default of an empty string, 0 or false instead of an exception. openApp and installApk
 * start activities from the application context, so both set FLAG_ACTIVITY_NEW_TASK.
 */
package com.renledex.browser.common.opts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class AppOpt implements IAppOpt {
    /**
     * Application context from init. It stays null until init gets a non-null argument, and every
     * method checks it first, returning an empty string, 0 or false, or logging and returning.
     */
    private Context context;

    /**
     * A null argument is ignored, so any context set earlier is kept. Storing
     * getApplicationContext rather than the argument keeps an Activity from being held past its
     * life.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }

        this.context = context.getApplicationContext();
    }

    @Override
    public String getAppName() {
        // Delegates with this app's package name, so before init it receives "" and returns ""
        // too.
        return getAppName(getPackageName());
    }

    @Override
    public String getAppName(String packageName) {
        // trim() makes a blank name such as "  " count as missing; every package-name and path
        // method uses the same guard.
        if (context == null || packageName == null || packageName.trim().isEmpty()) {
            return "";
        }

        try {
            PackageManager manager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that isn't installed, and
            // the catch turns that into the "" at the end.
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            if (info == null) {
                return "";
            }

            // Concatenating with "" converts the CharSequence label to a String.
            return "" + manager.getApplicationLabel(info.applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public String getAppNameByPath(String apkPath) {
        if (context == null || apkPath == null || apkPath.trim().isEmpty()) {
            return "";
        }

        File file = new File(apkPath);
        if (!file.exists()) {
            return "";
        }

        try {
            PackageManager manager = context.getPackageManager();
            // Parses the APK file without installing it; null means the file could not be read as
            // a package.
            PackageInfo info = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (info == null) {
                return "";
            }

            // The archive's resources are loaded from these paths when the label is resolved.
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;

            return "" + manager.getApplicationLabel(info.applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    @Override
    public String getPackageName(String apkPath) {
        if (context == null || apkPath == null || apkPath.trim().isEmpty()) {
            return "";
        }

        File file = new File(apkPath);
        if (!file.exists()) {
            // Unlike the other path methods, this one logs the missing file before returning "".
            LogHelper.e("", "文件不存在 " + apkPath);
            return "";
        }

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

            return info == null ? "" : info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public long getVersionCode() {
        return getVersionCode(getPackageName());
    }

    @Override
    public long getVersionCode(String packageName) {
        if (context == null || packageName == null || packageName.trim().isEmpty()) {
            return 0;
        }

        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // An unknown package throws here; the exception is printed and info stays null, giving
            // 0.
            info = manager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return 0;
        } else {
            // From API 28, getLongVersionCode returns versionCodeMajor in the upper 32 bits and
            // versionCode in the lower 32. Earlier releases only have the int versionCode, widened
            // to long. A code of 42 with no major version returns 42 either way.
            return Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 ? info.getLongVersionCode() : info.versionCode;
        }
    }

    @Override
    public long getVersionCodeByPath(String apkPath) {
        if (context == null || apkPath == null || apkPath.trim().isEmpty()) {
            return 0;
        }

        File file = new File(apkPath);
        if (!file.exists()) {
            return 0;
        }

        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return 0;
        } else {
            // Same API split as getVersionCode(String), applied to the archive's parsed info.
            return Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 ? info.getLongVersionCode() : info.versionCode;
        }
    }

    @Override
    public String getVersionName() {
        return getVersionName(getPackageName());
    }

    @Override
    public String getVersionName(String packageName) {
        if (context == null || packageName == null || packageName.trim().isEmpty()) {
            return "";
        }

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);

            // versionName is null when the package declares none, and that null is returned as is.
            return info == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public String getVersionNameByPath(String apkPath) {
        if (context == null || apkPath == null || apkPath.trim().isEmpty()) {
            return "";
        }

        File file = new File(apkPath);
        if (!file.exists()) {
            return "";
        }

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

            return info == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public boolean isInstallApp() {
        return isInstallApp(getPackageName());
    }

    @Override
    public boolean isInstallApp(String packageName) {
        if (context == null || packageName == null || packageName.trim().isEmpty()) {
            return false;
        }

        PackageInfo info = null;
        try {
            // Any failure, including NameNotFoundException for a missing package, leaves info
            // null, so the result is false rather than an exception.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        return info != null;
    }

    @Override
    public boolean isInstallQQ() {
        // The three fixed-name checks differ only in the package name passed to isInstallApp.
        return isInstallApp("com.tencent.mobileqq");
    }

    @Override
    public boolean isInstallWeixin() {
        return isInstallApp("com.tencent.mm");
    }

    @Override
    public boolean isInstallSinaWeibo() {
        return isInstallApp("com.sina.weibo");
    }

    @Override
    public void openApp(String packageName) {
        if (context == null) {
            LogHelper.e("", "openApp context is null");
            return;
        }

        if (packageName == null || packageName.trim().isEmpty()) {
            LogHelper.e("", "openApp packageName is null");
            return;
        }

        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        // No launch intent means the app is not installed or has no launcher activity
        if (intent == null) {
            ToastUtils.showToast(context, "找不到该应用");
            return;
        }
        // The context is the application context, not an Activity, and starting an activity from
        // it requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Confirms that at least one activity resolves before startActivity, which otherwise
        // throws ActivityNotFoundException. Both failure paths show the same toast.
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        if (infos != null && infos.size() > 0) {
            context.startActivity(intent);
        } else {
            ToastUtils.showToast(context, "找不到该应用");
        }
    }

    @Override
    public void installApk(File file) {
        if (context == null) {
            LogHelper.e("", "openApp context is null");
            return;
        }

        // A null or absent file is reported with a toast rather than a log, unlike the
        // null-context case above.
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is this package name plus ".fileprovider". getUriForFile throws
            // IllegalArgumentException unless a FileProvider with that authority is declared and
            // its paths cover the file.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
        }

        // The APK MIME type routes the ACTION_VIEW intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
