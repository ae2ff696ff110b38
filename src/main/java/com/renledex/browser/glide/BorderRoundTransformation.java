/*
 * Glide transformation that draws the source picture into a new bitmap of the same size. The
 * picture is clipped to a rounded rectangle inset by margin, and a stroked rounded border is drawn
 * over it, further inset by borderMargin. getId folds every setting into the cache key so
 * differently styled copies are cached separately.
 */
package com.renledex.browser.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds a picture's corners (radius, px) inside a margin and draws a
 * border of the given width and colour, inset by borderMargin, around it.
 */
public class BorderRoundTransformation extends BitmapTransformation {
    private final int radius;
    private final int margin;
    private final int borderWidth;
    private final int borderColor;
    private final int borderMargin;

    public BorderRoundTransformation(Context context, int radius, int margin, int borderWidth, int borderColorId, int borderMargin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.borderWidth = borderWidth;
        // The colour resource is resolved once here. borderColor holds the colour value, not the
        // resource id.
        this.borderColor = ContextCompat.getColor(context, borderColorId);
        this.borderMargin = borderMargin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's own size. outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader paints source pixels at their own positions, so only the area inside this
        // rounded rectangle shows the picture and the margin strip stays transparent.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(borderWidth);
        border.setColor(borderColor);
        // A stroke is centred on its path, so half the width is added to the inset. Example:
        // margin 4, borderMargin 2, borderWidth 3 gives an inset of 7.5, so the stroke covers 6 to
        // 9 px from each edge.
        float inset = margin + borderMargin + borderWidth / 2f;
        canvas.drawRoundRect(new RectF(inset, inset, width - inset, height - inset), radius, radius, border);
        return result;
    }

    @Override
    public String getId() {
        // All five settings are appended to the class name, so instances that differ in any
        // setting get different ids.
        return getClass().getName() + radius + margin + borderWidth + borderColor + borderMargin;
    }
}
