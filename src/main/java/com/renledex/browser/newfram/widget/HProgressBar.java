/*
 * A custom View that draws a horizontal pill-shaped progress bar: a white rounded background, a
 * stroked outline, and a filled bar whose length is progress times the inner width. onDraw fixes
 * the corner radius before each pass, then paints the three layers in order. All three share one
 * Paint whose stroke and style each layer resets. setProgress stores a fraction from 0 to 1 and
 * requests a redraw.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HProgressBar extends View {


    private Paint mPaint;
    private RectF mRectf;
    private float progress = 0;
    private float radiusX;
    private float radiusY;
    /**
     * Stroke width of the outline in pixels; the progress fill is inset by this amount on every
     * side.
     */
    private float border = 2;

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

    public HProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // Must run before drawing, because the radius is derived from getWidth and getHeight,
        // which are only set once layout has happened.
        checkRadiusXY();
        drawBg(canvas);
        drawEdge(canvas);
        drawProgress(canvas);
    }

    /**
     * 背景
     *
     * @param canvas
     */
    private void drawBg(Canvas canvas) {
        mPaint.setStrokeWidth(0);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mRectf = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectf, radiusX, radiusX, mPaint);
    }

    /**
     * 边框
     *
     * @param canvas
     */
    private void drawEdge(Canvas canvas) {
        mPaint.setStrokeWidth(border);
        mPaint.setColor(edgeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // Insetting by half the stroke keeps the whole outline inside the view, since a stroke is
        // centred on its path.
        mRectf = new RectF(border / 2, border / 2, getWidth() - border / 2, getHeight() - border / 2);
        canvas.drawRoundRect(mRectf, radiusX, radiusX, mPaint);
    }

    /**
     * 进度
     *
     * @param canvas
     */
    private void drawProgress(Canvas canvas) {
        mPaint.setStrokeWidth(0);
        mPaint.setColor(progressColor);
        mPaint.setStyle(Paint.Style.FILL);
        // pRadius is half the inner height, the radius of the rounded ends; a bar shorter than
        // twice this cannot be a full-height rounded rect.
        float pRadius = (getHeight() - border * 2) * 1.0f / 2;
        float lLength = (getWidth() - border * 2) * progress;
        // Short bars are drawn as a lens made of two circle segments. With height 20, border 2 and
        // progress 0.05 of an inner width of 196: pRadius is 8, lLength 9.8 and the angle about 67
        // degrees. The circles are centred at x 3.8 and x 10, and their chords meet at x 6.9.
        // Together the segments span x 2 to 11.8, exactly lLength wide.
        if (lLength <= pRadius * 2) {
            double angle = Math.acos((pRadius - lLength / 2) / pRadius) * 180 / Math.PI;
            float left = -(pRadius + (pRadius - lLength - border));
            RectF rectF = new RectF(left, border, left + pRadius * 2, border + pRadius * 2);
            canvas.drawArc(rectF, (float) (-angle), (float) (angle * 2), false, mPaint);
            left = border;
            rectF = new RectF(left, border, left + pRadius * 2, border + pRadius * 2);
            canvas.drawArc(rectF, (float) (180 - angle), (float) (angle * 2), false, mPaint);
        } else {
            mRectf = new RectF(border, border, lLength + border, getHeight() - border);
            canvas.drawRoundRect(mRectf, radiusX - border, radiusX - border, mPaint);
        }
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // Values outside 0..1 are ignored and the previous progress is kept.
        if (progress < 0 || progress > 1) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * A radius of 0 becomes half the height, giving round ends, and a radius wider than half the
     * width is cut to that. The result is stored, so after the first draw it is not recomputed
     * from a new height.
     */
    private void checkRadiusXY() {
        if (radiusX > getWidth() / 2) {
            radiusX = getWidth() / 2;
        } else if (radiusX == 0) {
            radiusX = getHeight() / 2;
        }
        if (radiusY > getHeight() / 2) {
            radiusY = getHeight() / 2;
        } else if (radiusY == 0) {
            radiusY = getHeight() / 2;
        }
    }
}
