// Stand-in for com.lhh.ptrrv.library.SuperSwipeRefreshLayout (pull-to-refresh / push-to-load-more layout of the
// lhh PullToRefreshRecyclerView library, not served by Maven Central). Built on the support library's
// SwipeRefreshLayout: pull down refreshes through its spinner; pushing up at the end of the content shows a footer
// and asks for more.
package com.lhh.ptrrv.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;
    private View footerView;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private boolean targetScrollWithLayout = true;
    private float downY = -1;
    private final int touchSlop;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullRefreshListener = listener;
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefreshListener.onRefresh();
            }
        });
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushLoadMoreListener = listener;
    }

    /** The spinner of SwipeRefreshLayout is the header; this gives it the default colours. */
    public void addDefaultHeaderView() {
        setColorSchemeColors(Color.parseColor("#FF8A00"), Color.parseColor("#3F9FFF"));
    }

    /** The default header with its spinner drawn in the colour resource colorRes. */
    public void addDefaultHeaderView(int colorRes) {
        setColorSchemeResources(colorRes);
    }

    /** colorRes is a colour resource id: the spinner's disc. */
    public void setHeaderViewBackgroundColor(int colorRes) {
        setProgressBackgroundColorSchemeResource(colorRes);
    }

    public void addGreenDefaultHeaderView() {
        setColorSchemeColors(Color.parseColor("#2DBE60"));
    }

    /** colorRes is a colour resource id, as with the callers' R.color values. */
    public void setHeadViewContainerColor(int colorRes) {
        setProgressBackgroundColorSchemeResource(colorRes);
    }

    /** Adds a spinner under the content, shown while more items are loading. */
    public void addDefaultFooterView() {
        if (footerView != null)
            return;
        LinearLayout footer = new LinearLayout(getContext());
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.addView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
        footer.setVisibility(GONE);
        footerView = footer;
        addView(footer);
    }

    public void setTargetScrollWithLayout(boolean scrollWithLayout) {
        targetScrollWithLayout = scrollWithLayout;
    }

    public void setLoadMoreEnadble(boolean enable) {
        loadMoreEnabled = enable;
        if (!enable)
            setLoadMore(false);
    }

    public boolean isLoadMoreEnadble() {
        return loadMoreEnabled;
    }

    public void setRefreshEnadble(boolean enable) {
        setEnabled(enable);
    }

    /** Shows or hides the footer; false ends a load started by pushing up. */
    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
        if (footerView != null)
            footerView.setVisibility(loadMore ? VISIBLE : GONE);
    }

    /** The scrolling content: the first child that is neither the spinner nor the footer. */
    protected View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footerView && !child.getClass().getSimpleName().equals("CircleImageView"))
                return child;
        }
        return null;
    }

    /** Every event of a gesture passes here, also while the content scrolls itself. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        checkPush(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void checkPush(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0)
                    downY = ev.getY();
                int distance = (int) (downY - ev.getY());
                View content = getContentView();
                if (distance > touchSlop && pushLoadMoreListener != null && loadMoreEnabled && !loadingMore
                        && !isRefreshing() && content != null && !content.canScrollVertically(1)) {
                    pushLoadMoreListener.onPushDistance(distance);
                    pushLoadMoreListener.onPushEnable(true);
                    setLoadMore(true);
                    pushLoadMoreListener.onLoadMore();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footerView != null && footerView.getVisibility() != GONE)
            footerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (footerView != null && footerView.getVisibility() != GONE) {
            int height = getMeasuredHeight();
            footerView.layout(0, height - footerView.getMeasuredHeight(), getMeasuredWidth(), height);
        }
    }
}
