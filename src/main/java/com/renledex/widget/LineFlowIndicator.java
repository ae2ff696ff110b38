/*
 * Page indicator that draws a full-width base line and a one-page-wide selected segment that
 * slides with the inherited position and positionOffset. When scrolling runs past the last page or
 * before the first, the segment is split into two clipped parts so it wraps across the edges. Line
 * heights and offsets come from styled attributes, and default colors fill in when the inherited
 * drawables are absent.
 */
package com.renledex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.renledex.browser.CaptureStyleables;

public class LineFlowIndicator extends FlowIndicator {
	private int lineHeight, selectedLineHeight, offsetY, selectedOffsetY;

	public LineFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, CaptureStyleables.LineFlowIndicator);
		// Absent attributes default to 1 px line heights and 0 px offsets.
		lineHeight = typedArray.getDimensionPixelSize(2, 1);
		selectedLineHeight = typedArray.getDimensionPixelSize(3, 1);
		offsetY = typedArray.getDimensionPixelSize(1, 0);
		selectedOffsetY = typedArray.getDimensionPixelSize(4, 0);
		typedArray.recycle();

		// Without a normal drawable from the base class a default color is set; otherwise the
		// drawable is passed through its setter again.
		if (normalDrawable == null) {
			setNormalColor(0xff427c97);
		} else {
			setNormalDrawable(normalDrawable);
		}
		if (selectedDrawable == null) {
			setSelectedColor(0xffeb7c1b);
		} else {
			setSelectedDrawable(selectedDrawable);
		}
	}

	private void drawNormalLine(Canvas canvas) {
		if (normalDrawable != null) {
			normalDrawable.setBounds(0, offsetY, getWidth(), offsetY + lineHeight);
			normalDrawable.draw(canvas);
		}
	}

	private void drawSelectedLine(Canvas canvas, int itemWidth) {
		if (selectedDrawable == null)
			return;
		// Past the last page: with 4 pages of 100 px, position 3 and offset 0.25, the left-gravity
		// clip shows 75% of a segment placed at 325 (325 to 400) and the right-gravity clip shows
		// 25% of one placed at -75 (0 to 25).
		if (positionOffset > 0 && position == getCounts() - 1) {
			ClipDrawable clipDrawable = new ClipDrawable(selectedDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			clipDrawable.setLevel((int) ((1 - positionOffset) * 10000));
			int left = (int) ((position + positionOffset) * itemWidth);
			clipDrawable.setBounds(left, selectedOffsetY, left + itemWidth, selectedOffsetY + selectedLineHeight);
			clipDrawable.draw(canvas);

			clipDrawable = new ClipDrawable(selectedDrawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
			clipDrawable.setLevel((int) (positionOffset * 10000));
			left = (int) (-(1 - positionOffset) * itemWidth);
			clipDrawable.setBounds(left, selectedOffsetY, left + itemWidth, selectedOffsetY + selectedLineHeight);
			clipDrawable.draw(canvas);
		} else if (positionOffset < 0 && position == 0) {
			float offset = -positionOffset;
			ClipDrawable clipDrawable = new ClipDrawable(selectedDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			clipDrawable.setLevel((int) (offset * 10000));
			int left = getWidth() - (int) (offset * itemWidth);
			clipDrawable.setBounds(left, selectedOffsetY, left + itemWidth, selectedOffsetY + selectedLineHeight);
			clipDrawable.draw(canvas);

			clipDrawable = new ClipDrawable(selectedDrawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
			clipDrawable.setLevel((int) ((1 - offset) * 10000));
			left = (int) (-offset * itemWidth);
			clipDrawable.setBounds(left, selectedOffsetY, left + itemWidth, selectedOffsetY + selectedLineHeight);
			clipDrawable.draw(canvas);
		} else {
			// Plain case: position 1 with offset 0.5 spans 150 to 250 px.
			selectedDrawable.setBounds((int) ((position + positionOffset) * itemWidth), selectedOffsetY,
					(int) ((position + positionOffset + 1) * itemWidth), selectedOffsetY + selectedLineHeight);
			selectedDrawable.draw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);

		// calculate width
		int itemWidth = getWidth() / counts;

		drawNormalLine(canvas);
		drawSelectedLine(canvas, itemWidth);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Tall enough for the lower of the two lines, e.g. max(1 + 0, 4 + 2) = 6 px; an exact
		// height can only enlarge this.
		int height = Math.max(lineHeight + offsetY, selectedLineHeight + selectedOffsetY);
		setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : 0, (heightMode == MeasureSpec.EXACTLY) ? Math.max(heightSize, height) : height);
	}

	/**
	 * Each setter override delegates to the base class and then invalidates so the new look is
	 * drawn.
	 */
	@Override
	public void setNormalBitmap(Bitmap normalbitmap) {
		super.setNormalBitmap(normalbitmap);
		invalidate();
	}

	@Override
	public void setNormalColor(int mNormalColor) {
		super.setNormalColor(mNormalColor);
		invalidate();
	}

	@Override
	public void setSelectedBitmap(Bitmap selectedbitmap) {
		super.setSelectedBitmap(selectedbitmap);
		invalidate();
	}

	@Override
	public void setSelectedColor(int mSelectedColor) {
		super.setSelectedColor(mSelectedColor);
		invalidate();
	}

}
