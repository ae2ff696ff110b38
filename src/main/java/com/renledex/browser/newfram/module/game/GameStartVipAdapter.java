/*
 * Shows VIP gift groups as a vertical list of titled rows, each holding a nested four-column grid
 * of that group's awards. The outer list is given at construction and kept by reference. Each bind
 * builds a new GameStartVipSubAdapter over the group's award list, so the inner grid shows the
 * group currently bound to that row.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.VipGiftModel;

import java.util.List;

public class GameStartVipAdapter extends RecyclerView.Adapter<GameStartVipAdapter.ItemHolderView> {
    Context mContext;
    /**
     * This list is null when the one-argument constructor is used. getItemCount then reports zero,
     * so onBindViewHolder never runs.
     */
    List<VipGiftModel.DataBean.DetailListBean> list;

    public GameStartVipAdapter(Context context) {
        mContext = context;
    }

    public GameStartVipAdapter(Context context, List<VipGiftModel.DataBean.DetailListBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.game_start_vip_list_itemview, parent, false);
        ItemHolderView viewHolder = new ItemHolderView(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {

        VipGiftModel.DataBean.DetailListBean model = list.get(position);
        holder.titleText.setText(model.getDetail_name());
        // A new GridLayoutManager and sub-adapter are made on every bind. Without that, a recycled
        // row would keep showing the previous group's awards under the new title.
        holder.subRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        GameStartVipSubAdapter adapter = new GameStartVipSubAdapter(mContext, model.getAward_list());
        holder.subRecyclerview.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        private TextView titleText;
        private RecyclerView subRecyclerview;

        public ItemHolderView(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title_text);
            subRecyclerview = (RecyclerView) itemView.findViewById(R.id.sub_recyclerview);

        }

    }


}
