/*
 * Replaces a text range with a badge: a rounded, stroked outline that holds a gift icon followed
 * by the span's own text. measureText adds the margins, two stroke widths, padding, icon width,
 * icon gap and text width. getSize stores that sum in size during layout, and draw uses size for
 * the outline's right edge, so draw depends on getSize having run first. The badge height is the
 * icon height plus vertical padding, centred between the line's top and bottom. One Paint, mPaint,
 * is reused and reconfigured for each part drawn.
 */
package com.renledex.browser.styles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.DensityUtil;

public class GiftCountBgSpan extends ReplacementSpan
{
    /**
     * Both colours stay 0, which is fully transparent, until the long constructor or a setter
     * gives them a value.
     */
    private int strokeColor;		// 描边颜色
    private int txtColor;			// 文字颜色

    /**
     * These defaults are raw pixels; only values passed through the long constructor or the
     * setters are converted from dp.
     */
    private int txtSize = 25;		// 文字大小 sp
    private int radius = 10; 		// 圆角半径
    private int paddingTop = 5;
    private int paddingLeft = 8;
    private int paddingBottom = 5;
    private int paddingRight = 8;
    private int leftMargin = 15;
    private int rightMargin = 15;

    private float strokeWidth = 2.5f;			// 描边宽度

    private String text = "";

    /**
     * Cached badge width; it stays 0 after the one-argument constructor until getSize runs.
     */
    private int size;

    private Paint mPaint = new Paint();

    private Bitmap giftBitmap;
    private int giftBitmapWidth = 25;
    private int giftBitmapHeight = 30;
    private int giftRight = 10;    // gift icon 与后面的文字的间距

    /**
     * Every instance gets stroke width 1dp, icon gap 4dp and icon size 11x12dp; the decoded icon
     * is scaled to that size once, without filtering.
     */
    private GiftCountBgSpan()
    {
        mPaint.setTextSize(txtSize);
        strokeWidth = DensityUtil.dip2px(Game7724Application.app, 1);
        giftRight = DensityUtil.dip2px(Game7724Application.app, 4);
        giftBitmap = BitmapFactory.decodeResource(Game7724Application.app.getResources(), R.drawable.box7724_icon_gift2);
        giftBitmapWidth = DensityUtil.dip2px(Game7724Application.app, 11);
        giftBitmapHeight = DensityUtil.dip2px(Game7724Application.app, 12);
        giftBitmap = Bitmap.createScaledBitmap(giftBitmap, giftBitmapWidth, giftBitmapHeight, false);
    }

    public GiftCountBgSpan(String txt)
    {
        this();
        text = null == txt ? "" : txt.trim();
    }

    public GiftCountBgSpan(String text, int strokeColor, int txtColor, int txtSize, int radius, int paddingLeft,
                           int paddingTop, int paddingRight, int paddingBottom, int leftMargin, int rightMargin)
    {
        this();
        this.text = null == text ? "" : text.trim();
        this.strokeColor = strokeColor;

        this.txtColor = txtColor;
        this.txtSize = DensityUtil.dip2px(Game7724Application.app, txtSize);
        this.radius = DensityUtil.dip2px(Game7724Application.app, radius);
        this.paddingLeft = DensityUtil.dip2px(Game7724Application.app, paddingLeft);
        this.paddingTop = DensityUtil.dip2px(Game7724Application.app, paddingTop);
        this.paddingRight = DensityUtil.dip2px(Game7724Application.app, paddingRight);
        this.paddingBottom = DensityUtil.dip2px(Game7724Application.app, paddingBottom);
        this.leftMargin = DensityUtil.dip2px(Game7724Application.app, leftMargin);
        this.rightMargin = DensityUtil.dip2px(Game7724Application.app, rightMargin);
        mPaint.setTextSize(this.txtSize);
        size = measureText();
    }

    public String getText()
    {
        return null == text ? "" : text.trim();
    }


    public GiftCountBgSpan setStrokeColor(int strokeColor)
    {
        this.strokeColor = strokeColor;
        return this;
    }

    public GiftCountBgSpan setTxtColor(int txtColor)
    {
        this.txtColor = txtColor;
        return this;
    }

    /**
     * Updates mPaint at once, but size changes only on the next getSize call.
     */
    public GiftCountBgSpan setTxtSize(int txtSize)
    {
        this.txtSize = DensityUtil.dip2px(Game7724Application.app, txtSize);
        mPaint.setTextSize(this.txtSize);
        return this;
    }

    public GiftCountBgSpan setRadius(int radius)
    {
        this.radius = DensityUtil.dip2px(Game7724Application.app, radius);
        return this;
    }

    public GiftCountBgSpan setPaddingLeft(int paddingLeft)
    {
        this.paddingLeft = DensityUtil.dip2px(Game7724Application.app, paddingLeft);
        return this;
    }

    public GiftCountBgSpan setPaddingTop(int paddingTop)
    {
        this.paddingTop = DensityUtil.dip2px(Game7724Application.app, paddingTop);
        return this;
    }

    public GiftCountBgSpan setPaddingRight(int paddingRight)
    {
        this.paddingRight = DensityUtil.dip2px(Game7724Application.app, paddingRight);
        return this;
    }

    public GiftCountBgSpan setPaddingBottom(int paddingBottom)
    {
        this.paddingBottom = DensityUtil.dip2px(Game7724Application.app, paddingBottom);
        return this;
    }

    public GiftCountBgSpan setLeftMargin(int leftMargin)
    {
        this.leftMargin = DensityUtil.dip2px(Game7724Application.app, leftMargin);
        return this;
    }

    public GiftCountBgSpan setRightMargin(int rightMargin)
    {
        this.rightMargin = DensityUtil.dip2px(Game7724Application.app, rightMargin);
        return this;
    }

    public int measureText()
    {
        // Text width is truncated to int before the sum. Example in pixels: margins 15 each,
        // strokes 2 each, paddings 8 each, icon 22, gap 8 and text 40 give 15+2+8+22+8+40+8+2+15 =
        // 120.
        float width =  leftMargin + strokeWidth + paddingLeft + giftBitmapWidth + giftRight + (int) mPaint.measureText(text, 0, text.length())
                + paddingRight + strokeWidth + rightMargin;
        return (int) width;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm)
    {
        // Measurement uses mPaint; the layout's paint only gets its text size set, and fm is left
        // untouched, so the line height follows the host font.
        paint.setTextSize(txtSize);
        size = measureText();

        return size;
    }




    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        // 暂时画显示内容的背景

        mPaint.setAntiAlias(true);
        mPaint.setColor(strokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);

        // Example: top 0, bottom 40, icon height 24 and padding 5 on each side give baseY 20 and
        // an outline from y 3 to y 37.
        float baseY = (bottom + top) / 2.0f;
        float fromX = x + leftMargin;
        float fromY = baseY - giftBitmapHeight / 2.0f - paddingTop;
        // Ends one stroke width before the right margin, which matches the trailing stroke width
        // and margin that measureText reserved.
        float toX = x + size - rightMargin - strokeWidth;
        float toY = baseY + giftBitmapHeight / 2.0f + paddingBottom;

        RectF rf = new RectF(fromX, fromY, toX, toY);

        canvas.drawRoundRect(rf, radius, radius, mPaint);

        // 画 gift icon
        mPaint.setStyle(Paint.Style.FILL);

        float gift_y = baseY - giftBitmapHeight / 2.0f;
        // The icon sits after the left margin, stroke and padding, vertically centred on baseY.
        canvas.drawBitmap(giftBitmap, x + leftMargin + strokeWidth + paddingLeft, gift_y, mPaint);

        // 画文字
        mPaint.setTextSize(txtSize);
        mPaint.setColor(txtColor);
        Rect bounds = new Rect();
        mPaint.getTextBounds(this.text, 0, this.text.length(), bounds);
        float textX = x + leftMargin + strokeWidth + paddingLeft + giftBitmapWidth ;
        // Centres the glyph box on baseY. With ascent -30 and descent 10 the half height is 20, so
        // for baseY 20 the baseline is 20 + 20 - 10 = 30.
        float textFontMetrics = (mPaint.descent() - mPaint.ascent()) / 2;
        float textY = baseY + textFontMetrics - mPaint.descent();
        // Draws the host's characters from start to end, while the width was measured from the
        // stored text.
        canvas.drawText(text, start, end, textX + giftRight, textY, mPaint);

    }

}
