/*
 * CoordinatorLayout subclass that logs the results of touch dispatch and touch handling and
 * decides hover interception by movement direction. onInterceptHoverEvent compares each event's
 * position with the previous one, claims mostly vertical moves, and passes on horizontal moves,
 * down and up.
 */
package com.renledex.browser.newfram.module.download.newgame.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renledex.browser.common.utils.LogHelper;

//协调式布局 上下滚动事件
public class MyConditoorlayoutVerticalMoveEvent extends CoordinatorLayout{
    /**
     * Log tag taken from the runtime class name.
     */
    private String tag = getClass().getSimpleName().toString();

    Context context ;
    public MyConditoorlayoutVerticalMoveEvent(Context context) {
        super(context);
        this.context=context;
    }

    public MyConditoorlayoutVerticalMoveEvent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Dispatch is delegated unchanged; only the result is logged.
        boolean handled = super.dispatchTouchEvent(ev);
        LogHelper.e(tag,"dispatchTouchEvent"+handled);
        return handled;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        LogHelper.e(tag,"onInterceptHoverEvent");
        boolean intercepted = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                intercepted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // Example: previous point (10,10), now (13,30): 3 is less than 20, so the event is
                // intercepted; equal distances are not.
                if (Math.abs(x - mLastX) < Math.abs(y - mLastY)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                intercepted = false;
                break;
            }
            default:
                break;
        }
        // Updated after every event, including down; the first comparison measures from (0,0).
        mLastX = x;
        mLastY = y;

        LogHelper.e(tag,""+intercepted);
        return intercepted;
    }
    int mLastX = 0;
    int mLastY = 0;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handling is left to CoordinatorLayout; only the outcome is logged.
        boolean handled = super.onTouchEvent(ev);
        LogHelper.e(tag,"ontouch"+handled);
        return handled;
    }
}
