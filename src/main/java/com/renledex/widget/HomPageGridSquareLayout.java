/*
 * Lays out a column whose first child is a square sized from the container width, with further
 * children below it. onMeasure gives the container a height of its width plus the third child's
 * height. It forces child 0 to the width minus its horizontal margins by the width minus its
 * vertical margins. onLayout places child 0 in that square and child 1 at its margins from the
 * top-left corner, overlapping the square at its measured size. Every later child fills the band
 * from y = width to the bottom.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 九宫格layout
 */
public class HomPageGridSquareLayout extends HomePageViewGroup {

	public HomPageGridSquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// Children must carry LinearLayout.LayoutParams, or this cast throws.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView
					.getLayoutParams();
			int top = 0;
			int left = 0;
			int right = 0;
			int bottom = 0;
			if (i == 0) {
				left = params.leftMargin;
				top = params.topMargin;
				right = getWidth() - params.rightMargin;
				// Both edges come from the width: width 1080 with all margins 10 puts child 0 at
				// (10, 10) to (1070, 1070).
				bottom = getWidth() - params.bottomMargin;
			} else if (i == 1) {
				left = params.leftMargin;
				top = params.topMargin;
				right = left + childView.getMeasuredWidth();
				bottom = top + childView.getMeasuredHeight();
			} else {
				left = params.leftMargin;
				top = getWidth();
				right = getWidth();
				bottom = getHeight();
			}
			childView.layout(left, top, right, bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		MeasureSpec.getSize(heightMeasureSpec);

		int measuredWidth = width;
		// 第一个子View为正方形，高度从宽度算起
		int measuredHeight = width;

		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView
					.getLayoutParams();
			// Children after the first get the parent's own specs unchanged.
			int childWidthMeasureSpec = widthMeasureSpec;
			int childHeightMeasureSpec = heightMeasureSpec;
			if (i == 0) {
				childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width
						- params.leftMargin - params.rightMargin,
						MeasureSpec.EXACTLY);
				childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(width
						- params.topMargin - params.bottomMargin,
						MeasureSpec.EXACTLY);
			}
			measureChild(childView, childWidthMeasureSpec,
					childHeightMeasureSpec);
			// Only the third child adds height: width 1080 and a 300 px third child give 1080 x
			// 1380.
			if (i == 2) {
				measuredHeight += childView.getMeasuredHeight();
			}
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

}
