/*
 * A horizontal RecyclerView carousel that shows one zoomed item and pages itself forward on a
 * timer. initView installs the carousel layout manager and scroll listener, and registers a
 * center-item listener that resets the timer on every page change. startAutoScroll, stopAutoScroll
 * and mAutoScrollRunnable share the flags and the handler: the runnable scrolls by one item width
 * and posts itself again every mPageDuration ms for as long as mIsAutoScroll stays true. Touches,
 * window detach and window attach pause and resume the same timer, and setAdapter starts it the
 * first time.
 */
package com.azoft.carousellayoutmanager;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 轮播图
 */

public class CarouselRecycleView extends  RecyclerView{

    /**
     * Created once in initView and also returned by getCarouselLayoutManager, so callers reach the
     * carousel-specific API without casting getLayoutManager().
     */
    CarouselLayoutManager layoutManager;

    /**
     * Multiplier applied only to horizontal fling velocity in fling(); values below 1 shorten
     * flings.
     */
    private double scale = 0.8;
    private boolean mIsAutoScroll = false;
    /**
     * Direction passed to the last startAutoScroll call, kept so touch-up and re-attach can
     * restart with the same argument.
     */
    private boolean mIsAutoScrollPositive;
    /**
     * Set by the first startAutoScroll and never cleared in this class, so touches pause and
     * resume auto-scroll only after it has been started once.
     */
    private boolean canTurn = false;
    private int mPageDuration = 2500;
    private final Handler mAutoScrollHandler = new Handler();
    /**
     * Set on detach when auto-scroll was running, so onAttachedToWindow knows whether to restart
     * it.
     */
    private boolean mResumeOnAttach = false;

    public CarouselRecycleView(Context context) {
        super(context);
        initView();
    }

    public CarouselRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CarouselRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){

        // horizontal carousel with zoom effect
        layoutManager = new CarouselLayoutManager(RecyclerView.HORIZONTAL, true);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        // With one visible item, each page of the carousel holds a single item.
        layoutManager.setMaxVisibleItems(1);

        setLayoutManager(layoutManager);
        setHasFixedSize(true);

        addOnScrollListener(new CenterScrollListener());

        // restart the auto-scroll timer whenever the center item changes
        getCarouselLayoutManager()
                .addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int adapterPosition) {
                // The stop comes first because startAutoScroll returns early when already running
                // in the same direction; stopping forces the pending run to be dropped, so the
                // next automatic page comes a full mPageDuration after any page change, whether
                // manual or automatic.
                if (-1 != adapterPosition) {
                    stopAutoScroll();
                    startAutoScroll(true);
                }
            }
        });
    }

    @Override
    public LayoutManager getLayoutManager() {
        return super.getLayoutManager();
    }

    public CarouselLayoutManager getCarouselLayoutManager() {
        return layoutManager;
    }


    /**
     * 滑动速度系数
     */
    public void setflingScale(double scale){
        this.scale = scale;
    }
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only the X velocity is scaled and truncated to int: with the default 0.8, a fling of
        // 1000 px/s becomes 800, while velocityY passes through unchanged.
        return super.fling((int)(velocityX*scale), velocityY);
    }


    public int getCurrentItem() {
        return getCarouselLayoutManager().getCenterItemPosition();
    }

    @Override
    public void setAdapter(Adapter adapter) {

        super.setAdapter(adapter);
        // Auto-scroll starts on the first adapter set; if it is already running, a new adapter
        // leaves the current timer as it is.
        if(isIsAutoScroll() == false){
            startAutoScroll(true);
        }
    }

    public void setPageDuration(int pageDuration) {
        this.mPageDuration = pageDuration;
    }
    // 自动播放
    public boolean isIsAutoScroll(){
        return mIsAutoScroll;
    }
    public void startAutoScroll(boolean isAutoScrollPositive) {
        // A repeated start in the same direction keeps the existing schedule instead of restarting
        // the delay.
        if (mIsAutoScroll && isAutoScrollPositive == mIsAutoScrollPositive) {
            return;
        }
        mIsAutoScroll = true;
        canTurn = true;
        mIsAutoScrollPositive = isAutoScrollPositive;

        // Removing before posting keeps at most one pending run of this runnable in the handler
        // queue.
        mAutoScrollHandler.removeCallbacks(mAutoScrollRunnable);
        mAutoScrollHandler.postDelayed(mAutoScrollRunnable, mPageDuration);
    }
    private final Runnable mAutoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // A stop that happens after this run was dequeued ends the loop here without
            // rescheduling.
            if (!mIsAutoScroll) {
                return;
            }
            // findViewByPosition returns null while the center item isn't laid out, so that tick
            // is skipped but the loop still reschedules.
            if(getCarouselLayoutManager().findViewByPosition(getCurrentItem())!=null){
                int width =  getCarouselLayoutManager().findViewByPosition(getCurrentItem()).getWidth();
                // Moves the carousel forward by exactly one item's width.
                smoothScrollBy(width,0);
            }

            mAutoScrollHandler.postDelayed(this, mPageDuration);
        }
    };

    public void stopAutoScroll() {
        if (!mIsAutoScroll) {
            return;
        }
        mIsAutoScroll = false;
        mAutoScrollHandler.removeCallbacks(mAutoScrollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach) {
            mResumeOnAttach = false;
            startAutoScroll(mIsAutoScrollPositive);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The running state is recorded before stopAutoScroll clears mIsAutoScroll, and stopping
        // removes the pending run so nothing scrolls while the view is off the window.
        mResumeOnAttach = mIsAutoScroll;
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The timer is paused while a finger is down, so auto-scroll doesn't fight the
                // drag.
                if(canTurn){
                    stopAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Lifting, cancelling or touching outside restarts the timer, so the next page
                // comes a full mPageDuration after the touch ends.
                if (canTurn) {
                    startAutoScroll(mIsAutoScrollPositive);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

}
