/*
 * Fills the frame with every child except the second, which it lifts to sit just above the soft
 * keyboard. Each layout reads the window's visible display frame and this view's screen position.
 * Child 1 is measured at full width with unrestricted height. When the visible bottom lies above b
 * and showEnable is true, child 1 is placed with its bottom on the visible edge. Otherwise child 1
 * collapses to zero height at the top.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 首页FastInputBar所在布局，当键盘出现时，控制推出到键盘上方
 * 
 */
public class HomeFastInputLayout extends FrameLayout {

	private Rect visibleFrame;
	private DisplayMetrics displayMetrics;
	private int location[];
	private boolean showEnable;

	public HomeFastInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		visibleFrame = new Rect();
		location = new int[2];

		displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);// 获取屏幕 尺寸 信息

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int left = 0;
			int top = 0;
			int right = r - l;
			int bottom = b - t;

			if (i == 1) {
				getWindowVisibleDisplayFrame(visibleFrame);
				getLocationOnScreen(location);
				
				int mItemWidth = right;
				int mItemHeight = 0;
				int widthMeasureSpecX = MeasureSpec.makeMeasureSpec(mItemWidth, MeasureSpec.EXACTLY);
				int heightMeasureSpecY = MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.UNSPECIFIED);
				child.measure(widthMeasureSpecX, heightMeasureSpecY);
				if (visibleFrame.bottom < b && showEnable) {
					// Converts the screen edge to local coordinates. For example, visible bottom
					// 1200, view at screen y 100 and child height 150 give top 950 and bottom
					// 1100.
					bottom = visibleFrame.bottom - location[1] ;
					top = bottom - child.getMeasuredHeight();
				} else {
					bottom = 0;
					top = 0;
				}
			}
			
			child.layout(left, top, right, bottom);
			invalidate();
		}
	}

	public void setShowEnable(boolean showEnable) {
		this.showEnable = showEnable;
		// requestLayout makes the new flag apply on the next layout pass, where onLayout reads it.
		requestLayout();
	}
}
