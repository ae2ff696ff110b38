/*
 * Asks the host to open the navigator or the history list.
 */
package com.renledex.browser.b;

/**
 * 快捷导航。
 */
public interface NavigationCallback {
    void launchNavigator();

    void onHistoryRequested();
}
