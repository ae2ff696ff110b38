/*
 * Stacks child windows, which getCurrentView expects to be WebViews, and lays out only the
 * selected child at the layout's full size. Every other child gets empty bounds, so one window
 * shows at a time.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 支持多网页浏览窗口显示
 */
public class MultiWindowLayout extends FrameLayout {

	/**
	 * 当前显示的窗口索引
	 */
	private int selection = 0;

	public MultiWindowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebView getCurrentView() {
		return (WebView) getChildAt(selection);
	}

	public int getSelection() {
		return selection;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			if (selection == i) {
				child.layout(0, 0, getWidth(), getHeight());
			} else {
				child.layout(0, 0, 0, 0);
			}
		}
	}

	@Override
	public void removeView(View view) {
		super.removeView(view);
	}

	/**
	 * 显示当前窗口
	 */
	public void setSelection(int which) {
		// The selection is clamped to 0..childCount-1; with no children, min gives -1 and max
		// raises it to 0.
		selection = Math.min(which, getChildCount() - 1);
		selection = Math.max(selection, 0);
		requestLayout();
	}
}
