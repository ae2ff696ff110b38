/*
 * Shows a single web page inside a WebView and bridges it to the app's login, sharing and payment
 * flows. onCreate records the login state, then prepareView picks the start URL (from a filtered
 * VIEW link or from extras), sets the toolbar, the WebView clients and the "hezi" JavaScript
 * bridge, pushes the stored login cookies and loads the page. While the page runs, mWebViewClient
 * intercepts special URLs for logout, the home page, share requests and app launches. Share
 * results, activity results and payment broadcasts each report back to the page by running a
 * JavaScript function or loading a URL. onResume reapplies the cookies and reloads when asked to
 * or when the login state has changed.
 */
package com.renledex.browser.newfram.module.web;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.statist.Constants;
import com.renledex.browser.Ipaynow.game7724.model.LogoutJavaScriptInterface;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.widget.ProgressBarView;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.widget.MyWebView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;

public class XWalkViewActivity extends BaseActivity {


    /**
     * Created in prepareView, which must run before any callback below touches it.
     */
    private MyWebView webview;
    /**
     * Start page chosen in prepareView; every reload after a share, verification or login change
     * goes back to this URL rather than the page the user is on.
     */
    private String url;
    /**
     * Key read both as an intent extra and as a query parameter of an ACTION_VIEW link.
     */
    public static final String URL_KEY = "URL_KEY";
    public static final String Need_Refresh = "NEED_REFRESH";// 是否需要每次重新加载价值
    public static final String URL_TITLE = "URL_TITLE";

    /**
     * Login state captured once in onCreate; onResume compares against it to decide on a reload.
     */
    private boolean login_state_oncreat = false;
    private boolean is_need_refresh_resume = false;


    // 微信相关广播
    public static String ACTION_NAME = "PAY_WEIXIN";

    private ProgressBarView progressBar;
    /**
     * Handed to the JavaScript bridge so shares started from the page report here; every outcome
     * shows a toast naming the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogHelper.d("plat", "platform" + share_media);
            // A favorite on that platform only gets a toast; any other successful share first runs
            // the page's shareComplete() and then reloads the start URL.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(getActivity(), share_media + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                webview.loadUrl("javascript:shareComplete()");
                Toast.makeText(getActivity(), share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
                webview.loadUrl(url, null);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(getActivity(), share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                LogHelper.e("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getActivity(), share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xwalkview);
        login_state_oncreat = Game7724Application.app.getLoginData().isLogin();
        prepareView();
        registerBoradcastReceiver();// 注册微信支付广播
    }

    /**
     * Shows the bar if hidden, sets the value and hides it again at 100, so a value of 100 never
     * leaves it visible.
     */
    private void progressBarChange(int newProgress) {
        if (!progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(newProgress);
        if (100 == newProgress) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1089 tells the page verification is done and reloads; all other results go to
        // UMShareAPI so the share SDK can finish its own callbacks.
        if (requestCode == 1089) {
            LogHelper.e(tag, "from verifyAuthor activity");
            webview.loadUrl("javascript:verifyComplete()");
            webview.loadUrl(url, null);
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void prepareView() {
        String title = "";
        Intent intent = getIntent();
        // For an ACTION_VIEW link both values come from query parameters, e.g.
        // ?URL_KEY=https%3A%2F%2Fm.gamebox.example%2Fa; a URL that fails isTrustedUrl is dropped,
        // while the title is still used.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.getQueryParameter(URL_KEY);
                title = uri.getQueryParameter(URL_TITLE);
                if (!isTrustedUrl(url)) {
                    url = null;
                }
            }
        } else {
            url = getIntent().getStringExtra(URL_KEY);
            title = getIntent().getStringExtra(URL_TITLE);
        }
        // Covers a missing extra, a missing parameter and a rejected link alike, so loadUrl always
        // gets a non-empty URL.
        if (TextUtils.isEmpty(url)) {
            url = "https://www.gamebox.example/";
        }
        is_need_refresh_resume = getIntent().getBooleanExtra(Need_Refresh, false);
        if (TextUtils.isEmpty(title)) {
            initBackToolbar(R.string.app_name);
        } else {
            initBackToolbar(title);
        }
        progressBar = (ProgressBarView) findViewById(R.id.activity_xwalkview_progressBar);

        webview = (MyWebView) findViewById(R.id.activity_xwalkview_webview);
        webview.setWebViewClient(mWebViewClient);
        webview.setWebChromeClient(mWebChromeClient);

        // The bridge object is exposed to page scripts as window.hezi and carries the same share
        // listener.
        LogoutJavaScriptInterface ljsi = new LogoutJavaScriptInterface(this);
        ljsi.setShareListener(umShareListener);
        webview.addJavascriptInterface(ljsi, "hezi");
        WebSettings wbsetting = webview.getSettings();
        // Appends the marker text and the version code straight onto the default agent string,
        // with no separator before it.
        wbsetting.setUserAgentString(wbsetting.getUserAgentString() + "7724hezi,testwxpay," + OptManager.getInstance().getVersionCode());
        LogHelper.e("UA---->>", wbsetting.getUserAgentString());
        wbsetting.getUserAgentString();
        // Clears all WebView cookies only the first time; the flag saved in OptManager keeps later
        // launches from doing it again.
        if (!OptManager.getInstance().isFirstClearCookies()) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            OptManager.getInstance().saveFirstClearCookies(true);
        }
        // Cookies are set before the first load so the initial request already carries the login
        // session.
        cookieSet();

        if (OptManager.getInstance().isNetworkConnected()) {
            webview.loadUrl(url, null);
        } else {
            toastShow("无网络连接");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Activities started with NEED_REFRESH true reload the start URL on every resume,
        // including the first one right after onCreate.
        if (is_need_refresh_resume) {
            webview.loadUrl(url, null);
        }
        // Cookies are reapplied before the login comparison so a reload triggered by a new login
        // sends the new session.
        cookieSet();
        // login_state_oncreat is not updated here, so once the state differs each later resume
        // reloads as well.
        if (login_state_oncreat != Game7724Application.app.getLoginData().isLogin()) {
            webview.loadUrl(url, null);
        }
    }

    /**
     * Copies each stored login cookie into the WebView cookie store for the start URL, rewriting
     * its domain and lifetime first; nothing happens when the map is null or empty.
     */
    private void cookieSet() {
        Map<String, HttpCookie> cookies = CookiesUtils.getLoginCookies();
        if (cookies != null && cookies.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String name : cookies.keySet()) {
                HttpCookie cookie = cookies.get(name);
                cookie.setDomain(".gamebox.example");
                // 2592000 seconds equals 30 days; because the max age is always set here, the -1
                // check below always passes and Max-Age is always written.
                cookie.setMaxAge(2592000L);
                StringBuilder sbCookies = new StringBuilder();
                sbCookies.append(cookie.getName()).append("=").append(cookie.getValue());
                if (cookie.getPath() != null)
                    sbCookies.append(";Path=").append(cookie.getPath());
                if (cookie.getDomain() != null)
                    sbCookies.append(";Domain=").append(cookie.getDomain());
                if (cookie.getMaxAge() != -1)
                    sbCookies.append(";Max-Age=").append(cookie.getMaxAge());
                // The expiry is written as a number of seconds, e.g. cookie sid=abc with path / at
                // now=1000 s gives
                // "sid=abc;Path=/;Domain=.gamebox.example;Max-Age=2592000;expires=2593000".
                sbCookies.append(";expires=").append((System.currentTimeMillis() / 1000) + cookie.getMaxAge());
                cookieManager.setCookie(url, sbCookies.toString());
            }
        }
    }


    private WebViewClient mWebViewClient = new WebViewClient() {
        // Routes navigation by matching substrings in order; the first match wins and returning
        // true stops the WebView from loading the URL itself.
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            String urlString = url;
            printMessage("shouldOverrideUrlLoading " + urlString);
            if (urlString == null) {
                return super.shouldOverrideUrlLoading(webView, url);
            } else if (urlString.indexOf("hezi://logout") >= 0) {
                Game7724Application.app.quit();
                CommonUtils.showToast(XWalkViewActivity.this, "登陆失效，请重新登陆");
                Intent loginIntent = new Intent(XWalkViewActivity.this, LoginActivity.class);
                XWalkViewActivity.this.startActivityForResult(loginIntent, 555);
                finish();
                return true;
            } else if (urlString.equals("https://www.gamebox.example/") || urlString.indexOf("online.gamebox.example") >= 0) {
                // 进入首页
                Intent it = new Intent(XWalkViewActivity.this, MainActivity.class);
                XWalkViewActivity.this.startActivity(it);
                finish();
                return true;
            } else if (urlString.indexOf("sharesdk::") >= 0 && urlString.indexOf("sharesdk:://title=") >= 0 && urlString.indexOf("|||url=") >= 0
                    && urlString.indexOf("|||img=") >= 0 && urlString.indexOf("|||desc=") >= 0 && urlString.indexOf("|||type=") >= 0) {
                // Splits a link such as
                // "sharesdk:://title=Hi%20there|||url=U|||img=I|||desc=D|||type=T" into title "Hi
                // there", url U, img I, desc D and type T; the title starts after the first "="
                // anywhere in the string.
                String info = urlString.substring(urlString.indexOf("=") + 1, urlString.indexOf("|||url="));
                try {
                    // Only the title and description are URL-decoded; url and img are passed on
                    // exactly as found.
                    info = URLDecoder.decode(info, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String shareUrl = urlString.substring(urlString.indexOf("|||url=") + "|||url=".length(), urlString.indexOf("|||img="));
                String image = urlString.substring(urlString.indexOf("|||img=") + "|||img=".length(), urlString.indexOf("|||desc="));
                String desc = urlString.substring(urlString.indexOf("|||desc=") + "|||desc=".length(), urlString.indexOf("|||type="));
                try {
                    desc = URLDecoder.decode(desc, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String type = urlString.substring(urlString.indexOf("|||type=") + "|||type=".length());
                showShareView(info, shareUrl, image, desc, type);
                return true;
            } else if (urlString.contains("platformapi/startApp")) {
                try {
                    Intent intent = null;
                    // Turns an intent: URI into an Intent; adding BROWSABLE and clearing component
                    // and selector limits it to activities that accept browsable links.
                    intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    XWalkViewActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);

        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            printMessage("shouldOverrideUrlLoading1  ");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            printMessage("onPageStarted " + url);
            // Each new page resets the bar to zero; onProgressChanged then advances it and
            // onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            printMessage("onReceivedError0 " + errorCode + " " + description + " " + failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Error code and description need API 23, so on 22 and below only toString() is
            // logged.
            printMessage("onReceivedError1 " + (Build.VERSION.SDK_INT > 22 ? (error.getErrorCode() + " " + error.getDescription()) : error.toString()));
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Same version split as above for the HTTP status and reason phrase.
            printMessage("onReceivedHttpError " + (Build.VERSION.SDK_INT > 22 ? (errorResponse.getStatusCode() + " " + errorResponse.getReasonPhrase()) : errorResponse.toString()));
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            printMessage("onReceivedSslError " + error.toString());
            // The default handling decides whether the page continues; this override only adds a
            // log line.
            super.onReceivedSslError(webView, handler, error);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            printMessage("onReceivedClientCertRequest ");
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            printMessage("onReceivedHttpAuthRequest " + host);
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // Visible while loading and hidden exactly at 100, matching progressBarChange.
            progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            printMessage("onConsoleMessage " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    };

    /**
     * The type argument is received but not passed on to ActivityUtil.toShareApp.
     */
    private void showShareView(String title, String url, String img, String desc, String type) {
        ActivityUtil.toShareApp(this, title, desc, url, img);
    }


    // 微信支付回调广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Listens for payment results sent with ACTION_NAME; errCode defaults to -3 when
            // absent, so only an explicit 0 counts as success and loads the success page.
            if (intent.getAction().equals(ACTION_NAME)) {
                String msg = intent.getStringExtra("msg");// 需要显示的内容
                int code = intent.getIntExtra("errCode", -3);
                if (code == 0) {// 支付成功
                    webview.loadUrl(Constants.SUC_URL, null);
                } else {
                    // Any other code shows the sender's msg text, which may be null if the extra
                    // was not set.
                    CommonUtils.showToast(getActivity(), msg);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver field is always set, so it is
        // always unregistered here.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Registers for ACTION_NAME broadcasts only; called once from onCreate.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Every diagnostic in the clients goes through here at error level, tagged with the class
     * name.
     */
    private void printMessage(String message) {
        LogHelper.e(getClass().getSimpleName(), message);
    }

    /** A link from outside may open only the app's own pages, which get the "hezi" bridge and the login cookies. */
    private boolean isTrustedUrl(String link) {
        // A null link parses as an empty string, which has no scheme, so it is rejected.
        Uri u = Uri.parse(link == null ? "" : link);
        String host = u.getHost() == null ? "" : u.getHost().toLowerCase(Locale.US);
        return ("https".equalsIgnoreCase(u.getScheme()) || "http".equalsIgnoreCase(u.getScheme()))
                && (host.equals("gamebox.example") || host.endsWith(".gamebox.example"));
    }

}
