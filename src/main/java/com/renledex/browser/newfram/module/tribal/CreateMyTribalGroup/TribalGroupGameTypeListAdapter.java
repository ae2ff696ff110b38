/*
 * RecyclerView adapter for category rows, each showing a type name. A tap on a row's item layout
 * records that row's position in mSelectedPos, and addData appends into the list handed to the
 * constructor.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.GametypeModel;

import java.util.List;

/**
 * 创建部落  --  选择部落游戏类型
 */

public class TribalGroupGameTypeListAdapter extends RecyclerView.Adapter<TribalGroupGameTypeListAdapter.ItemViewHolder> {

    /**
     * Starts at 0, the first row, and each tap overwrites it.
     */
    private int mSelectedPos = 0;

    private List<GametypeModel.DataBean> beans;
    private Context mAct;

    public TribalGroupGameTypeListAdapter(Context mAct, List<GametypeModel.DataBean> beans) {
        this.beans = beans;
        this.mAct = mAct;
    }

    /**
     * 追加数据
     * @param collect
     */
    public void addData( List<GametypeModel.DataBean> collect) {
        // Appends in place, so the list must be non-null and mutable, and the caller's list grows
        // too.
        beans.addAll(collect);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_game_type_list_item, null));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final GametypeModel.DataBean bean = beans.get(position);
        holder.title_text.setText(bean.getType_name());
        // The stored position is the one captured when this row was bound, not one looked up at
        // tap time.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录当前选择
                mSelectedPos = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title_text;
        /**
         * The row layout must contain a LinearLayout with id item, since the click listener is
         * attached to it.
         */
        private LinearLayout item;
        public ItemViewHolder(View view) {
            super(view);
            title_text = (TextView) view.findViewById(R.id.title_text);
            item = (LinearLayout) view.findViewById(R.id.item);
        }
    }
}
