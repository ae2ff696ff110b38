/*
 * A TextView that shows a running countdown as HH:MM:SS, driven by an Android CountDownTimer that
 * ticks once per second. setCountDownTime always cancels and restarts, and reports the remaining
 * seconds to an ICountDown. setICountDownListener starts only when no timer exists or the last one
 * has finished, and passes this view to its listener. Both paths format the text through
 * getTimeForm on every tick and end at "00:00:00".
 */
package com.renledex.browser.newfram.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CountDownText extends TextView {

    private CountDownTimer mCountDownTimer;
    /**
     * Despite the method name, each callback fires on every tick with the remaining whole seconds,
     * and once more with 0 from onFinish.
     */
    ICountDown mICountDown;
    ICountDownListener mICountDownListener;
    long count = -1;

    public CountDownText(Context context) {
        super(context);
    }


    public CountDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCountDownTime(long second, ICountDown mICountDown) {
        this.mICountDown = mICountDown;
        // Cancelling first keeps an earlier timer from writing to the text alongside the new one.
        closeCountDown();
        mCountDownTimer = new CountDownTimer(second * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                setText(getTimeForm(millisUntilFinished));
                if (CountDownText.this.mICountDown != null)
                    CountDownText.this.mICountDown.countDownFinish((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                setText(getTimeForm(0));
                if (CountDownText.this.mICountDown != null) {
                    CountDownText.this.mICountDown.countDownFinish(0);
                }
            }
        };
        mCountDownTimer.start();
    }

    public void setICountDownListener(long second, ICountDownListener mICountDownListener) {
        this.mICountDownListener = mICountDownListener;
        // Guarded like CountDownProgressBar: count is 0 only after onFinish. After closeCountDown
        // the timer and count stay set, so this call then starts nothing.
        if (mCountDownTimer == null || count == 0) {
            count = second;
            mCountDownTimer = new CountDownTimer(second * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    setText(getTimeForm(millisUntilFinished));
                    if (CountDownText.this.mICountDownListener != null)
                        CountDownText.this.mICountDownListener.countDownFinish(CountDownText.this, (int) (millisUntilFinished / 1000));
                    count = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    setText(getTimeForm(0));
                    if (CountDownText.this.mICountDownListener != null) {
                        CountDownText.this.mICountDownListener.countDownFinish(CountDownText.this, 0);
                    }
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

    /**
     * Splits milliseconds into fields: 3,725,000 ms gives 62 minutes and 5 seconds, then 1 hour
     * with the minutes reduced to 2, so "01:02:05". Hours are not wrapped and can run past two
     * digits. Zero or negative input gives the fixed zero string.
     */
    public String getTimeForm(long mss) {
        if (mss > 0) {
            long minutes = mss / (1000 * 60);
            long seconds = (mss % (1000 * 60)) / 1000;
            long hours = (minutes / 60);
            if (hours > 0) minutes = minutes % 60;
            return timeForm(hours) + ":" + timeForm(minutes) + ":" + timeForm(seconds);
        } else {
            return "00:00:00";
        }
    }

    /**
     * Pads single digits with a leading zero so each field is at least two characters wide.
     */
    public String timeForm(long times) {
        if (times < 10) {
            return "0" + times;
        } else {
            return "" + times;
        }
    }

    public interface ICountDown {
        void countDownFinish(int time); //剩余时间(秒)
    }

    public interface ICountDownListener {
        void countDownFinish(View mView, int time); //剩余时间(秒)
    }


}
