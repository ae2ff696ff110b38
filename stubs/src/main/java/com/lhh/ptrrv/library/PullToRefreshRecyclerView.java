// Stand-in for com.lhh.ptrrv.library.PullToRefreshRecyclerView (lhh PullToRefreshRecyclerView library, not served
// by Maven Central): a support RecyclerView inside the pull-to-refresh layout, asking its PagingableListener for
// more items when the list is scrolled to its end, with a load-more footer drawn under the last item.
package com.lhh.ptrrv.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.footer.loadmore.DefaultLoadMoreView;

public class PullToRefreshRecyclerView extends SuperSwipeRefreshLayout {

    public interface PagingableListener {
        void onLoadMoreItems();
    }

    /** Scroll callbacks of the inner list; onScroll also gets the first visible position and the counts. */
    public static abstract class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    private final RecyclerView recyclerView;
    private PagingableListener pagingableListener;
    private DefaultLoadMoreView loadMoreFooter;
    private boolean loadingMoreItems;
    private boolean hasMoreItems;
    private int loadMoreCount;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 || dx > 0)
                    checkLoadMore();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void addOnScrollListener(final OnScrollListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                listener.onScrollStateChanged(view, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                listener.onScrolled(view, dx, dy);
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                int first = 0;
                if (manager instanceof LinearLayoutManager)
                    first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                else if (manager instanceof StaggeredGridLayoutManager) {
                    int[] positions = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
                    first = positions.length > 0 ? positions[0] : 0;
                }
                listener.onScroll(view, first, view.getChildCount(), manager == null ? 0 : manager.getItemCount());
            }
        });
    }

    public void setPagingableListener(PagingableListener listener) {
        pagingableListener = listener;
    }

    /** Pull-to-refresh on or off. */
    public void setSwipeEnable(boolean enable) {
        setEnabled(enable);
    }

    /** Load-more starts only once the list holds at least this many items (one page). */
    public void setLoadMoreCount(int count) {
        loadMoreCount = count;
    }

    public DefaultLoadMoreView addDefaultFootDownView() {
        DefaultLoadMoreView footer = new DefaultLoadMoreView(getContext(), recyclerView);
        setLoadMoreFooter(footer);
        return footer;
    }

    public void setLoadMoreFooter(DefaultLoadMoreView footer) {
        if (loadMoreFooter != null)
            recyclerView.removeItemDecoration(loadMoreFooter);
        loadMoreFooter = footer;
        if (footer != null)
            recyclerView.addItemDecoration(footer);
    }

    /**
     * Ends a load: hasMoreItems says whether scrolling to the end may ask for more. needSetSelection is
     * accepted as the callers pass it (always false there) and leaves the scroll position alone.
     */
    public void onFinishLoading(boolean hasMoreItems, boolean needSetSelection) {
        this.hasMoreItems = hasMoreItems;
        setOnLoadMoreComplete();
    }

    public void setOnLoadMoreComplete() {
        loadingMoreItems = false;
        showFooter(false);
    }

    public void setOnRefreshComplete() {
        setRefreshing(false);
    }

    private void showFooter(boolean show) {
        if (loadMoreFooter != null)
            loadMoreFooter.setShowing(show);
    }

    private void checkLoadMore() {
        if (loadingMoreItems || !hasMoreItems || pagingableListener == null || !isLoadMoreEnadble() || isRefreshing())
            return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || adapter.getItemCount() < loadMoreCount)
            return;
        // At the end when the list cannot scroll further in its direction.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        boolean horizontal = manager != null && manager.canScrollHorizontally() && !manager.canScrollVertically();
        boolean atEnd = horizontal ? !recyclerView.canScrollHorizontally(1) : !recyclerView.canScrollVertically(1);
        if (!atEnd)
            return;
        loadingMoreItems = true;
        showFooter(true);
        pagingableListener.onLoadMoreItems();
    }
}
