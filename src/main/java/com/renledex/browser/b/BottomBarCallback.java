/*
 * Actions that bottom toolbar buttons ask their host to perform.
 */
package com.renledex.browser.b;

/**
 * 底部工具栏：后退、前进、主页、刷新、标签。
 */
public interface BottomBarCallback {
    void goBack();

    void goForward();

    void goHome();

    void reload();

    void showTabs();
}
