/*
 * Counts down to endTime, given in Unix seconds, by re-running updateTimeRun on a main-looper
 * Handler every second. With more than a day left it shows the prefix plus days and hours in
 * color1. With less than a day left it shows the prefix plus HH:MM:SS in color2. At or past the
 * end it shows defaultDate in color1, stops and calls ICallback.onEnd. Detaching removes pending
 * runs, and attaching posts a run again.
 */
package com.renledex.browser.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renledex.browser.common.utils.LogHelper;

import java.text.SimpleDateFormat;

public class JuanTimeView extends TextView {
    private long endTime = 0;//单位秒
    private String defaultDate = "";
    private final long DAY_SECOND = 24 * 60 * 60;
    private int color1 = Color.parseColor("#999999");
    private int color2 = Color.parseColor("#d75248");
    private final SimpleDateFormat dateSDF = new SimpleDateFormat("yyyy-MM-dd");
    private String prefixText = "仅剩：";

    public JuanTimeView(Context context) {
        this(context, null);
    }

    public JuanTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JuanTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Handler handler;

    private void init(Context context) {
        handler = new Handler(Looper.getMainLooper());
        handler.post(updateTimeRun);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(updateTimeRun);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticking while detached; onAttachedToWindow restarts it.
        handler.removeCallbacks(updateTimeRun);
    }

    private Runnable updateTimeRun = new Runnable() {
        @Override
        public void run() {
            // An unset or non-positive endTime shows the default text and stops without calling
            // onEnd.
            if (endTime <= 0) {
                setText(defaultDate);
                setTextColor(color1);
                handler.removeCallbacks(updateTimeRun);
                return;
            }
            //小于24h 显示时分秒
            if (endTime - System.currentTimeMillis() / 1000 <= 0) {
                setText(defaultDate);
                setTextColor(color1);
                handler.removeCallbacks(updateTimeRun);
                if (callback != null) {
                    callback.onEnd(JuanTimeView.this);
                }
            } else if (endTime - System.currentTimeMillis() / 1000 < DAY_SECOND) {
                long s = endTime - System.currentTimeMillis() / 1000;
                // Example: 3725 seconds left gives h=1, then 125 seconds, m=2 and ss=5, which
                // shows "仅剩：01:02:05".
                int h = (int) (s / 3600);
                s -= h * 60 * 60;
                int m = (int) (s / 60);
                s -= m * 60;
                int ss = (int) s;
                setText(prefixText + (h < 10 ? "0" + h : String.valueOf(h)) + ":"
                        + (m < 10 ? "0" + m : String.valueOf(m))
                        + ":" + (ss < 10 ? "0" + ss : String.valueOf(ss)));
                setTextColor(color2);
                handler.postDelayed(this, 1000);
            } else {
                long s = endTime - System.currentTimeMillis() / 1000;
                // Example: 183600 seconds left gives d=2, leaving 10800 seconds and h=3, which
                // shows "仅剩：2天3小时".
                int d = (int) (s / (24 * 3600));
                s -= d * 24 * 60 * 60;
                int h = (int) (s / 3600);
                s -= h * 60 * 60;
                int m = (int) s / 60;
                setText(prefixText + d + "天" + h + "小时");
                setTextColor(color1);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * color1 is used for the default text and the day form, color2 for the under-a-day form; the
     * current text picks up the new colors on its next tick.
     */
    public void setColor(int color1, int color2) {
        this.color1 = color1;
        this.color2 = color2;
    }

    public void setTxt1(String text) {
        // A null prefix becomes empty; any other prefix is trimmed.
        prefixText = text == null ? "" : text.trim();
    }

    public void setEndTime(long endTime, String defaultDate) {
        this.endTime = endTime;
        this.defaultDate = defaultDate;
        printMessageI("setEndTime " + endTime + " " + defaultDate);
        printMessageI("setEndTime " + (endTime < System.currentTimeMillis() / 1000) + "");
        setTextColor(color1);
        setText(defaultDate);
        // Removing every pending run of updateTimeRun before posting leaves a single fresh
        // countdown chain for the new end time.
        handler.removeCallbacks(updateTimeRun);
        handler.post(updateTimeRun);
    }

    public JuanTimeView setCallback(ICallback callback) {
        this.callback = callback;
        return this;
    }

    public interface ICallback {
        void onEnd(JuanTimeView juanTimeView);
    }

    private ICallback callback;

    private void printMessageI(String msg) {
        LogHelper.e("JuanTimeView", msg);
    }
}
