/*
 * Shows a fixed service-agreement web page in an embedded web view under a back toolbar, with a
 * progress bar that tracks the load. onCreate inflates the layout and hands off to prepareView,
 * which binds the views, attaches the page and chrome clients, and starts the load. The page
 * client shows the bar at zero when a page starts and hides it when the page finishes, while the
 * chrome client feeds it each progress value. Every other callback only writes a log line through
 * printMessage and then defers to the platform's default handling.
 */
package com.renledex.browser.newfram.module.main.user;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renledex.widget.ProgressBarView;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.widget.MyWebView;

public class ProtocolActivity extends BaseActivity {
    /**
     * Shared by both clients: reset and shown on page start, updated on each progress step, and
     * hidden on finish or at 100.
     */
    private ProgressBarView progressBar;
    private ComNoRestultsView noResultsView;
    private MyWebView webview;
    /**
     * Loaded once from prepareView and never reloaded, so a failed load only produces log lines.
     */
    private String URL = "https://www.game-portal.example/service.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("服务协议");

        progressBar = findViewById(R.id.activity_protocol_progressBar);
        noResultsView = findViewById(R.id.activity_protocol_No_Results_View);
        webview = findViewById(R.id.activity_protocol_webview);
        // The clients are attached before loadUrl so that the first page's start, progress and
        // error callbacks already reach them.
        webview.setWebViewClient(mWebViewClient);
        webview.setWebChromeClient(mWebChromeClient);

        webview.loadUrl(URL);
    }

    /**
     * Instance field initializers run before onCreate, so both clients exist when prepareView
     * attaches them; their callbacks only touch progressBar after prepareView has assigned it.
     */
    private WebViewClient mWebViewClient = new WebViewClient(){

        /**
         * 作用：是否在WebView内加载页面(API < 24)
         * 仅记录日志，交由默认实现处理
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            printMessage("shouldOverrideUrlLoading " + url);
            if (url == null) return super.shouldOverrideUrlLoading(view, url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * 作用：是否在WebView内加载页面（API>= 24）
         * 仅记录日志，交由默认实现处理
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            printMessage("shouldOverrideUrlLoading1  ");
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * 作用：页面开始加载时回调，显示进度条
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            printMessage("onPageStarted " + url);
            progressBar.setVisibility(View.VISIBLE);
            // Resetting to 0 stops the bar from showing the previous page's value until the chrome
            // client reports progress for the new page.
            progressBar.setProgress(0);
        }

        /**
         * 作用：网页加载完成的回调，隐藏进度条
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Both this and onProgressChanged at 100 hide the bar, so whichever arrives second
            // only repeats an existing visibility.
            progressBar.setVisibility(View.GONE);
        }

        /**
         * 作用：加载页面出错时回调（旧版本API），仅记录日志
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            printMessage("onReceivedError0 " + errorCode + " " + description + " " + failingUrl);
        }

        /**
         * 作用：加载页面出错时回调，仅记录日志
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload is only delivered on API 23 and above, so the first branch is the one
            // taken there; it fires for any failed resource, not just the main page.
            printMessage("onReceivedError1 " + (Build.VERSION.SDK_INT > 22 ? error.getErrorCode() + " " + error.getDescription() : error.toString()));
        }

        /**
         * HTTP错误回调，仅记录日志
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            printMessage("onReceivedHttpError " + (Build.VERSION.SDK_INT > 22 ? errorResponse.getStatusCode() + " " + errorResponse.getReasonPhrase() : errorResponse.toString()));
        }

        /**
         * 作用：https请求出现证书错误时回调，记录日志后按默认处理（取消）
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // super has already answered the handler before this line runs, so logging cannot
            // change whether the page loads.
            super.onReceivedSslError(view, handler, error);
            printMessage("onReceivedSslError " + error.toString());
        }

        /**
         * 当WebView得到一个客户端证书请求时回调，记录日志后按默认处理（取消）
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            printMessage("onReceivedClientCertRequest ");
            super.onReceivedClientCertRequest(view, request);
        }

        /**
         * HTTP请求认证回调，记录日志后按默认处理（取消）
         * @param view
         * @param handler 通过使用该HttpAuthHandler处理请求
         * @param host 认证信息主机地址
         * @param realm 认证域
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            printMessage("onReceivedHttpAuthRequest " + host);
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // Example: a value of 40 shows the bar at 40, and a value of 100 hides it even if
            // onPageFinished has not arrived yet.
            progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            printMessage("onConsoleMessage " + consoleMessage.message());
            // super returns false, which leaves the message unhandled, so the web view's own
            // console output still happens alongside this log line.
            return super.onConsoleMessage(consoleMessage);
        }
    };
    /**
     * Every log line from both clients passes through here at error level, tagged with this
     * activity's simple class name.
     */
    private void printMessage(String message) {
        LogHelper.e(getClass().getSimpleName(), message);
    }
}
