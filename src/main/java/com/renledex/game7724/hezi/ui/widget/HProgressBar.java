/*
 * Custom horizontal progress bar drawn entirely in onDraw: a white rounded background, a colored
 * rounded outline of width border, then a filled bar whose length is progress times the inner
 * width. setProgress stores a value from 0.0 to 1.0 and requests a redraw. Each draw first settles
 * the corner radius from the current size, so by default the radius is half the height, which
 * gives pill-shaped ends.
 */
package com.renledex.game7724.hezi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HProgressBar extends View {
	private float radiusX; // 圆角x半径
	private float radiusY; // 圆角y半径
	/**
	 * setProgress rejects values outside 0 to 1, so this stays in that range.
	 */
	private float progress = 0f;// 进度 0.0-1.0

	private Paint mPaint;
	private RectF mRectf;
	private float border = 2f;
	private int edgeColor = Color.parseColor("#00b3fe");
	private int progressColor = Color.parseColor("#00b3fe");

	public HProgressBar(Context context) {
		super(context);
		init();
	}

	public HProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		radiusX = 0;
		radiusY = 0;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.drawColor(Color.TRANSPARENT);
		// Must run before the drawing helpers, because radiusX starts at 0 and they read it.
		checkRadiusXY();
		drawBg(canvas);
		drawEdge(canvas);
		drawProgress(canvas);
	}

	private void drawBg(Canvas canvas) {
		mPaint.setStrokeWidth(0);
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.FILL);
		mRectf = new RectF(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(mRectf, radiusX, radiusX, mPaint);
	}

	private void drawEdge(Canvas canvas) {
		mPaint.setStrokeWidth(border);
		mPaint.setColor(edgeColor);
		mPaint.setStyle(Paint.Style.STROKE);
		// Inset by half the stroke width so that the whole stroke lies inside the view bounds.
		mRectf = new RectF(border / 2, border / 2, getWidth()
				- (border / 2), getHeight() - (border / 2));
		canvas.drawRoundRect(mRectf, radiusX, radiusX, mPaint);
	}

	private void drawProgress(Canvas canvas) {
		mPaint.setStrokeWidth(0);
		mPaint.setColor(progressColor);
		mPaint.setStyle(Paint.Style.FILL);

		// Radius of the inner end cap: for a view 40px high with border 2, (40 - 4) / 2 = 18.
		float mRadius = (getHeight() - border * 2) * 1 / 2;
		float TW = (getWidth() - (border * 2)) * progress;
		// While the bar is shorter than one cap diameter, the fill is built from two filled circle
		// segments spanning 2*angle each; with radius 18 and TW 9, angle = acos((18 - 4.5) / 18) ≈
		// 41.4°.
		if (TW <= 2 * mRadius) {
			double angle = Math.acos((mRadius - (TW / 2)) / mRadius) * 180
					/ Math.PI;
			mRectf = new RectF(-(mRadius
					+ (mRadius - TW - border)),
					border, -(mRadius
							+ (mRadius - TW - border))
							+ (mRadius * 2), border + (mRadius * 2));
			canvas.drawArc(mRectf, (float) -angle, (float) (2 * angle), false,
					mPaint);
			mRectf = new RectF(border, border, border
					+ (mRadius * 2), (mRadius * 2) + border);
			canvas.drawArc(mRectf, (float) (180 - angle),
					(float) (2 * angle), false, mPaint);
		} else {
			// Past the cap width the fill is an ordinary rounded rect inset by border, with its
			// radius reduced by border so it follows the outline's curve.
			mRectf = new RectF(border, border, TW + border, getHeight()
					- border);
			canvas.drawRoundRect(mRectf, radiusX - border, radiusX - border,
					mPaint);
		}
	}

	public void setProgress(float pr) {
		if (pr < 0 || pr > 1) {
			return;
		}
		this.progress = pr;
		invalidate();
	}

	/**
	 * A zero radius means unset and becomes half the height, while radiusX is also capped at half
	 * the width. Integer division applies, so a view 41px high gets a radius of 20.
	 */
	private void checkRadiusXY() {
		if (radiusX > getWidth() / 2) {
			radiusX = getWidth() / 2;
		} else if (radiusX == 0f) {
			radiusX = getHeight() / 2;
		}
		if (radiusY > getHeight() / 2) {
			radiusY = getHeight() / 2;
		} else if (radiusY == 0f) {
			radiusY = getHeight() / 2;
		}
	}
}
