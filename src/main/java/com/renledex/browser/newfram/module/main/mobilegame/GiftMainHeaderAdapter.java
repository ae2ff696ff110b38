/*
 * Adapts gift-package beans into header items that show a package image, the game name and the
 * package name. The inflater is created once from the constructor's context and reused for every
 * item. The list is held by reference, and a null list yields zero items.
 */
package com.renledex.browser.newfram.module.main.mobilegame;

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
import com.renledex.browser.newfram.model.GiftListModel;

import java.util.List;

public class GiftMainHeaderAdapter extends RecyclerView.Adapter<GiftMainHeaderAdapter.ViewHolder> {

    LayoutInflater inflater;
    Context mContext;
    List<GiftListModel.DataBean> list;

    public GiftMainHeaderAdapter(Context context, List<GiftListModel.DataBean> beans) {
        mContext = context;
        list = beans;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.gift_main_top_sub_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // list.get relies on position being below getItemCount. A null list reports zero items, so
        // this line is never reached in that case.
        GiftListModel.DataBean bean = list.get(position);
        // An empty URL gives a null model, which replaces any earlier request on this view and
        // shows the default image.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(bean.getPackage_img()) ? null : bean.getPackage_img())
                .placeholder(R.drawable.tribal_defult)
                .error(R.drawable.tribal_defult)
                .into(holder.image);
        holder.nameText.setText(bean.getGame_name());
        holder.descText.setText(bean.getPackage_name());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * This is an inner, non-static class, so each holder carries a reference to its enclosing
     * adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private View contentView;
        private TextView nameText;
        private TextView descText;

        /**
         * The ids box7724_gift_head_iview_logo, name_text and des_text must exist in
         * gift_main_top_sub_img_item. Otherwise onBindViewHolder fails on a null view.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.box7724_gift_head_iview_logo);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            descText = (TextView) itemView.findViewById(R.id.des_text);
            contentView = itemView.findViewById(R.id.content_view);
        }
    }
}
