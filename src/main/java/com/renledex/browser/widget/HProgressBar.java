/*
 * Draws a horizontal bar with rounded ends: first a full rounded rectangle in the background
 * color, then the same shape clipped to the progress fraction of the width. At progress 0 or 1
 * both passes use bg01Color, so empty and full bars are one uniform color. In between,
 * downloadBgColor and downloadProgressColor are used. Progress is clamped to [0,1] whether it
 * comes from XML or from setProgress.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.DensityUtil;

/**
 * 自定义进度条：进度条呈直线状，末端均为半圆形
 */
public class HProgressBar extends View {

    private int bg01Color;//默认背景色
    private int downloadBgColor;//下载进度背景色
    private Paint mPaint;
    private float mProgress = 0;//百分比[0-1];
    private int downloadProgressColor;//下载进度填充色
    private float rxy = 0;//边角弧度（半径）

    public HProgressBar(Context context) {
        this(context, null);
    }

    public HProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        mPaint = new Paint();
        TypedArray t = context.obtainStyledAttributes(attributeSet, R.styleable.HProgressBar);
        // Styleable indices: 0 is bg01 color, 1 is progress, 2 is download background color and 3
        // is radius in dp.
        bg01Color = t.getColor(0, context.getResources().getColor(R.color.box7724_HProgressBar_progress_color, context.getTheme()));
        // The fill color starts equal to bg01Color until setDownloadProgressColor changes it.
        downloadProgressColor = bg01Color;
        downloadBgColor = t.getColor(2, context.getResources().getColor(R.color.box7724_HProgressBar_bg_color, context.getTheme()));
        mProgress = t.getFloat(1, 0);
        mProgress = mProgress < 0 ? 0 : (mProgress > 1 ? 1 : mProgress);
        // The radius is read as whole dp and converted to px; 0 leaves it automatic in onDraw.
        rxy = t.getInt(3, 0);
        rxy = DensityUtil.dip2px(context, rxy);
        t.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //填充背景色（0%或满格时使用01背景色；否则使用下载进度背景色）
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);// 抗锯齿
        if (mProgress == 0 || mProgress == 1) {
            mPaint.setColor(bg01Color);//背景色
        } else
            mPaint.setColor(downloadBgColor);
        // Automatic or oversized radii become half the shorter side, which gives semicircle ends.
        // The result is used for this draw only. Example: a 200x21 view gets 21/2 = 10.
        float rxy = this.rxy;
        if (rxy <= 0) rxy = Math.min(getWidth(), getHeight()) / 2;
        if (rxy > Math.min(getWidth(), getHeight()) / 2) rxy = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), rxy, rxy, mPaint);//绘制背景
        //绘制进度条
        canvas.clipRect(0, 0, (int) (getWidth() * mProgress), getHeight(), Region.Op.INTERSECT);
        if (mProgress == 0 || mProgress == 1)
            mPaint.setColor(bg01Color);
        else
            mPaint.setColor(downloadProgressColor);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), rxy, rxy, mPaint);
    }

    public void setProgress(float progress) {
        //限制在[0,1]范围内
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        this.mProgress = progress;
        // The color and radius setters below do not invalidate, so their changes appear on the
        // next draw, such as the one triggered here.
        invalidate();
    }


    /**
     * 设置背景色
     *
     * @param downloadBgColor 背景色
     */
    public void setDownloadBgColor(int downloadBgColor) {
        this.downloadBgColor = downloadBgColor;
    }

    /**
     * 设置填充色
     *
     * @param downloadProgressColor 填充色
     */
    public void setDownloadProgressColor(int downloadProgressColor) {
        this.downloadProgressColor = downloadProgressColor;
    }

    /**
     * 设置背景色
     *
     * @param bg01Color 背景色
     */
    public void setBg01Color(int bg01Color) {
        this.bg01Color = bg01Color;
    }

    /**
     * 设置圆角大小
     *
     * @param xy 圆角大小
     */
    public void setRxy(int xy) {
        // Converts dp to px; a value of 0 or less makes onDraw use half the shorter side.
        this.rxy = DensityUtil.dip2px(getContext(), xy);
    }
}
