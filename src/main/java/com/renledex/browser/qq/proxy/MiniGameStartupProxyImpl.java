/*
 * Receives the mini-game SDK's startup callbacks and ignores every one of them: app info, OAuth
 * errors, game start, base library checks, the guardian dialog, first frame, the preloading and
 * loading screens, and the login flow. The class keeps no state, and each override has an empty
 * body, so nothing here affects the order or outcome of startup. Any tracking of, or reaction to,
 * these events would go inside the matching method.
 */
package com.renledex.browser.qq.proxy;

import androidx.annotation.Nullable;

import com.tencent.qqmini.sdk.annotation.ProxyService;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameStartupProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

/**
 * The annotation binds this class to MiniGameStartupProxy, the same way ShareProxyImpl is bound to
 * ShareProxy.
 */
@ProxyService(proxy = MiniGameStartupProxy.class)
public class MiniGameStartupProxyImpl implements MiniGameStartupProxy {
    @Override
    public void onReceiveAppInfo(@Nullable String requestID, @Nullable String requestMD5, long requestTimeInMs, @Nullable String gameConfig) {
    }

    @Override
    public void onReceiveOauthInfoError(@Nullable String errorCode, @Nullable String errorMessage) {
    }

    @Override
    public void onCallStartGame(@Nullable String appid, @Nullable String extraData) {
    }

    @Override
    public void onCheckBaseLib(@Nullable String baseLibzip, @Nullable String baseLibPath) {
    }

    @Override
    public void onCallStartGameActivity(@Nullable MiniAppInfo appInfo) {
    }

    @Override
    public void onGuardianDialogShow(@Nullable MiniAppInfo appInfo, int mode) {
    }

    // UI显示回调
    @Override
    public void onFirstFrame(@Nullable MiniAppInfo appInfo) {
    }

    @Override
    public void onPreloadingUIShow(@Nullable String appid, @Nullable String iconUrl) {
    }

    @Override
    public void onPreloadingUIHide(@Nullable String appid, @Nullable String iconUrl) {
    }

    @Override
    public void onLoginClick(int scene, @Nullable String position) {
    }

    @Override
    public void onLoginSuccess(int scene, @Nullable String position) {
    }

    @Override
    public void onLoginFailed(int scene, @Nullable String errorMsg, @Nullable String extData) {
    }

    @Override
    public void onLoginCancelManual(int scene, @Nullable String position) {
    }

    @Override
    public void onLoadingCheckLoginState(boolean isLogin, @Nullable String src, @Nullable String reason) {
    }

    @Override
    public void onOpenSdkLoginShow(int scene, @Nullable String position) {
    }

    @Override
    public void onOpenSdkLoginHide(int scene, @Nullable String position) {
    }

    /**
     * Receives the login outcome and the uin as a nullable string; both are ignored, so a failed
     * login gets no reaction here.
     */
    @Override
    public void callLoginResult(boolean success, @Nullable String uin) {
    }

    @Override
    public void onLoadingShow(@Nullable MiniAppInfo appInfo) {
    }

    @Override
    public void onLoadingHide(@Nullable MiniAppInfo appInfo) {
    }
}
