// Stand-in for org.xwalk.core.XWalkResourceClient (Crosswalk, not served by Maven Central): the page-loading
// callbacks of an XWalkView, fed by the WebView's WebViewClient and WebChromeClient, which it installs on the view.
package org.xwalk.core;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XWalkResourceClient {

    /**
     * Constructing this client installs it on the view here, replacing any WebViewClient and
     * WebChromeClient set before, whereas in Crosswalk a client takes effect only once passed to
     * XWalkView.setResourceClient.
     */
    public XWalkResourceClient(final XWalkView view) {
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                onLoadStarted(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                onLoadFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                onReceivedLoadError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return shouldInterceptLoadRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return XWalkResourceClient.this.shouldOverrideUrlLoading(view, url);
            }
        });
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                XWalkResourceClient.this.onProgressChanged(view, newProgress);
            }
        });
    }

    public void onLoadStarted(XWalkView view, String url) {
    }

    public void onLoadFinished(XWalkView view, String url) {
    }

    public void onProgressChanged(XWalkView view, int progressInPercent) {
    }

    public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
    }

    public WebResourceResponse shouldInterceptLoadRequest(XWalkView view, String url) {
        return null;
    }

    /** false: the view loads the url itself. */
    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }
}
