/*
 * Extends ScrollViewWithListenBottom, and its single two-argument constructor lets it be inflated
 * from XML. All of its scrolling and bottom-detection behavior comes from the parent class.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import java.lang.reflect.Field;
import com.renledex.browser.Ipaynow.game7724.widget.ScrollViewWithListenBottom;

/**
 * 带滚动监听的ScrollView.
 */

public class DasScrollView extends ScrollViewWithListenBottom {

    protected Field scrollView_mScroller;
    private int Scroll_height = 0;
    private int view_height = 0;

    private static final String TAG = "DasScrollView";

    public DasScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GestureDetector mGestureDetector;

}
