// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: MiniSDK keeps the login the app sets, and a start is answered with "not started".
package com.tencent.qqmini.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;
import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.model.ExtParams;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.qqmini.sdk.manager.LoginManager;

public class MiniSDK {

    private static final String TAG = "MiniSDK";
    /** Result code given to a start request: the mini-game host is not present. */
    public static final int RESULT_HOST_UNAVAILABLE = -1;

    public static void init(Context context) {
        AppLoaderFactory.g().init(context);
    }

    public static void setLoginInfo(Context context, AccountInfo accountInfo, OpenSdkLoginInfo openSdkLoginInfo) {
        LoginManager.getInstance().setAccountInfo(accountInfo);
        LoginManager.getInstance().setOpenSdkLoginInfo(openSdkLoginInfo);
    }

    public static void startMiniAppById(Activity activity, String appId, ExtParams extParams) {
        Log.w(TAG, "mini game host not present, cannot start " + appId);
        if (extParams != null && extParams.getResultReceiver() != null) {
            ResultReceiver receiver = extParams.getResultReceiver();
            receiver.send(RESULT_HOST_UNAVAILABLE, new Bundle());
        }
    }

    public static void startMiniAppByLink(Context context, String link) {
        Log.w(TAG, "mini game host not present, cannot start " + link);
    }

    public static void stopMiniApp(Context context, MiniAppInfo miniAppInfo, boolean killProcess) {
        Log.d(TAG, "stop " + (miniAppInfo == null ? null : miniAppInfo.appId));
    }
}
