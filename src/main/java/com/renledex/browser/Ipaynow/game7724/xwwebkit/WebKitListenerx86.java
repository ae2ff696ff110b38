/*
 * Callback contract through which the WebViewClient and WebChromeClient adapters in this package
 * hand one object their page start, finish, error, progress, title and icon events, alongside
 * long-press, context-menu and download hooks.
 */
package com.renledex.browser.Ipaynow.game7724.xwwebkit;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

public interface WebKitListenerx86 {
    void onPageFinished(WebView webview, String mUrl);

    void onPageStarted(WebView webview, String mUrl, Bitmap bitmap);

    void onReceivedError(WebView webview, int errorCode, String description, String failingUrl);
    void onWebViewLongClick(String[] TITLES,List<String> HREFS,String TYPE,String EXTRA);

    void registerForContextMenu(View webview);

    void setDownLoadInfo(long contentLength, String endPartyUrl, String userAgent, String mimetype);
    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);

    void onReceivedIcon(WebView view, Bitmap icon);
}
