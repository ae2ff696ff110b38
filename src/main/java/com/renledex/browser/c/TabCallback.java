/*
 * Lets a listener act on a tab by its index, by switching or selecting.
 */
package com.renledex.browser.c;

/**
 * 切换标签。
 */
public interface TabCallback {
    void switchTab(int idx);

    void selectTab(int idx);
}
