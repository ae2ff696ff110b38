/*
 * Callback that shows the action menu for a long-pressed link at position x, y over the given
 * view.
 */
package com.renledex.browser.b;

import android.view.View;

/**
 * 网页上长按链接后的操作菜单。
 */
public interface ActionCallback {
    void showPopupMenu(int x, int y, View view, String url);
}
