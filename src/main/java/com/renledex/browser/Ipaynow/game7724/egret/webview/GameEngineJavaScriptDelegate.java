/*
 * Exposes start to page scripts. @JavascriptInterface makes it callable from WebView, and the call
 * arrives on a WebView background thread, not on the main thread.
 */
package com.renledex.browser.Ipaynow.game7724.egret.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 页面中的 "GameEngine" 对象：页面调用 start() 时启动游戏引擎。
 */
public class GameEngineJavaScriptDelegate {
    private final IGameEngine gameEngine;

    public GameEngineJavaScriptDelegate(Context context, IGameEngine gameEngine) {
        this.gameEngine = gameEngine;
    }

    @JavascriptInterface
    public void start() {
        gameEngine.start();
    }
}
