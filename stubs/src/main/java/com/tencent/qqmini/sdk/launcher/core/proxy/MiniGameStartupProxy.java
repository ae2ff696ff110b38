// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the startup events hook the app implements.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public interface MiniGameStartupProxy {
    void onReceiveAppInfo(String requestID, String requestMD5, long requestTimeInMs, String gameConfig);

    void onReceiveOauthInfoError(String errorCode, String errorMessage);

    void onCallStartGame(String appid, String extraData);

    void onCheckBaseLib(String baseLibzip, String baseLibPath);

    void onCallStartGameActivity(MiniAppInfo appInfo);

    void onGuardianDialogShow(MiniAppInfo appInfo, int mode);

    void onFirstFrame(MiniAppInfo appInfo);

    void onPreloadingUIShow(String appid, String iconUrl);

    void onPreloadingUIHide(String appid, String iconUrl);

    void onLoginClick(int scene, String position);

    void onLoginSuccess(int scene, String position);

    void onLoginFailed(int scene, String errorMsg, String extData);

    void onLoginCancelManual(int scene, String position);

    void onLoadingCheckLoginState(boolean isLogin, String src, String reason);

    void onOpenSdkLoginShow(int scene, String position);

    void onOpenSdkLoginHide(int scene, String position);

    void callLoginResult(boolean success, String uin);

    void onLoadingShow(MiniAppInfo appInfo);

    void onLoadingHide(MiniAppInfo appInfo);
}
