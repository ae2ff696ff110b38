/*
 * Shows report type names in a list and reports taps by position. onCreateViewHolder inflates a
 * row and, only if a listener is already set, attaches a click handler that reads the row's
 * position from a tag. onBindViewHolder fills in the type name and stores the position on the row
 * view under VIEW_TAG_KEY, so recycled rows always report their current position.
 * setOnItemClickListener has to be called before rows are created for clicks to be delivered.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game7724.hezi.entity.ReportType;

import java.util.List;

/**
 * 举报类型的适配器
 */

public class ReportTypesAdapter extends CommonAdapter<ReportType> {
    /**
     * Must be a resource id, since View.setTag(int, Object) rejects other keys with
     * IllegalArgumentException.
     */
    private final int VIEW_TAG_KEY;//列表项id值和view中tag的key值

    public ReportTypesAdapter(Context context, List<ReportType> list) {
        super(context, list, "item_list_report_type");
        this.VIEW_TAG_KEY = getResId("view_tag_key");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolderView itemHolderView = new ItemHolderView(parent);
        //列表项点击事件
        if (this.mOnItemClickListener != null) {
            itemHolderView.getItemView().setClickable(true);
            itemHolderView.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored Integer position is read back through toString and parseInt; a
                    // row clicked before its first bind would have no tag here.
                    int position = Integer.parseInt(v.getTag(VIEW_TAG_KEY).toString());
                    mOnItemClickListener.onClick(v, position);
                }
            });
        }
        return itemHolderView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemHolderView) {
            ItemHolderView itemHolderView = (ItemHolderView) holder;
            ReportType itemData = getItem(position);
            itemHolderView.tviewTypeName.setText(itemData.getName());
            // The type's id goes on the name view's plain tag, separate from the keyed position
            // tag on the row view.
            itemHolderView.tviewTypeName.setTag(itemData.getId());

            // Refreshed on each bind so that a recycled row carries its new position.
            itemHolderView.getItemView().setTag(VIEW_TAG_KEY, position);//为列表项的View设置一个Tag
        }
    }

    private class ItemHolderView extends RecyclerView.ViewHolder {
        private TextView tviewTypeName;//举报类型名称

        public ItemHolderView(ViewGroup parent) {
            // Passing the parent keeps the root's XML layout parameters, and false leaves
            // attaching the row to RecyclerView.
            super(LayoutInflater.from(context).inflate(mItemLayoutId, parent, false));
            tviewTypeName = (TextView) itemView.findViewById(getResId("item_list_report_type_name"));
        }

        public final View getItemView() {
            return itemView;
        }
    }

    /**
     * ListView的Item点击事件
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
