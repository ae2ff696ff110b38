/*
 * Drives the image carousel by posting message 0 to itself on the main looper. Each message turns
 * the pager one page and schedules the next message. Once started, the loop runs until message 0
 * is removed from the queue.
 */
package com.renledex.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;

/**
 * 图片轮播：消息 0 翻到下一页（最后一页之后回到第一页），3 秒后再发。
 */
class CarouselHandler extends Handler {
    private static final long INTERVAL = 3000;
    private final ViewPagerToImageCarousel pager;

    CarouselHandler(ViewPagerToImageCarousel pager) {
        super(Looper.getMainLooper());
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) return;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            // Wraps past the end: with 4 pages, index 3 goes to (3 + 1) % 4 = 0. A null adapter or
            // a single page leaves the pager as it is.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
        }
        // Rescheduled even when no page turned. Sending message 0 twice starts two loops and
        // doubles the turn rate.
        sendEmptyMessageDelayed(0, INTERVAL);
    }
}
