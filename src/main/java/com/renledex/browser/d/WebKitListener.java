/*
 * Page-load events of the browser's WebView, named like the WebViewClient and WebChromeClient
 * callbacks, plus a download request carrying a file name and URL.
 */
package com.renledex.browser.d;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * 浏览器网页的加载事件（BrowserPagerController 发出）。
 */
public interface WebKitListener {
    void onProgressChanged(WebView view, int newProgress);

    void onFaviconReceived(WebView view, Bitmap icon);

    void onReceivedTitle(WebView view, String title);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onDownloadRequest(String name, String url);
}
