/*
 * A tips dialog that cannot be cancelled by the back key or an outside touch. It inflates its own
 * layout, shows a fixed page in an embedded web view, and has sure and cancel text buttons. The
 * buttons only forward to the OnClick listener and never dismiss the dialog, so the listener
 * decides when it closes. The WebViewClient sends links with one custom-scheme prefix to an
 * external VIEW intent, which needs the constructor's context to be an Activity. It also cancels
 * SSL errors, client-certificate requests and HTTP auth requests, and logs load errors. The
 * WebChromeClient drives the progress bar, and every log line goes through printMessage.
 */
package com.renledex.browser.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.widget.MyWebView;

/**
 * The dialog is its own click listener, so one onClick serves both buttons by switching on the
 * view id.
 */
public class YYBTipsDialog extends AlertDialog implements View.OnClickListener{

    /**
     * With no listener set, both buttons do nothing and the dialog stays open.
     */
    private OnClick listener;

    public YYBTipsDialog setListener(OnClick listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two buttons fall through without any action.
        switch (view.getId()){
            case R.id.box7724_yyb_tips_dialog_tview_cancel:
                if(listener!=null){
                    listener.cancelOnclick();
                }
                break;
            case R.id.box7724_yyb_tips_dialog_tview_sure:
                if(listener!=null){
                    listener.sureOnclick();
                }
                break;
        }
    }


    public interface OnClick{
        void sureOnclick();
        void cancelOnclick();
    }

    private ProgressBar progressBar;
    private MyWebView webView;
    private TextView tviewContent,tviewCancel,tviewSure;

    /**
     * Kept for inflating the layout and for starting activities from web links.
     */
    private Context context;

    public YYBTipsDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built only in onCreate, so the web page starts loading when the dialog is
        // first shown.
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.box7724_yyb_tips_dialog,null);
        ViewGroup rootViewParent = (ViewGroup) rootView.getParent();
        if(rootViewParent!=null){
            rootViewParent.removeView(rootView);
        }

        tviewContent = (TextView) rootView.findViewById(R.id.box7724_yyb_tips_dialog_tview_content);
        progressBar = (ProgressBar) rootView.findViewById(R.id.box7724_yyb_tips_dialog_progressBar);
        webView = (MyWebView) rootView.findViewById(R.id.box7724_yyb_tips_dialog_webview);
        tviewSure = (TextView) rootView.findViewById(R.id.box7724_yyb_tips_dialog_tview_sure);
        tviewCancel = (TextView) rootView.findViewById(R.id.box7724_yyb_tips_dialog_tview_cancel);

        // Replaces AlertDialog's default content with this inflated view.
        setContentView(rootView);
        tviewSure.setOnClickListener(this);
        tviewCancel.setOnClickListener(this);

        // Both clients are attached before loadUrl, so the first page's start, progress and errors
        // all reach them.
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mWebChromeClient);
        webView.loadUrl("https://www.portal.example/app/v2/html/telluserauthority");
        // Makes any links in the content text respond to taps.
        tviewContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            printMessage("shouldOverrideUrlLoading "+url);
            // A null URL goes to the base behaviour and is not string-matched.
            if(url==null){
                return super.shouldOverrideUrlLoading(webView,url);
            }
            //形如 m7724://launch/xweb?URL_TITLE=... 的链接交给应用内页面打开
            else if(url.trim().startsWith("m7724://launch/xweb?URL_TITLE=")){
                // The URL is handed, unchanged, to whichever activity handles the custom scheme.
                // Returning true stops the web view from loading it itself.
                Uri uri = Uri.parse(url);
                Intent intent  = new Intent("android.intent.action.VIEW", uri);
                ((Activity)context).startActivity(intent);
                return true;
            }else{
                return super.shouldOverrideUrlLoading(webView,url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            printMessage("shouldOverrideUrlLoading1  ");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            printMessage("onPageStarted "+url);
            // Each new page resets the bar to 0 and shows it, so a later page does not start from
            // the previous page's value.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is hidden here and also when progress reaches 100, so either path leaves it
            // hidden.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            printMessage("onReceivedError0 "+errorCode+" "+description+" "+failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // getErrorCode and getDescription exist from API 23, so API 22 and below log the
            // error's toString instead.
            printMessage("onReceivedError1 "+(Build.VERSION.SDK_INT>22?(error.getErrorCode()+" "+error.getDescription()):error.toString
                    ()));
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // getStatusCode and getReasonPhrase are used only on API 23 and above; lower levels
            // log toString.
            printMessage("onReceivedHttpError "+(Build.VERSION.SDK_INT>22?(errorResponse.getStatusCode()+" "+errorResponse.getReasonPhrase()):errorResponse
                    .toString()));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            printMessage("onReceivedSslError "+error.toString());
            // Any certificate error stops the load instead of proceeding.
            handler.cancel();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            printMessage("onReceivedClientCertRequest ");
            // Client-certificate requests are always declined.
            request.cancel();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            printMessage("onReceivedHttpAuthRequest "+host);
            // HTTP authentication is always declined, so protected pages fail to load.
            handler.cancel();
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // For example, progress 45 shows the bar at 45, and progress 100 hides it.
            progressBar.setVisibility(newProgress==100?View.GONE:View.VISIBLE);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage msg) {
            printMessage("onConsoleMessage "+msg.message());
            // Logs the console message, then returns the base result so the default handling is
            // kept.
            return super.onConsoleMessage(msg);
        }

    };

    private void printMessage(String message) {
        // All messages share one fixed tag and are logged at error level through LogHelper.
        LogHelper.e("ServiceDialog",message);
    }
}
