/*
 * Binds search results, one SearchMobileGameModel.DataBean per row, into a RecyclerView. The
 * constructor keeps the caller's list itself, and addData appends to that same list before
 * redrawing every row. Tapping a row or its action button opens the game detail page for the row's
 * game id, which needs the context to be an Activity.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.SearchMobileGameModel;

import java.util.List;

public class SearchMobileGameAdapter extends RecyclerView.Adapter<SearchMobileGameAdapter.ItemViewHolder> {

    private Context mAct;
    private List<SearchMobileGameModel.DataBean> beans;

    /**
     * Appends to the list given to the constructor, so a caller holding that list sees the new
     * entries too; notifyDataSetChanged redraws all rows rather than just the new range.
     */
    public void addData(List<SearchMobileGameModel.DataBean> list) {
        beans.addAll(list);
        notifyDataSetChanged();
    }

    public SearchMobileGameAdapter(Context activity, List<SearchMobileGameModel.DataBean> beans) {
        this.beans = beans;
        mAct = activity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_mobile_game_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final SearchMobileGameModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        holder.size_text.setText(bean.getGame_type());
        // Download count followed by a fixed suffix, for example 120 becomes "120次下载".
        holder.download_sum_text.setText(bean.getDownload_num() + "次下载");
        // The default icon is shown when the logo URL is null or empty.
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Glide.with(mAct).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            // Cancels any Glide load still bound to this recycled view, so an earlier row's icon
            // cannot arrive over the default image.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException unless the adapter was built with an
                // Activity.
                ActivityUtil.toGameDetailActivity((Activity) mAct, bean.getGame_id());
            }
        });

        //游戏状态2为预约
        if (bean.getStatus() == 2) {
            holder.goto_Btn_Text.setText("预约");
            holder.goto_Btn_Text.setBackgroundResource(R.drawable.yellow_cor);
        } else {
            // Both branches set text and background because holders are reused; any status other
            // than 2 gets the download style.
            holder.goto_Btn_Text.setText("下载");
            holder.goto_Btn_Text.setBackgroundResource(R.drawable.theam_green_cor_4dp);
        }

        holder.goto_Btn_Text.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // Same destination as the row click.
                ActivityUtil.toGameDetailActivity((Activity) mAct, bean.getGame_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Looks up every row view once at creation so binding does not search the layout again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout item;
        public ImageView icon_img;
        public TextView download_sum_text;
        public TextView name_text;
        public TextView size_text;
        public TextView goto_Btn_Text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            goto_Btn_Text = (TextView) itemView.findViewById(R.id.goto_Btn_Text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
        }
    }
}
