/*
 * ImageView that sizes itself to its bitmap and draws the bitmap rotated by degrees about the
 * view's centre. setdegrees jumps straight to an angle. animateDegrees cancels any running Timer
 * and schedules a RotateTimerTask every 50 ms, starting from the current angle.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;

public class ArrowImageView extends ImageView {

	float degrees;
	float targetDegrees;
	int tick;
	Timer timer;
	private Bitmap bitmap;
	private Matrix matrix=new Matrix();

	public ArrowImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void animateDegrees(float delta, float deltaDegrees, long duration) {
		float from = degrees;
		tick = 0;

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// Mid-animation, the new target is the old target plus deltaDegrees minus the current
		// angle; for example, degrees 30, target 90 and delta 180 give 240. At rest, the target is
		// just deltaDegrees.
		if (degrees != targetDegrees) {
			targetDegrees = targetDegrees + deltaDegrees - degrees;
		} else {
			targetDegrees = deltaDegrees;
		}

		float deltaPercent = (targetDegrees - delta) / duration;
		timer = new Timer();
		timer.schedule(new RotateTimerTask(this, from, deltaPercent), 50, 50);
	}

	public float getDegrees() {
		return degrees;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(this.degrees, this.getWidth() / 2, this.getHeight() / 2);
		canvas.drawBitmap(bitmap,matrix,null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs. The bitmap must already be set through setImageDrawable,
		// which needs a BitmapDrawable.
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		this.bitmap = ((BitmapDrawable) drawable).getBitmap();
		invalidate();
	}

	public void setdegrees(float degrees) {
		this.degrees = degrees;
		this.targetDegrees = degrees;
		this.invalidate();
	}
}
