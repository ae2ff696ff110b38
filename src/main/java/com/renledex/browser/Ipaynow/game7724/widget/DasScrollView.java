/*
 * A scroll view built from XML that adds no behaviour of its own and inherits the touch-release
 * scroll polling and top and bottom checks from ScrollViewWithListenBottom.
 */
package com.renledex.browser.Ipaynow.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import java.lang.reflect.Field;

/**
 * @ClassName: DasScrollView
 * 
 */
public class DasScrollView extends ScrollViewWithListenBottom {
	@SuppressWarnings("unused")
	private static final String TAG = "DasScrollView";
	private int Scroll_height = 0;
	private int view_height = 0;
	@SuppressWarnings("unused")
	private GestureDetector mGestureDetector;

	protected Field scrollView_mScroller;

	public DasScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
