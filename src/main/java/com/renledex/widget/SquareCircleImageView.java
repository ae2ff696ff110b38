/*
 * Draws the image through SquareImageView, then overlays the ybui_circle_imageview drawable on the
 * top-left square whose side is the smaller of width and height.
 */
package com.renledex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.renledex.browser.R;

public class SquareCircleImageView extends SquareImageView {
	private Drawable circleDrawable;

	@SuppressLint("NewApi")
	public SquareCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Above API 10 the view renders into a hardware layer.
		if (Build.VERSION.SDK_INT > 10) {
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		
		// The drawable is loaded once here; onDraw only resets its bounds.
		circleDrawable = getResources().getDrawable(R.drawable.ybui_circle_imageview);
	}
	
	@Override
	 protected void onDraw(Canvas canvas) {
	       super.onDraw(canvas);
	       if (getWidth() > getHeight()) {
				circleDrawable.setBounds(0, 0, getHeight(), getHeight());
			} else {
				circleDrawable.setBounds(0, 0, getWidth(), getWidth());
			}
	      circleDrawable.draw(canvas);
	}
}
