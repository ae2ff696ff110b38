/*
 * Holds the list of WebViews that form the browser's tabs and keeps it in step with the
 * MultiWindowLayout that displays them, so a list index equals a layout selection index. Each new
 * tab sends page start, finish, progress, title, icon and download events to WebKitListener.
 * History updates go to BrowserCallback only for the tab on screen. Navigation methods act on the
 * tab at currentIndex and do nothing or return defaults when no tab exists. Closing a tab removes
 * its view and destroys its WebView, so a closed WebView must not be used again.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renledex.browser.R;
import com.renledex.browser.d.WebKitListener;
import com.renledex.widget.CustomWebView;
import com.renledex.widget.MultiWindowLayout;
import com.renledex.widget.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器的多个标签页：每个标签一个 CustomWebView，放在 MultiWindowLayout 中只显示当前标签；
 * 网页事件交给 WebKitListener，地址变化交给 BrowserCallback，触摸交给 touchListener，
 * 长按交给页面（View.OnLongClickListener）。
 */
public class BrowserPagerController {
    /**
     * Reported as the current URL when there is no tab or the page has no URL yet.
     */
    private static final String BLANK = "about:blank";

    private final Activity activity;
    private final MultiWindowLayout windows;
    private final ProgressBarView progressBar;
    private final WebKitListener webKitListener;
    private final BrowserCallback browserCallback;
    private final View.OnTouchListener touchListener;
    private final List<CustomWebView> tabs = new ArrayList<CustomWebView>();
    /**
     * Index into tabs of the tab on screen. getCurrentWebView checks for an empty list before
     * reading it.
     */
    private int currentIndex;

    public BrowserPagerController(Activity activity, View homeBrowser, WebKitListener webKitListener,
                                  BrowserCallback browserCallback, View.OnTouchListener touchListener) {
        this.activity = activity;
        // The casts require these ids to hold a MultiWindowLayout and a ProgressBarView.
        this.windows = (MultiWindowLayout) homeBrowser.findViewById(R.id.home_browser_windows);
        this.progressBar = (ProgressBarView) homeBrowser.findViewById(R.id.home_browser_progress);
        this.webKitListener = webKitListener;
        this.browserCallback = browserCallback;
        this.touchListener = touchListener;
    }

    private CustomWebView createTab() {
        final CustomWebView webView = new CustomWebView(activity, null);
        webView.applySettings();
        webView.setOnTouchListener(touchListener);
        // Long presses reach the activity only if it implements OnLongClickListener; otherwise no
        // long-press listener is set here.
        if (activity instanceof View.OnLongClickListener) {
            webView.setOnLongClickListener((View.OnLongClickListener) activity);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webKitListener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webKitListener.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Background tabs also update their history. This check keeps them from changing
                // the address the host shows, and it compares against whichever tab is current
                // when the callback arrives.
                if (view == getCurrentWebView()) {
                    browserCallback.onUrlChanged(url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webKitListener.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                webKitListener.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                webKitListener.onFaviconReceived(view, icon);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The file name is guessed from the URL, the Content-Disposition header and the
                // MIME type; the user agent and the content length are not passed on.
                webKitListener.onDownloadRequest(URLUtil.guessFileName(url, contentDisposition, mimetype), url);
            }
        });
        return webView;
    }

    /**
     * 在新标签中打开网址，并切换到该标签。
     */
    public void addTab(String url) {
        CustomWebView webView = createTab();
        tabs.add(webView);
        // The tab is appended to both the list and the layout, so their indexes stay equal.
        windows.addView(webView);
        // The tab is selected before loading, so the first history callback for its page already
        // sees it as current and reports its URL.
        selectTab(tabs.size() - 1);
        webView.loadUrl(url);
    }

    /**
     * 在当前标签中打开网址；没有标签时先新建。
     */
    public void loadUrl(String url) {
        // With no tab yet, loading creates one instead of failing on a null WebView.
        if (tabs.isEmpty()) {
            addTab(url);
        } else {
            getCurrentWebView().loadUrl(url);
        }
    }

    public void selectTab(int idx) {
        // Out-of-range indexes are ignored and leave the current tab unchanged; for example, -1
        // after the last tab closes.
        if (idx < 0 || idx >= tabs.size()) return;
        currentIndex = idx;
        windows.setSelection(idx);
    }

    public void switchTo(int idx) {
        selectTab(idx);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public WebView getWebView(int idx) {
        // Unlike selectTab, there is no range check: an index outside 0 to getTabCount()-1 throws
        // IndexOutOfBoundsException.
        return tabs.get(idx);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public WebView getCurrentWebView() {
        return tabs.isEmpty() ? null : tabs.get(currentIndex);
    }

    public String getCurrentUrl() {
        WebView webView = getCurrentWebView();
        String url = webView == null ? null : webView.getUrl();
        return url == null ? BLANK : url;
    }

    public String getCurrentTitle() {
        WebView webView = getCurrentWebView();
        String title = webView == null ? null : webView.getTitle();
        // Returns an empty string rather than null when there is no tab or no title yet.
        return title == null ? "" : title;
    }

    public boolean canGoBack() {
        WebView webView = getCurrentWebView();
        return webView != null && webView.canGoBack();
    }

    public boolean canGoForward() {
        WebView webView = getCurrentWebView();
        return webView != null && webView.canGoForward();
    }

    public void goBack() {
        // canGoBack already covers the no-tab case, so getCurrentWebView is not null here.
        if (canGoBack()) getCurrentWebView().goBack();
    }

    public void goForward() {
        if (canGoForward()) getCurrentWebView().goForward();
    }

    public void reload() {
        WebView webView = getCurrentWebView();
        if (webView != null) webView.reload();
    }

    /**
     * 关闭一个标签
     */
    public void closeTab(int idx) {
        if (idx < 0 || idx >= tabs.size()) return;
        CustomWebView webView = tabs.remove(idx);
        // Closing a tab before the current one shifts the index down so the same page stays
        // selected: with tabs 0 to 3 and current 2, closing 0 makes current 1. Closing the current
        // tab keeps the index, which then points at the following tab or is clamped below. With
        // tabs 0 to 2 and current 2, closing 2 selects min(2, 1) = 1.
        if (idx < currentIndex) currentIndex--;
        windows.removeView(webView);
        webView.destroy();
        // After the last tab closes, this passes -1, which selectTab ignores.
        selectTab(Math.min(currentIndex, tabs.size() - 1));
    }

    public void clearTabs() {
        for (CustomWebView webView : tabs) {
            windows.removeView(webView);
            webView.destroy();
        }
        tabs.clear();
        // Resets the index without touching the layout selection; the next addTab selects index 0
        // again.
        currentIndex = 0;
    }

    public void closeAll() {
        clearTabs();
    }

    /**
     * 加载进度，100 时隐藏进度条。
     */
    public void setProgress(int progress) {
        // Any value of 100 or more hides the bar, and 35 shows it at 35. The value is stored even
        // while the bar is hidden.
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        progressBar.setProgress(progress);
    }
}
