/*
 * Timer task that advances the refresh icon's angle by 30 degrees modulo 360, cycling through 0,
 * 30 … 330, and asks for a redraw.
 */
package com.renledex.widget;

import java.util.TimerTask;

/**
 * 刷新图标的旋转：每 50 毫秒转 30 度。
 */
class RotateTask extends TimerTask {
    private final HomePageH5RefreshView view;

    RotateTask(HomePageH5RefreshView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.rotationDegrees = (view.rotationDegrees + 30) % 360;
        // postInvalidate, because the task runs on the Timer's thread, not the UI thread.
        view.postInvalidate();
    }
}
