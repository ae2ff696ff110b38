/*
 * Lets the controller switch the host window into or out of full screen.
 */
package com.renledex.browser.b;

/**
 * 全屏显示。
 */
public interface FullScreenCallback {
    void setFullScreen(boolean show);
}
