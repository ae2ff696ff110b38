/*
 * Ends the refresh spin by changing fields of HomePageH5RefreshView directly: the timer, the
 * angle, and the listener that gets the response.
 */
package com.renledex.widget;

/**
 * 停止刷新图标的旋转，回到初始角度，并通知 CancelAnimationListener。
 */
class CancelRunnable implements Runnable {
    private final HomePageH5RefreshView view;

    CancelRunnable(HomePageH5RefreshView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.timer != null) {
            view.timer.cancel();
            // Clearing the field after cancel lets later code see that no spin timer is running.
            view.timer = null;
        }
        // A full turn, matching the resting angle; the next RotateTask step would give (360 + 30)
        // % 360 = 30.
        view.rotationDegrees = 360;
        // Calls invalidate rather than postInvalidate, so this has to run on the UI thread.
        view.invalidate();
        if (view.cancelListener != null) {
            view.cancelListener.onCancelAnimation(view.getResponse());
        }
    }
}
