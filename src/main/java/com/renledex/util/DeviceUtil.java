/*
 * Android helpers for four jobs: putting text on the clipboard, asking the launcher for a
 * home-screen shortcut, reading application meta-data and reading the installed version code.
 * Lookups of the app's own package catch NameNotFoundException. On that failure they return null
 * or 0 instead of throwing.
 */
package com.renledex.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.renledex.browser.R;

import java.util.Map;

/**
 * 设备相关操作：剪贴板、桌面快捷方式、清单 meta-data、版本号。
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever primary clip was there; the clip label is left null.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * 在桌面添加打开 cls 的快捷方式，extras 作为 Intent 的字符串参数。
     */
    public static void createShortcut(Context context, String title, Map<String, String> extras, Class<?> cls) {
        Intent launchIntent = new Intent(context, cls);
        launchIntent.setAction(Intent.ACTION_MAIN);
        // extras must not be null; pass an empty map for a shortcut without arguments.
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            launchIntent.putExtra(entry.getKey(), entry.getValue());
        }
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        // Asks the launcher not to add the shortcut again if it already has one.
        shortcut.putExtra("duplicate", false);
        // The request goes out as a broadcast, so whether an icon appears is up to the launcher
        // that receives it; nothing reports back to the caller.
        context.sendBroadcast(shortcut);
    }

    /**
     * application 节点下的 meta-data，没有时返回 null。
     */
    public static Object getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Null covers three cases: no meta-data bundle, a missing key, or the package lookup
            // failing below.
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 also serves as "unknown", so a caller cannot tell a failed lookup from a real
            // versionCode of 0.
            return 0;
        }
    }
}
