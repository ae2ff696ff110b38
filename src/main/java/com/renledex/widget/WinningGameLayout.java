/*
 * Caps the total height of shown children at the height LinearLayout measured. When they overflow,
 * children are re-measured bottom to top at their own width, each limited to the room left, so the
 * upper ones are squeezed.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class WinningGameLayout extends LinearLayout {
	
	public WinningGameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int pHeight = 0;
		
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// isShown also requires every ancestor to be visible, so a hidden layout sums nothing
			// and skips re-measuring.
			if (!child.isShown()) {
				continue;
			}
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			
			pHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
		}
		
		if (pHeight > getMeasuredHeight()) {
			pHeight = getMeasuredHeight();
			
			for (int i = getChildCount() - 1; i >= 0; i--) {
				View child = getChildAt(i);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
				
				int cWidth = child.getMeasuredWidth();
				
				int widthSpec = MeasureSpec.makeMeasureSpec(cWidth, MeasureSpec.EXACTLY);
				int heightSpec = MeasureSpec.makeMeasureSpec(
						Math.max(0, Math.min(pHeight, child.getMeasuredHeight())), MeasureSpec.EXACTLY);
				
				child.measure(widthSpec, heightSpec);
				
				// Only non-GONE children subtract their height and margins. For room 250 and
				// children of 100, 100 and 100, the results are 50, 100 and 100.
				if (child.getVisibility() != View.GONE) {
					pHeight = pHeight - child.getMeasuredHeight() - lp.topMargin - lp.bottomMargin;
				}
			}
		}
	}
}
