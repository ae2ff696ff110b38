/*
 * Lets views report address changes and request loads in the current or a new tab.
 */
package com.renledex.browser.b;

/**
 * 当前网页的地址变化与新开标签。
 */
public interface BrowserCallback {
    void onUrlChanged(String url);

    void onNewTabUrl(String url);

    void loadUrl(String url);
}
