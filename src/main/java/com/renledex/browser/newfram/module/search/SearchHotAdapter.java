/*
 * Shows hot search titles in a RecyclerView list. setDatas replaces the adapter's own copy of the
 * data and refreshes the list, and each row is bound to the title at its position. One click
 * listener, set beforehand, is shared by every row, and each row carries its title as the view
 * tag.
 */
package com.renledex.browser.newfram.module.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.request.RHotSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索适配器
 */
public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.ItemHolderView> {

    private Context mContext;

    private int type = 0;

    // 数据集
    private final List<RHotSearch.Data> datas = new ArrayList<>();
    //监听事件

    private View.OnClickListener mOnClickListener;

    public SearchHotAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    // 填充数据
    public void setDatas(List<RHotSearch.Data> datas) {
        // Clearing before copying means a null or empty argument leaves the list empty. The
        // caller's list is copied, so later changes to it don't reach the adapter.
        this.datas.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_hot_list_itemview, viewGroup, false);
        return new ItemHolderView(view);
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {

        RHotSearch.Data data = datas.get(position);

        holder.titleText.setText(data.getTitle());

        // The listener must be set before rows are bound; rows bound while it is null get no tag
        // and no listener.
        if (mOnClickListener != null) {
            holder.itemView.setTag(data.getTitle());
            holder.itemView.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the copied list, so it changes only through setDatas.
        return datas.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView titleText;

        public ItemHolderView(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.text);
        }
    }
}
