/*
 * Logs every navigation, page, error and authentication callback of a WebView and then hands each
 * to the default WebViewClient behaviour. SSL errors are the one case routed elsewhere: when a
 * callback has been set with setSsLcallback, it receives the SslErrorHandler and the default
 * handling is skipped. The setter returns the client so it can be configured and installed on a
 * WebView in one expression.
 */
package com.renledex.browser.widget;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renledex.browser.common.utils.LogHelper;

public class MyWebViewClient extends WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
        printInfo("shouldOverrideUrlLoading " + url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * From API 24 the platform calls this request-based overload, while older versions call the
     * String one above; both only log and return the default result.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        printInfo("shouldOverrideUrlLoading1  " + request.getUrl().toString());
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        printInfo("onPageStarted " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        printInfo("onPageFinished " + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        printInfo("onReceivedError0 " + errorCode + " " + description + " " + failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // WebResourceError's getErrorCode and getDescription exist only from API 23, so on 22 and
        // below the error's toString is logged instead.
        printInfo("onReceivedError1 " + (Build.VERSION.SDK_INT > 22 ? error.getErrorCode() + " " + error.getDescription() : error.toString()));
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Same version guard as above; the failing request's URL is appended in either case.
        printInfo("onReceivedHttpError " + (Build.VERSION.SDK_INT > 22 ? errorResponse.getStatusCode() + " " + errorResponse.getReasonPhrase() : errorResponse.toString()) + " " + request.getUrl().toString());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        printInfo("onReceivedSslError " + error.toString());
        // The handler is passed to the registered callback, which decides whether to proceed or
        // cancel. Without a callback the default cancels it.
        if (ssLcallback != null) ssLcallback.onReceivedSslError(handler);
        else super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        printInfo("onReceivedClientCertRequest ");
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        printInfo("onReceivedHttpAuthRequest " + host);
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }


    /**
     * Null by default; while null, SSL errors get the default WebViewClient handling.
     */
    private ISSLcallback ssLcallback;

    public MyWebViewClient setSsLcallback(ISSLcallback ssLcallback) {
        this.ssLcallback = ssLcallback;
        return this;
    }

    /**
     * Implemented by the host to answer an SSL error through the given handler; it receives
     * neither the WebView nor the SslError.
     */
    public interface ISSLcallback {
        void onReceivedSslError(SslErrorHandler handler);
    }

    /**
     * getClass() makes subclasses log under their own name; each entry goes to the error level.
     */
    private void printInfo(String info) {
        LogHelper.e(getClass().getSimpleName(), info);
    }
}
