/*
 * Draws an image clipped to a rounded rectangle with its own radius per corner, plus an optional
 * solid border. The constructor reads radii and border settings from attributes in dp and converts
 * them to pixels. onSizeChanged derives the content rectangle and a border rectangle inset by half
 * the stroke. onDraw shrinks the content around its centre to leave room for the border, clips to
 * the rounded path, draws the image, then strokes the border on top.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.DensityUtil;

/**
 * 使用绘制圆角，主要是处理硬件加速问题。
 */
public class RoundImageView2 extends android.support.v7.widget.AppCompatImageView {

    private Path mPath;
    private Paint mPaint;
    private RectF mRectF;
    private RectF borderRectF;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;
    private float[] rids = new float[8];
    // 圆角
    private float left_top_radius = 3;
    private float left_bottom_radius = 3;
    private float right_top_radius = 3;
    private float right_bottom_radius = 3;
    // 边框宽度
    private float borderWidth = 0;
    // 边框颜色
    private int borderColor = Color.WHITE;

    public RoundImageView2(Context context) {
        this(context, null);
    }

    public RoundImageView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView2);
            // Index 7 picks the mode: 0 means one uniform radius from index 0, and any other value
            // means separate corners from indices 4, 3, 6 and 5.
            int choice = typedArray.getInt(7, 0);
            if (choice == 0) {
                // Read with getInt, so a fractional dp value is truncated before the dp-to-px
                // conversion.
                float local_radius1 = typedArray.getInt(0, 0);
                left_top_radius = DensityUtil.dip2px(context, local_radius1);
                left_bottom_radius = right_top_radius = right_bottom_radius = left_top_radius;
            } else {
                left_top_radius = DensityUtil.dip2px(context, typedArray.getInt(4, 0));
                left_bottom_radius = DensityUtil.dip2px(context, typedArray.getInt(3, 0));
                right_top_radius = DensityUtil.dip2px(context, typedArray.getInt(6, 0));
                right_bottom_radius = DensityUtil.dip2px(context, typedArray.getInt(5, 0));
            }
            // Border width (index 2) is in dp and converted; the colour (index 1) defaults to
            // white.
            borderWidth = DensityUtil.dip2px(context, typedArray.getFloat(2, 0));
            borderColor = typedArray.getColor(1, Color.WHITE);
            typedArray.recycle();
        }
        mPath = new Path();
        // Clears and then re-sets anti-aliasing and also sets bitmap filtering, so both end up
        // enabled.
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Negative radii, e.g. from the four-value setRadius, which does not clamp, are raised to
        // 0 at draw time.
        left_top_radius = left_top_radius < 0 ? 0 : left_top_radius;
        right_top_radius = right_top_radius < 0 ? 0 : right_top_radius;
        right_bottom_radius = right_bottom_radius < 0 ? 0 : right_bottom_radius;
        left_bottom_radius = left_bottom_radius < 0 ? 0 : left_bottom_radius;

        // Path.addRoundRect expects x/y pairs clockwise from the top-left: top-left, top-right,
        // bottom-right, bottom-left.
        rids[0] = rids[1] = left_top_radius;
        rids[2] = rids[3] = right_top_radius;
        rids[4] = rids[5] = right_bottom_radius;
        rids[6] = rids[7] = left_bottom_radius;

        mPath.reset();
        mPath.addRoundRect(mRectF, rids, Path.Direction.CW);

        canvas.save();
        // 缩小内容给边框留出位置，再裁剪圆角
        float center_x = (mRectF.left + mRectF.right) / 2;
        float center_y = (mRectF.top + mRectF.bottom) / 2;
        float x = mRectF.right - mRectF.left;
        float y = mRectF.bottom - mRectF.top;
        // Example: 200 px wide with a 6 px border gives x1 = 188 and sx = 0.94, so the content and
        // its clip path shrink by 6 px on each side around the centre.
        float x1 = x - borderWidth * 2;
        float y1 = y - borderWidth * 2;
        float sx = x1 / x;
        float sy = y1 / y;
        canvas.scale(sx, sy, center_x, center_y);

        canvas.clipPath(mPath);
        super.onDraw(canvas);

        canvas.restore();

        // 绘制边框
        if (borderWidth > 0) {
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(borderWidth);
            mPaint.setColor(borderColor);
            // All four border corners use rids[0], the top-left radius, so the border follows the
            // clip exactly only when all radii are equal.
            canvas.drawRoundRect(borderRectF, rids[0], rids[0], mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectF = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        // A stroke is centred on its line, so insetting by half its width keeps the whole border
        // inside the content rectangle.
        float offset = borderWidth / 2f;
        borderRectF = new RectF(mRectF.left + offset, mRectF.top + offset, mRectF.right - offset, mRectF.bottom - offset);
    }

    /**
     * Note the argument order (left-top, left-bottom, right-top, right-bottom), which differs from
     * the clockwise order used in rids.
     */
    public void setRadius(float left_top_dp, float left_bottom_dp, float right_top_dp, float right_bottom_dp) {
        this.left_top_radius = DensityUtil.dip2px(getContext(), left_top_dp);
        this.right_top_radius = DensityUtil.dip2px(getContext(), right_top_dp);
        this.right_bottom_radius = DensityUtil.dip2px(getContext(), right_bottom_dp);
        this.left_bottom_radius = DensityUtil.dip2px(getContext(), left_bottom_dp);
        invalidate();
    }

    public void setRadius(float radius1) {
        // Negatives are clamped before the dp conversion, and all four corners get the same pixel
        // value.
        this.left_top_radius = DensityUtil.dip2px(getContext(), radius1 < 0 ? 0 : radius1);
        this.right_top_radius = left_top_radius;
        this.right_bottom_radius = left_top_radius;
        this.left_bottom_radius = left_top_radius;
        invalidate();
    }

}
