/*
 * Callback for an item click, giving the item's position, its view and its parent.
 */
package com.renledex.browser.Ipaynow.game7724.update;

import android.view.View;
import android.view.ViewParent;

/**
 * item点击事件
 */
public interface OnItemClickListener {
    void onItemClick(int position, View v, ViewParent parent);
}
