/*
 * Timer task that moves CaptureLayerView's scan line through offsetY and redraws from the timer
 * thread via postInvalidate.
 */
package com.renledex.widget;

import java.util.TimerTask;

/**
 * 扫描线动画：每次下移 5 像素，到达框底后回到顶部。
 */
class ScanTimerTask extends TimerTask {
    private final CaptureLayerView view;

    ScanTimerTask(CaptureLayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.offsetY += 5;
        // With frameHeight 12 the offsets run 5, 10, then 15 resets to 0; a frameHeight of 0 keeps
        // it at 0.
        if (view.offsetY >= view.frameHeight) {
            view.offsetY = 0;
        }
        view.postInvalidate();
    }
}
