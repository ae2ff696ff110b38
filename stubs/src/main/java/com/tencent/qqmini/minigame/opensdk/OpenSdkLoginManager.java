// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the open-SDK login store: the login is kept in the SDK's login manager and saved in preferences.
package com.tencent.qqmini.minigame.opensdk;

import android.content.Context;

import com.tencent.qqmini.minigame.opensdk.config.OpenSdkConfig;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.qqmini.sdk.manager.LoginManager;

public class OpenSdkLoginManager {

    private static OpenSdkConfig config;

    public static void init(OpenSdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static OpenSdkConfig getConfig() {
        return config;
    }

    public static void updateAndSaveLoginInfo(Context context, OpenSdkLoginInfo loginInfo) {
        LoginManager.getInstance().setOpenSdkLoginInfo(loginInfo);
        context.getSharedPreferences("qqmini_opensdk_login", Context.MODE_PRIVATE).edit()
                .putString("login_info", loginInfo == null ? "" : loginInfo.toLoginInfoJson()).apply();
    }
}
