/*
 * Clips the image to a rounded rectangle whose corner radius is either a fixed pixel value or a
 * fraction of the view's shorter side. The constructor and both setters keep one of the two fields
 * at zero to mark which mode is active. onSizeChanged computes the padded content rectangle, and
 * onDraw fills the eight radii, builds the path, clips and then lets the superclass draw. A
 * hardware layer is requested in the constructor.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.renledex.browser.R;

/**
 * 使用绘制圆角，主要是处理硬件加速问题。
 */
public class RoundImageView1 extends android.support.v7.widget.AppCompatImageView {

    private Path mPath;
    private RectF mRectF;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;
    private float[] rids = new float[8];

    private float radius_sf = 0.2f;
    private float radius = 40f;


    public RoundImageView1(Context context) {
        this(context, null);
    }

    public RoundImageView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Attribute index 0 is a dimension in pixels and index 1 a fraction; a positive fraction
        // wins over the dimension, and when neither is positive a fraction of 0.2 is used.
        float local_radius = typedArray.getDimension(0, 0);
        float local_radius_sf = typedArray.getFloat(1, 0);
        typedArray.recycle();
        if (local_radius_sf > 0) {
            radius_sf = local_radius_sf;
            radius = 0;
        } else if (local_radius > 0) {
            radius = local_radius;
            radius_sf = 0;
        } else {
            radius_sf = 0.2f;
            radius = 0;
        }
        mPath = new Path();
        // Turns on anti-aliasing and bitmap filtering so the clipped curve and the scaled image
        // are smoothed.
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fraction mode, e.g. a 300x200 view with radius_sf 0.2 gives min(300, 200) * 0.2 = 40 px
        // for every corner; with both fields zero this branch yields square corners.
        if (radius == 0) {
            // radius属性无效
            int length = (int) (Math.min(getWidth(), getHeight()) * radius_sf);
            for (int i = 0; i < rids.length; i++) {
                rids[i] = length;
            }
        } else if (radius_sf == 0) {
            // radius_sf属性无效
            for (int i = 0; i < rids.length; i++) {
                rids[i] = radius;
            }
        } else {
            for (int i = 0; i < rids.length; i++) {
                rids[i] = 0;
            }
        }

        mPath.reset();
        mPath.addRoundRect(mRectF, rids, Path.Direction.CW);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        // Save and restore limit the clip to the image drawing, so later drawing on the same
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding is excluded, so the rounded corners sit on the content area, not the view
        // bounds.
        mRectF = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    /**
     * 这个用于设置相对控件宽度的百分比
     * @param radius_sf
     */
    public void setRadius_sf(float radius_sf) {
        // Negative values become 0, and radius is zeroed so onDraw takes the fraction branch.
        this.radius_sf = radius_sf < 0 ? 0 : radius_sf;
        this.radius = 0;
        invalidate();
    }

    public void setRadius(int radius) {
        // Taken directly as pixels, unlike RoundImageView2, which converts from dp.
        this.radius = radius < 0 ? 0 : radius;
        this.radius_sf = 0;
        invalidate();
    }

}
