/*
 * Square image view that paints a placeholder drawable over its image whenever type is "0", the
 * default. The overlay is drawn after super.onDraw so it sits on top, stretched to the full view.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.renledex.browser.R;

public class HomePageH5MostVisityImageView extends SquareImageView {
	private String type = "0";
	private Drawable placeholderDrawable = getResources().getDrawable(R.drawable.ybui_h5_most_visit_recommend);

	public HomePageH5MostVisityImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (placeholderDrawable != null && type.equals("0")) {
			placeholderDrawable.setBounds(0, 0, getWidth(), getHeight());
			placeholderDrawable.draw(canvas);
		}
	}

	/**
	 * Does not invalidate; the new type shows on the next draw.
	 */
	public void setType(String type) {
		this.type = type;
	}

}
