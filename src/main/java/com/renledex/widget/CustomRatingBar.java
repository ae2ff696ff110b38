/*
 * Fixed-size rating bar of five star slots. It paints every slot with the off star, then overlays
 * whole on stars for the integer part of rating. Any fractional part adds a half star in the next
 * slot.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.renledex.browser.R;

public class CustomRatingBar extends View {

	private float rating;
	private int starCount = 5;
	private int starPadding = 6;
	private Drawable offStar = getResources().getDrawable(R.drawable.ybui_star_small_off);
	private Drawable halfStar = getResources().getDrawable(R.drawable.ybui_star_small_half);
	private Drawable onStar = getResources().getDrawable(R.drawable.ybui_star_small_on);

	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (offStar != null) {
			int width = offStar.getIntrinsicWidth();
			int height = offStar.getIntrinsicHeight();
			for (int i = 0; i < starCount; i++) {
				// Slot i starts at starPadding / 2 + (starPadding + width) × i, so a width of 20
				// gives lefts 3, 29 and 55.
				offStar.setBounds(
						starPadding / 2 + (starPadding + width) * i,
						starPadding / 2,
						starPadding / 2 + (starPadding + width) * i + width,
						starPadding / 2 + height);
				offStar.draw(canvas);
			}
			if (onStar != null) {
				int position = (int) this.rating;
				for (int i = 0; i < position; i++) {
					onStar.setBounds(
							starPadding / 2 + (starPadding + width) * i,
							starPadding / 2,
							starPadding / 2 + (starPadding + width) * i+ width,
							starPadding / 2 + height);
					onStar.draw(canvas);
				}
				// For example, rating 3.4 draws three on stars and a half star in slot 3, and
				// leaves slot 4 off.
				if (rating - position > 0) {
					halfStar.setBounds(
							starPadding / 2 + (starPadding + width) * position,
							starPadding / 2,
							starPadding / 2 + (starPadding + width) * position + width,
							starPadding / 2 + height);
					halfStar.draw(canvas);
				}
			}
		}
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		// Ignores the measure specs. Width is one padding plus one star width per slot, and height
		// is one star height plus padding, e.g. 5 × 6 + 5 × 20 = 130 by 26.
		int width = starCount * starPadding;
		if (offStar != null) {
			width = width + starCount * offStar.getIntrinsicWidth();
			height = offStar.getIntrinsicHeight() + starPadding;
		}
		setMeasuredDimension(width, height);
	}

	public void setRating(float rating) {
		this.rating = rating;
		invalidate();
	}

}
