/*
 * Replaces a text range with the span's own text inside a rounded rectangle that is either filled
 * with bgColor or outlined in txtColor, depending on style. The width is the left margin, left
 * padding, text width, right padding and right margin. getSize stores that width in size, and draw
 * uses size for the box's right edge. The box height is the text bounds height plus vertical
 * padding, centred between the line's top and bottom.
 */
package com.renledex.browser.styles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;

public class RadiusBgSpan extends ReplacementSpan
{
	/**
	 * Values for style; draw outlines the box only for STYLE_STROCK and fills it for every other
	 * value.
	 */
	public static final int STYLE_FILL = 0;
	public static final int STYLE_STROCK = 1;

	private int style = STYLE_FILL;

	private int bgColor;            // 背景颜色

	private int txtColor;            // 文字颜色

	private int txtSize = 25;        // 文字大小 sp
	private int radius = 10; 		// 圆角半径
    private int paddingTop = 5;
    private int paddingLeft = 8;
    private int paddingBottom = 5;
    private int paddingRight = 8;
    private int leftMargin = 15;
    private int rightMargin = 15;

	private String text = "";

	/**
	 * Set by the long constructor and by every getSize; it stays 0 after the one-argument
	 * constructor until getSize runs.
	 */
	private int size;

	/**
	 * Reused by draw for the text bounds instead of a new Rect on each call.
	 */
	private final Rect textBound = new Rect();
	private Paint mPaint = new Paint();

    /**
     * The text size 25 here is raw pixels, not converted from dp.
     */
    private RadiusBgSpan()
    {
		mPaint.setTextSize(txtSize);
    }
    public RadiusBgSpan(String text)
    {
        this();
        this.text = null == text ? "" : text.trim();
    }

    public RadiusBgSpan(String text, int bgColor, int txtColor, int txtSize, int radius, int paddingLeft,
						int paddingTop, int paddingRight, int paddingBottom, int leftMargin, int rightMargin,
						int style)
    {
        this();
        this.text = null == text ? "" : text.trim();
        this.bgColor = bgColor;

        this.txtColor = txtColor;
        this.txtSize = DensityUtil.dip2px(Game7724Application.app, txtSize);
        this.radius = DensityUtil.dip2px(Game7724Application.app, radius);
		this.paddingLeft = DensityUtil.dip2px(Game7724Application.app, paddingLeft);
		this.paddingTop = DensityUtil.dip2px(Game7724Application.app, paddingTop);
		this.paddingRight = DensityUtil.dip2px(Game7724Application.app, paddingRight);
		this.paddingBottom = DensityUtil.dip2px(Game7724Application.app, paddingBottom);
		this.leftMargin = DensityUtil.dip2px(Game7724Application.app, leftMargin);
		this.rightMargin = DensityUtil.dip2px(Game7724Application.app, rightMargin);
        this.style = style;
		mPaint.setTextSize(this.txtSize);
		// Same formula as measureText; the text width is truncated to int.
		size = this.leftMargin + this.paddingLeft + (int) (mPaint.measureText(this.text))
                + this.paddingRight + this.rightMargin;
    }

    public String getText()
    {
        return null == text ? "" : text.trim();
    }

    public RadiusBgSpan setBgColor(int bgColor)
    {
        this.bgColor = bgColor;
        return this;
    }

    public RadiusBgSpan setTxtColor(int txtColor)
    {
        this.txtColor = txtColor;
        return this;
    }

    /**
     * Updates mPaint at once; size, which draw needs for the right edge, changes only on the next
     * getSize call.
     */
    public RadiusBgSpan setTxtSize(int txtSize)
    {
        this.txtSize = DensityUtil.dip2px(Game7724Application.app, txtSize);
		mPaint.setTextSize(this.txtSize);
        return this;
    }

    public RadiusBgSpan setRadius(int radius)
    {
        this.radius = DensityUtil.dip2px(Game7724Application.app, radius);
        return this;
    }

    public RadiusBgSpan setPaddingLeft(int paddingLeft)
    {
        this.paddingLeft = DensityUtil.dip2px(Game7724Application.app, paddingLeft);
        return this;
    }

    public RadiusBgSpan setPaddingTop(int paddingTop)
    {
        this.paddingTop = DensityUtil.dip2px(Game7724Application.app, paddingTop);
        return this;
    }

    public RadiusBgSpan setPaddingRight(int paddingRight)
    {
        this.paddingRight = DensityUtil.dip2px(Game7724Application.app, paddingRight);
        return this;
    }

    public RadiusBgSpan setPaddingBottom(int paddingBottom)
    {
        this.paddingBottom = DensityUtil.dip2px(Game7724Application.app, paddingBottom);
        return this;
    }

    public RadiusBgSpan setLeftMargin(int leftMargin)
    {
        this.leftMargin = DensityUtil.dip2px(Game7724Application.app, leftMargin);
        return this;
    }

    public RadiusBgSpan setRightMargin(int rightMargin)
    {
        this.rightMargin = DensityUtil.dip2px(Game7724Application.app, rightMargin);
        return this;
    }

    /**
     * Returns the width without storing it in size, unlike getSize.
     */
    public int measureText()
    {
		return leftMargin + paddingLeft + (int) (mPaint.measureText(text))
				+ paddingRight + rightMargin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm)
    {
		mPaint.setTextSize(txtSize);
		// fm is left untouched, so the line keeps the host font's height.
		size = leftMargin + paddingLeft + (int) (mPaint.measureText(this.text))
				+ paddingRight + rightMargin;
        return size;
    }


	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint)
	{
		mPaint.setAntiAlias(true);

		if(style == STYLE_STROCK){
			mPaint.setColor(txtColor);
			// This class never sets mPaint's stroke width, so the outline uses the default width
			// of 0, which draws a one-pixel hairline.
			mPaint.setStyle(Paint.Style.STROKE);
		}
		else{
			mPaint.setColor(bgColor);
			mPaint.setStyle(Paint.Style.FILL);
		}

		mPaint.setTextSize(txtSize);
		mPaint.getTextBounds(this.text, 0, this.text.length(), textBound);
		int rectHeight = bottom - top;
		float fromX = x;
		// Example: top 0, bottom 60, text bounds height 20 and padding 5 above and below give a
		// box from y 15 to y 45.
		float fromY = (bottom + top) / 2.0f - textBound.height() / 2.0f - paddingTop;
		float toX = x + size - rightMargin;
		float toY = (bottom + top) / 2.0f + textBound.height() / 2.0f + paddingBottom;
		// The box runs from x + leftMargin to x + size - rightMargin, so it is as wide as the
		// padding plus the text width.
		RectF rf = new RectF(fromX + leftMargin, fromY, toX, toY);
		// 画背景，或者描边的圆角矩形
		canvas.drawRoundRect(rf, radius, radius, mPaint);

		// 画文字
		mPaint.setColor(txtColor);
		mPaint.setStyle(Paint.Style.FILL);
		// The baseline is measured from top. Example: top 0, rectHeight 60, text height 20,
		// bounds.bottom 5 gives 0 + 60 - 20 - 5 = 35.
		float baseY = top + rectHeight - (rectHeight - textBound.height()) / 2.0f - textBound.bottom;
		// Logs at error level on every draw.
		LogHelper.e("","setContent "+(leftMargin + x +paddingLeft)+" "+this.text+" "+text);
		// Draws the stored text and ignores start and end, so this.text is shown whatever the host
		// characters are.
		canvas.drawText(this.text, 0, this.text.length(), leftMargin + x + paddingLeft, baseY, mPaint);
	}
}
