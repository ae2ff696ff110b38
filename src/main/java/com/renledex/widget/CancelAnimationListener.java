/*
 * Implemented by whoever needs the refresh result once the spin ends; it receives the view's
 * response string.
 */
package com.renledex.widget;

/**
 * 刷新图标停止旋转时回调，带回刷新得到的内容。
 */
public interface CancelAnimationListener {
    void onCancelAnimation(String response);
}
