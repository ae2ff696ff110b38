// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt and no game is run (there is no engine): MiniSDK keeps the login the app sets; a game started by
// id or by link gets a MiniAppInfo (its id; the name and icon that the host's server would give stay empty) and the
// host's screen of it, MiniGameActivity, which calls the app's proxies (ProxyServices) as the host does.
package com.tencent.qqmini.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameStartupProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.ProxyServices;
import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.model.ExtParams;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.qqmini.sdk.manager.LoginManager;
import com.tencent.qqmini.sdk.ui.MiniGameActivity;

public class MiniSDK {

    public static void init(Context context) {
        AppLoaderFactory.g().init(context);
    }

    public static void setLoginInfo(Context context, AccountInfo accountInfo, OpenSdkLoginInfo openSdkLoginInfo) {
        LoginManager.getInstance().setAccountInfo(accountInfo);
        LoginManager.getInstance().setOpenSdkLoginInfo(openSdkLoginInfo);
    }

    public static void startMiniAppById(Activity activity, String appId, ExtParams extParams) {
        start(activity, appId, extParams == null ? null : extParams.getResultReceiver());
    }

    /** The host asks its server which game a link names; without it the link stands for the game's id. */
    public static void startMiniAppByLink(Context context, String link) {
        start(context, link, null);
    }

    public static void stopMiniApp(Context context, MiniAppInfo miniAppInfo, boolean killProcess) {
        MiniGameActivity.stop(miniAppInfo);
    }

    /** Shows the game's screen and answers the start with result code 0 (started). */
    private static void start(Context context, String appId, ResultReceiver resultReceiver) {
        init(context);
        MiniAppInfo info = new MiniAppInfo();
        info.appId = appId;
        ProxyServices.get(MiniGameStartupProxy.class).onCallStartGame(appId, null);
        Intent intent = new Intent(context, MiniGameActivity.class).putExtra(MiniGameActivity.KEY_APP_INFO, info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (resultReceiver != null) {
            resultReceiver.send(0, new Bundle());
        }
    }
}
