/*
 * Fills its bounds with a rounded rectangle shaded by a vertical gradient between two colors. The
 * constructor takes both colors and a corner radius in dp. onBoundsChange or setBounds copy the
 * bounds into mBounds, which draw reads.
 */
package com.renledex.browser.drawables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.utils.DensityUtil;

public class Sub1ColorDrawable extends Drawable {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
    private RectF mBounds = new RectF();
    private int startColor = Color.parseColor("#43d3a2");
    private int endColor = Color.parseColor("#a5e2e5");
    private int radius = 30;

    public Sub1ColorDrawable(int start, int end, int r) {
        startColor = start;
        endColor = end;
        // The radius is converted to pixels through the application object, which must already be
        // set when this constructor runs.
        this.radius = DensityUtil.dip2px(Game7724Application.app, r);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws nothing when either side is shorter than two radii; e.g. a radius of 24 px needs
        // bounds of at least 48 by 48.
        if (mBounds.width() < radius * 2 || mBounds.height() < radius * 2) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        // The gradient starts with startColor at mBounds.bottom and reaches endColor at
        // mBounds.top. The x values are 0, so it varies only vertically.
        mPaint.setShader(new LinearGradient(0, mBounds.bottom, 0, mBounds.top, startColor, endColor, Shader.TileMode.MIRROR));
        canvas.drawRoundRect(mBounds, radius, radius, mPaint);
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
        mBounds.left = bounds.left;
        mBounds.top = bounds.top;
        mBounds.right = bounds.right;
        mBounds.bottom = bounds.bottom;
        invalidateSelf();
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
