/*
 * A RecyclerView subclass that leaves touch dispatch and touch handling to the superclass and logs
 * each result through LogHelper. Its hover-intercept override compares each event with the
 * coordinates stored from the previous event in mLastX and mLastY. It returns true only for a move
 * that is larger vertically than horizontally, and every other action returns false.
 */
package com.renledex.browser.newfram.module.download.newgame.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renledex.browser.common.utils.LogHelper;

public class MyRecycleViewRequestVerticalMoveEvent extends RecyclerView {
    private String tag = getClass().getSimpleName().toString();
    Context context;
    public MyRecycleViewRequestVerticalMoveEvent(Context context) {
        super(context);
        this.context =context;
    }
    public MyRecycleViewRequestVerticalMoveEvent(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        this.context =context;
    }

    /**
     * Coordinates of the previous event seen by onInterceptHoverEvent, truncated to int. Both
     * start at 0, so the first move is measured from the view's top-left corner.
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
            // CANCEL falls through into DOWN, so both return false without comparing distances.
            case MotionEvent.ACTION_CANCEL:

            case  MotionEvent.ACTION_DOWN:
                intercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: previous (10,10), now (13,30) gives |3| < |20|, so the move counts as
                // vertical and intercept becomes true; equal distances count as horizontal and
                // stay false.
                if(Math.abs(x - mLastX) >= Math.abs(y - mLastY)) {
                    intercept = false;
                }else {
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_MASK:
            case MotionEvent.ACTION_UP:
            intercept = false;
                break;
        }

        // Stored after every action, DOWN and UP included, so the next comparison is always
        // against the latest event.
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
