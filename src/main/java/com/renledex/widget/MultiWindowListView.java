/*
 * Fits a vertical list of children into the height LinearLayout measured, shrinking children from
 * the top when their total is too tall.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 多窗口列表
 * 
 */
public class MultiWindowListView extends LinearLayout {

	public MultiWindowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int pWidth = MeasureSpec.getSize(widthMeasureSpec);

		int pHeight = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			pHeight += child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;
		}

		pHeight = (pHeight > getMeasuredHeight()) ? getMeasuredHeight()
				: pHeight;

		// Walking from the last child upward, each child gets its exact width minus margins and at
		// most its natural height within the room left, so lower children stay whole. For example,
		// with room 300 and two 200-pixel children, the last child gets 200 and the first gets
		// 100.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();

			int cHeight = pHeight - lp.topMargin - lp.bottomMargin;

			int widthSpec = MeasureSpec.makeMeasureSpec(pWidth
					- lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(
					Math.max(0, Math.min(cHeight, child.getMeasuredHeight())),
					MeasureSpec.EXACTLY);

			child.measure(widthSpec, heightSpec);
			
			pHeight = cHeight - child.getMeasuredHeight();
		}
	}
}
