/*
 * Fills its bounds with a rounded rectangle in one color. The constructor takes the color and a
 * corner radius in pixels, with no dp conversion. Bounds reach mBounds through onBoundsChange or
 * setBounds, and draw reads them.
 */
package com.renledex.browser.drawables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.renledex.browser.common.utils.LogHelper;

public class TagbgDrawable extends Drawable {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
    private RectF mBounds = new RectF();
    private int bgColor = Color.parseColor("#ddfeff");
    private int radius = 30;

    public TagbgDrawable(int col, int r) {
        bgColor = col;
        radius = r;
    }

    @Override
    public void draw(Canvas canvas) {
        // The corner radius is capped at half the shorter side, e.g. 40 by 20 bounds give 10. The
        // capped value is used for this draw only.
        int radi = (int) (Math.min(mBounds.width(), mBounds.height()) / 2.0f);
        radi = radius > radi ? radi : radius;

        mPaint.setStyle(Paint.Style.FILL);
        // With no shader on this paint, the plain color set here is what fills the shape.
        mPaint.setColor(bgColor);
        canvas.drawRoundRect(mBounds, radi, radi, mPaint);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Copies the new bounds and requests a redraw.
        mBounds.left = bounds.left;
        mBounds.top = bounds.top;
        mBounds.right = bounds.right;
        mBounds.bottom = bounds.bottom;
        invalidateSelf();
        LogHelper.e("", "setBounds1 " + bounds.left + " " + bounds.top + " " + bounds.right + " " + bounds.bottom);
    }

    @Override
    public void setBounds(int l, int t, int r, int b) {
        // This override stores the rectangle and invalidates without calling super.setBounds, so
        // it updates neither the Drawable's own bounds nor onBoundsChange.
        mBounds.left = l;
        mBounds.top = t;
        mBounds.right = r;
        mBounds.bottom = b;
        invalidateSelf();
    }

}
