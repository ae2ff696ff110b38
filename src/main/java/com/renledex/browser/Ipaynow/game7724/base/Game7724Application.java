package com.renledex.browser.Ipaynow.game7724.base;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import com.fm.openinstall.OpenInstall;
import com.renledex.application.CustomApplication;
import com.renledex.browser.BuildConfig;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.common.LoginNextListener;
import com.renledex.browser.common.RequestPermissionListener;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.SpUtil;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.cookie.CookieManager;

/**
 * The app's Application: holds the state the screens share (the logged-in user, the switches that
 * the loading screen fetches, the listeners waiting for a login or a permission) and starts the
 * image loader (through CustomApplication), the settings stores (OptManager, SpUtil) and, once the user has agreed, the SDKs (appInitSdk3).
 */
public class Game7724Application extends CustomApplication {
    public static Game7724Application app;
    public static Context context;
    /** The logged-in user; the same object as getLoginData(). */
    public static LoginData loginData;

    /** 0: everything shown; otherwise the shielded (app-store review) mode. Set by LoadingActivity. */
    public int yybSwitch = 0;
    public boolean isOpen = true;
    public boolean showWeekMonthCard = false;

    private String androidId;
    private boolean sdkInited = false;
    private final SparseArray<LoginNextListener> loginNextListeners = new SparseArray<>();
    private final SparseArray<RequestPermissionListener> requestPermissionListeners = new SparseArray<>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = getApplicationContext();
        loginData = new LoginData();
        OptManager.getInstance().initOptManager(this);
        SpUtil.init(this);
    }

    /**
     * Starts the SDKs that may run only after the user has agreed to the privacy terms: the
     * install attribution that LoadingActivity reads. Runs once per process.
     */
    public void appInitSdk3() {
        if (sdkInited) {
            return;
        }
        sdkInited = true;
        OpenInstall.init(this);
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public boolean isLogin() {
        return loginData.isLogin();
    }

    /**
     * Logs the current user out: the account is no longer marked logged in, the HTTP clients are
     * reset and forget the session cookies, and the login data is cleared.
     */
    public void quit() {
        if (!TextUtils.isEmpty(loginData.getUid())) {
            DataApi.getInstance(this).setLoginStatus(loginData.getPlatformId(), loginData.getUid(), false);
        }
        CookiesUtils.deleteCookies();
        CookieManager.getInstance(this).clear();
        loginData.clearLoginData();
    }

    public String getAndroidID() {
        if (androidId == null) {
            androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }
        }
        return androidId;
    }

    /** The channel this package was built for. */
    public String getMeituanChannel() {
        return BuildConfig.FLAVOR;
    }

    /** Keeps the listener until the login screen reports a login with nextCode. */
    public void addLoginNextListener(int nextCode, LoginNextListener listener) {
        loginNextListeners.put(nextCode, listener);
    }

    /** Called by the login screen after a login: runs, once, what was waiting for it. */
    public void onLoginNextListener(int nextCode) {
        LoginNextListener listener = loginNextListeners.get(nextCode);
        if (listener != null) {
            loginNextListeners.remove(nextCode);
            listener.onCallback(nextCode);
        }
    }

    /** Keeps the listener until the permission screen answers the request made with requestCode. */
    public void addRequestPermissionListener(int requestCode, RequestPermissionListener listener) {
        requestPermissionListeners.put(requestCode, listener);
    }

    public void onRequestPermissionListener(int requestCode) {
        RequestPermissionListener listener = requestPermissionListeners.get(requestCode);
        if (listener != null) {
            requestPermissionListeners.remove(requestCode);
            listener.onRequestPermissionsCallback(requestCode);
        }
    }

    public void onCancelRequestPermission(int requestCode) {
        RequestPermissionListener listener = requestPermissionListeners.get(requestCode);
        if (listener != null) {
            requestPermissionListeners.remove(requestCode);
            listener.onCancel(requestCode);
        }
    }

    /** The name of the process this runs in, or null when it cannot be found. */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }
}
