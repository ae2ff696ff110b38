/*
 * Device and environment helpers: hiding the soft keyboard, checking connectivity, reading a
 * device identifier or the app's Android ID, and choosing the directory for user logo files.
 * getUniqueId depends on the API level and getFileLogoPath on the storage state. getCcId and the
 * cache fallback both go through the static Game7724Application.app.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;

/**
 * 终端设备信息采集工具
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";


    /**
     * 关闭软键盘
     */
    public static void hideSoftKeyboard(Context context) {
        // context must be an Activity, or the cast throws ClassCastException. peekDecorView
        // returns null before the window's decor view exists, and then nothing is hidden.
        Activity activity = (Activity) context;
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断网络是否联通.
     */
    public static boolean isConnectNet(Context context) {
        boolean isConnect = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives false. isAvailable reports that a network is available, not that
        // a connection is confirmed.
        if (manager.getActiveNetworkInfo() != null) {
            isConnect = manager.getActiveNetworkInfo().isAvailable();
        }
        return isConnect;
    }

    /**
     * 获取设备标识符（Android 10 以下取设备ID，失败时返回默认值）
     */
    public static String getUniqueId(Context context) {
        String uuid = "";
        // From API 29 the block is skipped and "" is returned. Below that, the "" + prefix turns a
        // null device ID into the text "null". Any exception, for example a SecurityException
        // without the phone permission, returns the fixed "7724".
        if (Build.VERSION.SDK_INT < 29) {
            try {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String tmDevice = "" + tm.getDeviceId();
                uuid = tmDevice;
            } catch (Exception e) {
                return "7724";
            }
        }
        return uuid;
    }

    /**
     * 获取设备 Android ID
     */
    public static String getCcId(Context context) {
        return Game7724Application.app.getAndroidID();
    }

    /**
     * 获取用户LOGO路径
     */
    public static String getFileLogoPath() {
        // With mounted external storage the path is pipawlogo under the storage root, and
        // otherwise under the app cache dir. The directory is not created here.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getPath() + "/pipawlogo";
        } else {
            return Game7724Application.app.getCacheDir().getPath() + "/pipawlogo";
        }

    }
}
