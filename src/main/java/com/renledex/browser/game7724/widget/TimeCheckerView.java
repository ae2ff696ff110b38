/*
 * Countdown button. startTimer disables it and starts a Timer that, once a second, posts a message
 * to a Handler on the thread that built the view. The handler shows the remaining seconds and
 * counts down. After zero has been shown, it stops the timer, calls the ITimeChecker and
 * re-enables the button. While paused, ticks still arrive but are ignored, so the count freezes.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时按钮
 */
public class TimeCheckerView extends Button {

	private Context mContext;
	
	private Timer timer;
	private int timeout;
	private boolean isPause;
	private ITimeChecker checker;
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

            if (!isPause) {
                // With a timeout of 3, ticks at 0, 1, 2 and 3 seconds show 3S, 2S, 1S and 0S. The
                // fifth tick sees -1 and finishes.
                if (timeout == -1) {// 倒计时结束
                    stopTimer();
                    if (checker != null) {
                        checker.timeout();
                        // The button is re-enabled only when a checker was given.
                        TimeCheckerView.this.setEnabled(true);
                    }
                } else {
                    setText(timeout + "S");
                    timeout--;
                }
            }
        };
		
	};
	
	public TimeCheckerView(Context context) {
		super(context);
		init(context);
	}
	
	public TimeCheckerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public TimeCheckerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	 
	private void init(Context ctx){
		mContext = ctx;
	}
	
	/**
	 * Stops the ticks and sets the text, and leaves the enabled state as it is.
	 */
	public void reset(String text){
		stopTimer();
		setText(text);
	}
	
	public void startTimer(int timeout, ITimeChecker checker) {
		this.checker = checker;
        setEnabled(false);
        // A timeout of 0 means the default of 60 seconds.
        if (timeout == 0) {
            this.timeout = 60;// 默认
        } else {
            this.timeout = timeout;
        }
        // If a timer is already running, only the count and the checker are replaced, and the
        // existing timer keeps ticking.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so it only posts a message. The text and
                // enabled changes happen in the handler.
                Message msg = Message.obtain(handler);
                msg.sendToTarget();
            }
        }, 0, 1000);
    }
	
    /**
     * 停止倒计时.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        // Clears ticks already queued, so none reach the view after it leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 设置是否暂停
     * @param pause
     */
    public void setPause(boolean pause) {
        this.isPause = pause;
    }

	public interface ITimeChecker{
		public void timeout();
	}
}
