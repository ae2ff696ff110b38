/*
 * Shows one group's awards as cells with a name and an image, for the grid inside a
 * GameStartVipAdapter row. It keeps the list passed to its constructor by reference. addData
 * appends to that same list, and getItemCount treats a null list as empty.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.VipGiftModel;

import java.util.List;

public class GameStartVipSubAdapter extends RecyclerView.Adapter<GameStartVipSubAdapter.ItemHolderView> {
    Context mContext;
    List<VipGiftModel.DataBean.DetailListBean.AwardListBean> list;
    int type = 0;

    public GameStartVipSubAdapter(Context context, List<VipGiftModel.DataBean.DetailListBean.AwardListBean> list) {
        mContext = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Appends to the shared list without notifying the adapter, so the caller has to refresh the
     * adapter for new cells to appear. The list given to the constructor must be non-null and must
     * accept additions.
     */
    public void addData(List<VipGiftModel.DataBean.DetailListBean.AwardListBean> datas) {
        list.addAll(datas);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.game_start_vip_sub_list_itemview, parent, false);
        ItemHolderView viewHolder = new ItemHolderView(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        VipGiftModel.DataBean.DetailListBean.AwardListBean model = list.get(position);
        holder.titleText.setText(model.getAward_name());
        // An image is loaded only when the URL is neither null nor empty. Otherwise the cell's
        // image view is not touched on this bind.
        if (!TextUtils.isEmpty(model.getAward_img())) {
            Glide.with(mContext).load(model.getAward_img()).into(holder.img);
        }

    }

    @Override
    public int getItemCount() {

        // Null is reported as zero items, so a group with no award list shows an empty grid
        // instead of failing.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }

    }


}
