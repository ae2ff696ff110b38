package com.renledex.browser.fragments.home.biwan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Background of the home tab's top: the banner colour at the top fading to transparent white at
 * the bottom. A start colour of -1 (white) gives a plain white top.
 */
public class BiwanTopDrawable extends Drawable {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor = Color.WHITE;
    private int endColor = 0x00FFFFFF;

    public void setStartColor(int color) {
        startColor = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(bounds, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
