/*
 * Callback with no arguments; implementers must read the new size from the view themselves.
 */
package com.renledex.widget;

/**
 * 控件尺寸变化回调
 */
public interface SizeChangeListener {
    void onSizeChange();
}
