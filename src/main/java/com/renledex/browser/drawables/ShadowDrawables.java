/*
 * Paints a white rounded card with a soft shadow around it, using the box7724_yy_color resource
 * color fading to transparent. draw treats the bounds as a card inset by inset on the left, top
 * and right and by bottomOffset at the bottom. It fills the four straight edges with linear
 * gradients, the two top corners with stroked radial arcs and the two bottom corners with
 * one-degree radial wedges, then paints the card over them. Bounds reach draw through
 * onBoundsChange or setBounds, which copy them into mBounds, and the three setters change the
 * geometry read by the next draw.
 */
package com.renledex.browser.drawables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;

public class ShadowDrawables extends Drawable {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
    /**
     * Copy of the drawable's bounds that draw reads; both onBoundsChange and setBounds keep it in
     * step.
     */
    private Rect mBounds = new Rect();
    private int startColor = Color.parseColor("#8a9c9ca0");
    /**
     * Shadow width in pixels on the left, top and right sides; the constructor replaces this
     * default, and setLtr sets it from a dp value.
     */
    private int inset = 10;
    /**
     * Shadow depth in pixels below the card, which is also the height of the bottom gradient
     * strip.
     */
    private int bottomOffset = 25;
    /**
     * Card corner radius in pixels; the corner shadows begin fading at this distance from each
     * corner center.
     */
    private int radius = 30;

    public ShadowDrawables() {
        // The dp values are converted through the application object, which must already be set
        // before a ShadowDrawables is built, because getColor below is also called on it.
        inset = DensityUtil.dip2px(Game7724Application.app, 0);
        bottomOffset = DensityUtil.dip2px(Game7724Application.app, 10);//内容上绘制区域 和 下绘制区域 高度偏移
        radius = DensityUtil.dip2px(Game7724Application.app, 12);//圆角大小
        startColor = Game7724Application.app.getColor(R.color.box7724_yy_color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Skips drawing when the card's straight edges would have negative length; e.g. with inset
        // 0, radius 36 and bottomOffset 30 the bounds must be at least 72 px wide and 102 px high.
        if (mBounds.width() < (inset + radius) * 2 || mBounds.height() < inset + radius + radius + bottomOffset) {
            return;
        }


        //左外部 rect 。 0,beginy , ltrWidth ,endy
        mPaint.setStyle(Paint.Style.FILL);
        // The side strips run between the top and bottom corner centers, so they meet the corner
        // pieces without overlapping them.
        int beginy = mBounds.top + inset + radius;
        int endy = mBounds.bottom - bottomOffset - radius;
        Rect leftRect = new Rect(mBounds.left, beginy, mBounds.left + inset, endy);
        // The fade runs horizontally from startColor at the card's left edge to color 0, fully
        // transparent, at mBounds.left.
        mPaint.setShader(new LinearGradient(leftRect.right, (leftRect.top + leftRect.bottom) / 2.0f, leftRect.left, (leftRect.top + leftRect.bottom) / 2.0f, startColor, 0, Shader.TileMode.MIRROR));
        canvas.drawRect(leftRect, mPaint);

        //上外部 rect。 beginx,0 , endx, ltrWidth
        int beginx = mBounds.left + inset + radius;
        int endx = mBounds.right - inset - radius;
        Rect topRect = new Rect(beginx, mBounds.top, endx, mBounds.top + inset);
        // The fade runs upward from startColor at the card's top edge to transparent at
        // mBounds.top.
        mPaint.setShader(new LinearGradient((topRect.left + topRect.right) / 2.0f, topRect.bottom, (topRect.left + topRect.right) / 2.0f, topRect.top, startColor, 0, Shader.TileMode.MIRROR));
        canvas.drawRect(topRect, mPaint);

        //右边外部 rect
        int beginx2 = mBounds.right - inset;
        int beginy2 = mBounds.top + inset + radius;
        int endx2 = mBounds.right;
        int endy2 = mBounds.bottom - bottomOffset - radius;
        Rect rightRect = new Rect(beginx2, beginy2, endx2, endy2);
        // The fade runs from the card's right edge out to transparent at mBounds.right.
        mPaint.setShader(new LinearGradient(rightRect.left, (rightRect.top + rightRect.bottom) / 2.0f, rightRect.right, (rightRect.top + rightRect.bottom) / 2.0f, startColor, 0, Shader.TileMode.MIRROR));
        canvas.drawRect(rightRect, mPaint);

        //下面外部 rect
        int beginx3 = mBounds.left + inset + radius;
        int beginy3 = mBounds.bottom - bottomOffset;
        int endx3 = mBounds.right - inset - radius;
        int endy3 = mBounds.bottom;
        Rect bottomRect = new Rect(beginx3, beginy3, endx3, endy3);
        // bottomRect.bottom - bottomOffset equals bottomRect.top, so the fade spans the whole
        // strip, with startColor at the card's bottom edge.
        mPaint.setShader(new LinearGradient((bottomRect.left + bottomRect.right) / 2.0f, bottomRect.bottom - bottomOffset, (bottomRect.left + bottomRect.right) / 2.0f, bottomRect.bottom, startColor, 0, Shader.TileMode.MIRROR));
        canvas.drawRect(bottomRect, mPaint);

        //左上角
        mPaint.setStyle(Paint.Style.STROKE);
        // A stroke of width inset along an oval shrunk by inset/2 covers exactly the ring between
        // radius and radius+inset around each top corner center.
        mPaint.setStrokeWidth(inset);

        //左上角边缘 阴影
        mPaint.setShader(new RadialGradient((float) (mBounds.left + inset + radius), (float) (mBounds.top + inset + radius), (float) (inset + radius), new int[]{startColor, 0}, new float[]{radius * 1.0f / (inset + radius), 1.0f}, Shader.TileMode.MIRROR));
        // Android arc angles run clockwise from 3 o'clock, so a start of 180 with a sweep of 90 is
        // the top-left quarter.
        canvas.drawArc(new RectF(mBounds.left + inset / 2.0f, mBounds.top + inset / 2.0f, mBounds.left + (radius + inset) * 2 - inset / 2.0f, mBounds.top + (radius + inset) * 2 - inset / 2.0f), 180, 90, false, mPaint);

        //右上角边缘 阴影
        mPaint.setShader(new RadialGradient((float) (mBounds.right - inset - radius), (float) (mBounds.top + inset + radius), (float) (inset + radius), new int[]{startColor, 0}, new float[]{radius * 1.0f / (inset + radius), 1.0f}, Shader.TileMode.MIRROR));
        // Starting at 270 and sweeping 90 gives the top-right quarter.
        canvas.drawArc(new RectF(mBounds.right - (radius + inset) * 2 + inset / 2.0f, mBounds.top + inset / 2.0f, mBounds.right - inset / 2.0f, mBounds.top + (radius + inset) * 2 - inset / 2.0f), 270, 90, false, mPaint);

        //设置画笔为填充  绘制底部圆角
        mPaint.setShader(null);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        // Each pass fills one thin triangle from the bottom-left corner center to the outer points
        // at angles i and i+1, 90 wedges in total.
        for (int i = 180; i < 270; i++) {
            Path path = new Path();
            path.moveTo(mBounds.left + inset + radius, mBounds.bottom - bottomOffset - radius);
            double k = i / 180.0f * Math.PI;
            // The reach grows from inset+radius at 180 degrees, where sin is 0, to
            // radius+bottomOffset at 270 degrees, where sin is -1, so the shadow widens from the
            // side inset to the bottom offset; e.g. inset 0, radius 36 and bottomOffset 30 give
            // 36, then 66.
            double otherPoint = (inset + radius - (bottomOffset - inset) * Math.sin(k));//法线 与y轴ltrWidth方向的距离
            float x = (float) (mBounds.left + inset + radius + otherPoint * Math.cos(k));//另外一个端点的 x 坐标
            x = x < mBounds.left ? mBounds.left : x;
            // Because sin is negative in this range, subtracting moves the point downward; the
            // clamps keep it inside the bounds.
            float y = (float) (mBounds.bottom - bottomOffset - radius - otherPoint * Math.sin(k));//另外一个端点的 y 坐标
            y = y > mBounds.bottom ? mBounds.bottom : y;
            path.lineTo(x, y);//底部端点 到另外一端的段
            float radius2 = (float) Math.sqrt((x - (mBounds.left + inset + radius)) * (x - (mBounds.left + inset + radius)) + (y - (mBounds.bottom - bottomOffset - radius)) * (y - (mBounds.bottom - bottomOffset - radius)));//另外一端点 到 另外一圆角中心 的距离
            // The gradient radius is the distance to this wedge's first outer point, so the fade
            // ends at the shadow edge; inside radius the wedge is solid startColor, which the card
            // painted afterwards covers.
            mPaint.setShader(new RadialGradient(mBounds.left + inset + radius, mBounds.bottom - bottomOffset - radius, radius2, new int[]{startColor, 0}, new float[]{radius * 1.0f / radius2, 1.0f}, Shader.TileMode.MIRROR));// 以底部圆角中心为圆心
            // Recomputes the outer point for angle i+1 to give the wedge its second side.
            otherPoint = (inset + radius - (bottomOffset - inset) * Math.sin((i + 1) / 180.0f * Math.PI));
            x = (float) (mBounds.left + inset + radius + otherPoint * Math.cos((i + 1) / 180.0f * Math.PI));
            x = x < mBounds.left ? mBounds.left : x;
            y = (float) (mBounds.bottom - bottomOffset - radius - otherPoint * Math.sin((i + 1) / 180.0f * Math.PI));
            y = y > mBounds.bottom ? mBounds.bottom : y;
            path.lineTo(x, y);
            path.moveTo(mBounds.left + inset + radius, mBounds.bottom - bottomOffset - radius);
            canvas.drawPath(path, mPaint);
        }
        // Mirrors the previous loop for the bottom-right corner; cos is positive from 270 to 360
        // degrees, so the points lie right of the center and x is clamped to mBounds.right.
        for (int i = 270; i < 360; i++) {
            Path path = new Path();
            path.moveTo(mBounds.right - inset - radius, mBounds.bottom - bottomOffset - radius);
            double k = i / 180.0f * Math.PI;
            double otherPoint = (inset + radius - (bottomOffset - inset) * Math.sin(k));//法线 与y轴ltrWidth方向的距离
            float x = (float) (mBounds.right - inset - radius + otherPoint * Math.cos(k));
            x = x > mBounds.right ? mBounds.right : x;
            float y = (float) (mBounds.bottom - bottomOffset - radius - otherPoint * Math.sin(k));
            y = y > mBounds.bottom ? mBounds.bottom : y;
            path.lineTo(x, y);
            float radius2 = (float) Math.sqrt((x - (mBounds.right - inset - radius)) * (x - (mBounds.right - inset - radius)) + (y - (mBounds.bottom - bottomOffset - radius)) * (y - (mBounds.bottom - bottomOffset - radius)));
            mPaint.setShader(new RadialGradient(mBounds.right - inset - radius, mBounds.bottom - bottomOffset - radius, radius2, new int[]{startColor, 0}, new float[]{radius * 1.0f / radius2, 1.0f}, Shader.TileMode.MIRROR));
            otherPoint = (inset + radius - (bottomOffset - inset) * Math.sin((i + 1) / 180.0f * Math.PI));
            x = (float) (mBounds.right - inset - radius + otherPoint * Math.cos((i + 1) / 180.0f * Math.PI));
            x = x > mBounds.right ? mBounds.right : x;
            y = (float) (mBounds.bottom - bottomOffset - radius - otherPoint * Math.sin((i + 1) / 180.0f * Math.PI));
            y = y > mBounds.bottom ? mBounds.bottom : y;
            path.lineTo(x, y);
            path.moveTo(mBounds.right - inset - radius, mBounds.bottom - bottomOffset - radius);
            canvas.drawPath(path, mPaint);
        }

        //设置画笔为填充
        mPaint.setStyle(Paint.Style.FILL);
        // The card is painted last so it hides the solid inner parts of the corner wedges; the
        // shader must be cleared, or it would override the white color.
        mPaint.setShader(null);
        mPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(mBounds.left + inset, mBounds.top + inset, mBounds.right - inset, mBounds.bottom - bottomOffset, radius, radius, mPaint);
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
        // Copies the new bounds into mBounds and requests a redraw.
        super.onBoundsChange(bounds);
        mBounds.left = bounds.left;
        mBounds.top = bounds.top;
        mBounds.right = bounds.right;
        mBounds.bottom = bounds.bottom;
        invalidateSelf();
        LogHelper.e("", "setBounds1 " + bounds.left + " " + bounds.top + " " + bounds.right + " " + bounds.bottom);
    }

    @Override
    public void setBounds(int l, int t, int r, int b) {
        // super.setBounds also invokes onBoundsChange when the rectangle differs, so both paths
        // leave mBounds with the same values.
        super.setBounds(l, t, r, b);
        mBounds.left = l;
        mBounds.top = t;
        mBounds.right = r;
        mBounds.bottom = b;
        invalidateSelf();
    }

    /**
     * Takes a dp value and converts it to pixels; it requests no redraw, so the change shows on
     * the next draw.
     */
    public void setLtr(int lt) {
        this.inset = DensityUtil.dip2px(Game7724Application.app,lt);
    }

    /**
     * Unlike setLtr, this stores a pixel value with no dp conversion and requests no redraw.
     */
    public void setB(int b) {
        this.bottomOffset = b;
    }

    /**
     * Stores a pixel value with no dp conversion; it applies on the next draw.
     */
    public void setR(int r) {
        this.radius = r;
    }
}
