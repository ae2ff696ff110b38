package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 全屏模拟工具
 */
public class HomeFullScreenLayout extends LinearLayout {

	private boolean needsPadding = true;

	public HomeFullScreenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Padding is computed only on the first layout and pushes content to the bottom-right: width
		// 1080 with a child width of 1000 gives left padding 80. Later size changes are not picked
		// up.
		if (needsPadding) {
			View firstChild = getChildAt(0);
			setPadding((r - l) - firstChild.getMeasuredWidth(), (b - t)
					- firstChild.getMeasuredHeight(), 0, 0);
			needsPadding = false;
		}
		super.onLayout(changed, l, t, r, b);
	}
}
