/*
 * Wraps an adapter so its items appear between added header and footer views. Positions run
 * headers, then inner items, then footers. Each extra view has its own view type, which
 * onCreateViewHolder turns into a bare ViewHolder around the stored view. Inner positions are
 * shifted back by the header count before they reach the inner adapter.
 */
package com.renledex.game7724.hezi.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 给 RecyclerView 适配器加上头部、尾部 View 的包装。
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types start at 100000 and footer types at 200000, so inner view types must not
     * equal any of these keys.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    private final SparseArray<View> mFootViews = new SparseArray<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        // Keys follow the count, so the first header gets 100000 and the second 100001.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    public int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    /**
     * 内部数据变化后刷新整个列表（含头部、尾部）。
     */
    public void notifyAllDataSetChanged() {
        // The wrapper registers no observer on the inner adapter, so only its own notify reaches
        // the RecyclerView.
        mInnerAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // With 2 headers, 5 items and 1 footer, position 7 is footer index 0 with type 200000,
            // and positions 2 to 6 are inner positions 0 to 4.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mHeaderViews.get(viewType);
        if (view == null) {
            view = mFootViews.get(viewType);
        }
        if (view != null) {
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            // Header and footer views are shown as supplied; nothing is bound for them.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }
}
