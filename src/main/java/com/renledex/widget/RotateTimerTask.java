/*
 * Timer task that moves ArrowImageView's angle in a straight line from a start angle toward the
 * view's targetDegrees, cancelling itself once it gets there.
 */
package com.renledex.widget;

import java.util.TimerTask;

/**
 * ArrowImageView 的旋转动画：每 50 毫秒转过 deltaPercent*50 度，到达目标角度后停止。
 */
class RotateTimerTask extends TimerTask {
    private final ArrowImageView view;
    private final float from;
    private final float deltaPercent;

    RotateTimerTask(ArrowImageView view, float from, float deltaPercent) {
        this.view = view;
        this.from = from;
        this.deltaPercent = deltaPercent;
    }

    @Override
    public void run() {
        view.tick++;
        // From 0 with deltaPercent 1.8 and target 180, tick 1 gives 90 and tick 2 gives 180, which
        // ends the task. tick lives on the view, so the count starts from whatever value the view
        // holds.
        float degrees = from + deltaPercent * 50 * view.tick;
        // The sign of deltaPercent picks the direction, and overshoot is clamped to the target.
        boolean done = deltaPercent >= 0 ? degrees >= view.targetDegrees : degrees <= view.targetDegrees;
        if (done) {
            degrees = view.targetDegrees;
            cancel();
        }
        view.degrees = degrees;
        view.postInvalidate();
    }
}
