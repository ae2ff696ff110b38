/*
 * A touch listener that lets a view be dragged inside a FrameLayout by rewriting its left and top
 * margins, and that treats a press with almost no travel as a click. DOWN records the offset
 * between the finger and the current margins. MOVE places the view at finger minus offset, kept
 * inside the screen and under an optional top cap. UP decides whether to fire the click listener,
 * and the parent group is invalidated after every event.
 */
package com.renledex.browser.newfram.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;

public class DragTouchListener implements View.OnTouchListener {
    private ViewGroup mViewGroup;
    private int xDelta;
    private int yDelta;
    View.OnClickListener clickListener;
    int dx = 0;
    int dy = 0;

    /**
     * Builder-style setter that returns this for chaining. A value of 0 or below leaves the
     * vertical drag uncapped; the default is -1.
     */
    public DragTouchListener setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    int ux = 0;
    int uy = 0;

    /**
     * Upper bound for the top margin while dragging, applied only when positive.
     */
    int topMargin = -1;

    public DragTouchListener(ViewGroup mViewGroup, View.OnClickListener clickListener) {
        this.mViewGroup = mViewGroup;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The dragged view must carry FrameLayout.LayoutParams, or this cast fails.
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Stores finger minus margin: with leftMargin 50 and a press at raw X 200, xDelta
                // is 150, so a move to raw X 260 places the view at 110.
                xDelta = X - lParams.leftMargin;
                yDelta = Y - lParams.topMargin;
                dx = X;
                dy = Y;
                break;
            case MotionEvent.ACTION_UP:
                ux = X;
                uy = Y;
                // Checked on release, comparing the latest DOWN and UP points; under 4 px of travel
                // on both axes counts as a click.
                if (Math.abs(ux - dx) < 4 && Math.abs(uy - dy) < 4 && clickListener != null) {
                    clickListener.onClick(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                int xDistance = X - xDelta;
                int yDistance = Y - yDelta;
                // Clamps x to the range 0 through screen width minus view width, so the view stays
                // fully on screen horizontally.
                if (xDistance < 0) {
                    xDistance = 0;
                } else if (xDistance > OptManager.getInstance().getScreenWidth() - view.getWidth()) {
                    xDistance = OptManager.getInstance().getScreenWidth() - view.getWidth();
                }
                if (yDistance < 0) {
                    yDistance = 0;
                } else {
                    if (yDistance > OptManager.getInstance().getScreenHeight() - view.getHeight()) {
                        yDistance = OptManager.getInstance().getScreenHeight() - view.getHeight();
                    }
                    LogHelper.e("", "yDistance " + yDistance + " " + topMargin + " " + OptManager.getInstance().getScreenHeight() + " " + view.getHeight());

                    // Applied after the screen clamp, so a positive topMargin tightens the lower
                    // limit further.
                    if (topMargin > 0 && yDistance > topMargin) {
                        yDistance = topMargin;
                    }
                }
                layoutParams.leftMargin = xDistance;
                layoutParams.topMargin = yDistance;
                view.requestLayout();
                break;
        }
        mViewGroup.invalidate();
        // Returning true consumes every event, which keeps MOVE and UP coming to this listener
        // after DOWN.
        return true;
    }
}
