/*
 * A ProgressBar that advances one step per second while an Android CountDownTimer runs, with a
 * method to cancel that timer.
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CountDownProgressBar extends ProgressBar {
    private CountDownTimer mCountDownTimer;
    /**
     * Holds -1 before the first start and the given seconds when a timer starts. Each tick then
     * stores the remaining milliseconds, and it becomes 0 once the timer finishes.
     */
    long count = -1;

    public CountDownProgressBar(Context context) {
        super(context);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCountDownTime(long second) {
        // A new timer starts only on first use or after the previous one finished. closeCountDown
        // leaves the timer set and count nonzero, so calls made after a cancel start nothing.
        if(mCountDownTimer==null||count==0) {
            count = second;
            mCountDownTimer = new CountDownTimer(second * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress counts up from the max: with max 10, a tick at 7000 ms left sets 10
                    // - 7 = 3.
                    setProgress(getMax() - (int) (millisUntilFinished / 1000));
                    count = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    count = 0;
                }
            };
            mCountDownTimer.start();
        }
    }

    public void closeCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
