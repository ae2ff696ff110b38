/*
 * A FrameLayout whose drawChild override only delegates to FrameLayout, so children draw exactly
 * as in a plain FrameLayout.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class WebSiteLayout extends FrameLayout {

	public WebSiteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		return super.drawChild(canvas, child, drawingTime);
	}

}
