/*
 * Binds a red packet's fetch-user list into rows. onCreateViewHolder inflates a row,
 * ItemViewHolder caches its five child views, and onBindViewHolder fills them from the bean at
 * that position. Every branch in the bind step either sets or clears its view, because recycled
 * holders would otherwise keep another row's values.
 */
package com.renledex.browser.newfram.module.red.card;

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
import com.renledex.browser.newfram.model.RedDetailModel;

import java.util.List;

public class RedDetailAdapter extends RecyclerView.Adapter<RedDetailAdapter.ItemViewHolder> {

    private Context context;
    private List<RedDetailModel.DataBean.FetchUserBean> list;
    private LayoutInflater layoutInflater;

    /**
     * The caller's list is stored as given rather than copied, and a null list yields zero rows.
     */
    public RedDetailAdapter(Context context, List<RedDetailModel.DataBean.FetchUserBean> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder = new ItemViewHolder(layoutInflater.inflate(R.layout.red_detail_list_itemview, parent, false));
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        RedDetailModel.DataBean.FetchUserBean fetchUserBean = list.get(position);
        // With an empty image URL a null load replaces the request, so a recycled holder does not
        // keep the previous row's picture.
        Glide.with(context).load(TextUtils.isEmpty(fetchUserBean.getHead_img()) ? null : fetchUserBean.getHead_img()).placeholder(R.drawable.ic_default).into(holder.img);
        // Money is shown only when it is present and above zero. For example, "2.5" becomes "2.5"
        // plus the yuan suffix, while "0" or an empty value clears the text.
        if (!TextUtils.isEmpty(fetchUserBean.getMoney()) && Double.valueOf(fetchUserBean.getMoney()) > 0) {
            holder.moneyText.setText(fetchUserBean.getMoney() + "元");
        } else {
            holder.moneyText.setText("");
        }

        // Only a bad_status of 1 shows badImg; any other value hides it.
        if(fetchUserBean.getBad_status() == 1){
            holder.badImg.setVisibility(View.VISIBLE);
        }else{
            holder.badImg.setVisibility(View.GONE);
        }

        holder.goldText.setText(fetchUserBean.getGold() + "金币");
        holder.nameText.setText(fetchUserBean.getNickname());
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView simply shows no rows.
        return list == null ? 0 : list.size();
    }


    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView nameText;
        private ImageView badImg;
        private TextView moneyText;
        private TextView goldText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            nameText = itemView.findViewById(R.id.name_text);
            badImg = itemView.findViewById(R.id.bad_img);
            moneyText = itemView.findViewById(R.id.money_text);
            goldText = itemView.findViewById(R.id.gold_text);
        }
    }
}
