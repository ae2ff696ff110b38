/*
 * Shows a game page full-screen in a WebView: onCreate reads the "game_url" intent extra and hands
 * it to createGameEnter, which sets up the window, orientation and WebView. The page gets a
 * JavaScript bridge named GameEngine, whose delegate receives this activity as its IGameEngine.
 * start() leaves the page by opening EgretGamePlayActivity.
 */
package com.renledex.browser.Ipaynow.game7724.egret.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renledex.browser.Ipaynow.game7724.egret.EgretGamePlayActivity;
import com.renledex.browser.Ipaynow.game7724.egret.config.GameConfiguration;

@SuppressWarnings("deprecation")
public class WebViewActivity extends Activity implements IGameEngine {

    private static String TAG = "WebViewActivity";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String http_url = getIntent().getStringExtra("game_url");
        createGameEnter(http_url);
    }

    /**
     * Runs from onCreate before any content is set, because requestWindowFeature must come before
     * setContentView or Android throws.
     */
    private void createGameEnter(String url) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String orientation = GameConfiguration.getInstance(WebViewActivity.this).getScreenOrientation();
        // Only the exact string "landscape" gives landscape; any other configured value falls back
        // to portrait.
        if (orientation.equals("landscape")) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        webView = new WebView(this);

        setContentView(webView);

        WebSettings settings = webView.getSettings();
        // 设置WebView支持Javascript
        settings.setJavaScriptEnabled(true);

        webView.loadUrl(url);
        webView.addJavascriptInterface(new GameEngineJavaScriptDelegate(
                WebViewActivity.this, this), "GameEngine");
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps each navigation inside this WebView
            // instead of handing it to the system.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
        });
    }

    @Override
    public void start() {
        Intent intent = new Intent(WebViewActivity.this,
                EgretGamePlayActivity.class);
        startActivity(intent);
    }
}
