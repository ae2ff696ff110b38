/*
 * A ViewPager subclass that leaves touch dispatch and touch handling to the superclass and logs
 * each result through LogHelper. Its hover-intercept override keeps the previous event's
 * coordinates in mLastX and mLastY. It returns true only when the move since those coordinates is
 * larger vertically than horizontally, and CANCEL, DOWN, UP and the mask constant all return
 * false.
 */
package com.renledex.browser.newfram.module.download.newgame.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renledex.browser.common.utils.LogHelper;

public class MyViewPagerRequestVerticalMoveEvent extends ViewPager {

    private String tag = getClass().getSimpleName().toString();
    Context context;
    public MyViewPagerRequestVerticalMoveEvent(Context context) {
        super(context);
        this.context =context;
    }
    public MyViewPagerRequestVerticalMoveEvent(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        this.context =context;
    }

    /**
     * Coordinates of the previous event, truncated to int and starting at 0, so the first move is
     * measured from the pager's top-left corner.
     */
    int mLastX =0;
    int mLastY =0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        LogHelper.e(tag, "dispatchTouchEvent"+dispatchTouchEvent);
        return dispatchTouchEvent;
    }




    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {

        LogHelper.e(tag, "onInterceptHoverEvent");

        int x =  (int) event.getX();
        int y =  (int) event.getY();

        boolean intercept =  false;
        switch (event.getAction()){
            // CANCEL has no body and falls through into DOWN, so both take the same path.
            case MotionEvent.ACTION_CANCEL:

            case  MotionEvent.ACTION_DOWN:
                intercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Ties count as horizontal: a move of 5 pixels both ways gives 5 >= 5, so
                // intercept stays false.
                if(Math.abs(x - mLastX) >= Math.abs(y - mLastY)) {
                    intercept = false;
                }else {
                    // 当竖向滑动的距离大于 横向滑动的距离 偏向做滑动下拉框用 截断事件的分发
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_MASK:
            case MotionEvent.ACTION_UP:
                intercept = false;
                break;
        }

        // Updated after every action, so each comparison uses only the distance from the event
        // just before it.
        mLastX = x;
        mLastY = y;
        LogHelper.e(tag, intercept+"intercept");
        return  intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touch = super.onTouchEvent(event);
        LogHelper.e(tag, "ontouch"+touch);
        return touch;
    }

}
