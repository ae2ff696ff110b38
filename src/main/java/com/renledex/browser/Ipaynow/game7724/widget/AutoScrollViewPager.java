/*
 * Pages a ViewPager forward on a main-thread Handler timer: startAutoScroll schedules a task that
 * advances one page and reschedules itself while auto-scroll is on. A press stops the timer, and
 * the release or cancel restarts it only if the timer was running at the press. Detaching from the
 * window drops any pending run.
 */
package com.renledex.browser.Ipaynow.game7724.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 每隔 interval 毫秒自动翻到下一页的 ViewPager；cycle 时最后一页之后回到第一页；手指按住时暂停。
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private boolean isCycle = true;
    private boolean isAutoScroll;
    private boolean isStoppedByTouch;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The task reposts itself after each page while isAutoScroll holds, so a single start gives a
     * repeating timer that stopAutoScroll ends.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (isAutoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Pending runs are removed first so that repeated starts do not stack several timers.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or only one page nothing moves.
        if (adapter == null || adapter.getCount() <= 1) return;
        int next = getCurrentItem() + 1;
        // Example: with 3 pages at item 2, next is 3; with cycle on it jumps to page 0 without
        // animation, with cycle off it stays put while the timer keeps firing.
        if (next >= adapter.getCount()) {
            if (!isCycle) return;
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStoppedByTouch) {
            isStoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending runs are removed so the handler stops driving a detached view; isAutoScroll
        // keeps its value.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
