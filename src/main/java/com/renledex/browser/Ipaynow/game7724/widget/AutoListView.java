/*
 * Adds pull-to-refresh and load-on-reaching-the-end to a ListView, using a text header and footer
 * whose labels show the current state. Touch handling starts a refresh and scroll-state changes
 * start a load. After each callback the owner must call onRefreshComplete or onLoadComplete, plus
 * setResultSize with the count received, or later refreshes and loads stay blocked. The isLoading
 * and isRefreshing flags keep a refresh and a load from running at the same time, and isLoadFull
 * stops loads once a short page has arrived.
 */
package com.renledex.browser.Ipaynow.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的 ListView。每页 pageSize 条：
 * setResultSize 收到的条数不足一页时不再加载。
 * 下拉刷新的提示是列表的头部（位置 0），所以列表位置比适配器下标多一，如各页面的 position - 1。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Minimum downward drag, in pixels, between press and release that counts as a pull to
     * refresh.
     */
    private static final int PULL_DISTANCE = 120;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private final TextView header;
    private final TextView footer;
    private int pageSize = 10;
    private boolean isLoading;
    private boolean isLoadFull;
    private boolean isRefreshable = true;
    private boolean isRefreshing;
    private int scrollState;
    /**
     * Y of the press when the list was at its first row, or -1 when no pull can start from this
     * gesture.
     */
    private float startY = -1;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 20, 0, 20);
        header.setText("下拉刷新");
        // Header and footer are added as non-selectable views, so getCount includes both and every
        // adapter row sits one position later.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 20, 0, 20);
        footer.setText("加载更多");
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 关闭下拉刷新
     */
    public void setRefreshFalse() {
        isRefreshable = false;
    }

    public void onRefreshComplete() {
        isRefreshing = false;
        header.setText("下拉刷新");
    }

    public void onLoadComplete() {
        isLoading = false;
    }

    /**
     * 本次加载得到的条数：不足一页表示已全部加载。
     */
    public void setResultSize(int resultSize) {
        // Example with pageSize 10: 0 results end loading with "no more data", 7 end it with "all
        // loaded", and 10 keep further loads possible.
        if (resultSize == 0) {
            isLoadFull = true;
            footer.setText("暂无更多数据");
        } else if (resultSize < pageSize) {
            isLoadFull = true;
            footer.setText("已加载全部");
        } else {
            isLoadFull = false;
            footer.setText("加载更多");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // getCount() - 1 is the footer, so a load fires only when scrolling stops with the footer
        // in view. Example: 10 rows give a count of 12 with the footer at position 11.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            load();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void load() {
        if (onLoadListener == null || isLoading || isLoadFull || isRefreshing) return;
        // isLoading is set before the listener runs so that another scroll stop before
        // onLoadComplete cannot start a second load.
        isLoading = true;
        footer.setText("正在加载…");
        onLoadListener.onLoad();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only when the header is the first visible position; otherwise
                // -1 disables refresh for this gesture.
                startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Example: a press at y 100 and a release at y 250 give 150, more than 120, so a
                // refresh starts if refresh is enabled, none is running and no load is pending.
                if (startY >= 0 && ev.getY() - startY > PULL_DISTANCE && isRefreshable
                        && !isRefreshing && !isLoading && onRefreshListener != null) {
                    isRefreshing = true;
                    header.setText("正在刷新…");
                    onRefreshListener.onRefresh();
                }
                startY = -1;
                break;
            default:
                break;
        }
        // The event always goes on to ListView, so normal scrolling and item clicks keep working
        // during a pull.
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
