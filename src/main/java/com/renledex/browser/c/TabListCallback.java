/*
 * Lets a listener rebuild the tab list or close every tab.
 */
package com.renledex.browser.c;

/**
 * 标签列表的重置与全部关闭。
 */
public interface TabListCallback {
    void resetTabs();

    void closeAllTabs();
}
