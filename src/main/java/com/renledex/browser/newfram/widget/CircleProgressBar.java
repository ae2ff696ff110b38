/*
 * Draws an orange arc that rotates by re-posting one Runnable on the view's message queue. Each
 * run moves the start angle 10 degrees, redraws, and schedules itself 16 ms later while the view
 * is visible. startAnimation, setVisibility and onAttachedToWindow remove any pending run before
 * posting, so at most one run is queued. Detaching removes it.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round "loading" indicator of the screens: an arc that turns while the view is shown.
 */
public class CircleProgressBar extends View {
    /**
     * Sweep of the drawn arc. The remaining 90 degrees stay as a gap, which makes the rotation
     * visible.
     */
    private static final int ARC_SWEEP = 270;
    private static final int STEP_DEGREES = 10;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int startAngle = 0;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the angle in 0..350. For example, 350 + 10 wraps to 0.
            startAngle = (startAngle + STEP_DEGREES) % 360;
            invalidate();
            // The loop ends by itself once the view is hidden. setVisibility(VISIBLE) starts it
            // again.
            if (getVisibility() == VISIBLE) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FF8A00"));
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** Starts turning the arc (it also turns by itself whenever the view is made visible). */
    public void startAnimation() {
        // Removing first stops repeated calls from queuing a second loop, which would double the
        // turning speed.
        removeCallbacks(spin);
        post(spin);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        removeCallbacks(spin);
        if (visibility == VISIBLE) {
            post(spin);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the queued run so the loop does not keep going after the view leaves the window.
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 40 dp square, for example 80 px at density 2. resolveSize lets an exact
        // parent size, or a smaller at-most size, take over.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke so the stroke is not clipped, and centres the largest square
        // that fits. For a 100x60 view with an 8 px stroke, the oval is left 24, top 4, right 76,
        // bottom 56.
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, startAngle, ARC_SWEEP, false, paint);
    }
}
