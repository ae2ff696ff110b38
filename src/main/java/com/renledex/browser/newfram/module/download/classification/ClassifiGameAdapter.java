/*
 * A RecyclerView adapter that shows game beans as rows with name, size, download count, star
 * rating and logo. Tapping a row opens MobileGameDetailActivity with that bean's fields as extras.
 * The adapter keeps the list object it was given and appends to it in addData, so the caller's
 * list grows too.
 */
package com.renledex.browser.newfram.module.download.classification;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.module.download.newgame.MobileGameDetailActivity;

import java.util.List;

public class ClassifiGameAdapter extends RecyclerView.Adapter<ClassifiGameAdapter.ItemViewHolder> {

    /**
     * This is the same list object passed to the constructor. addData adds to it in place, and a
     * null list shows zero rows.
     */
    private List<ClassifiMobileGameModel.DataBean.DataBeans> beans;
    private Context mAct;
    int type = 1;

    public ClassifiGameAdapter(Context mAct, List<ClassifiMobileGameModel.DataBean.DataBeans> beans) {
        this.beans = beans;
        this.mAct = mAct;
    }

    public void addData(List<ClassifiMobileGameModel.DataBean.DataBeans> dataBeans) {
        beans.addAll(dataBeans);
        // Rebinds every visible row after an append, not just the new ones.
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.game_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ClassifiMobileGameModel.DataBean.DataBeans bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        // The size text gets an "M" suffix, so "35" is shown as "35M".
        holder.size_text.setText(bean.getGame_size() + "M");
        holder.download_sum_text.setText(bean.getDownload_num() + "次下载");

        holder.start_num_text.setText(bean.getStar() + "星");
        holder.ratingBar.setMax(50);
        // Stars are parsed as a float and scaled by 10 against a maximum of 50, so "4.5" gives
        // progress 45 of 50. A non-numeric star throws NumberFormatException while binding.
        holder.ratingBar.setProgress((int) (Float.parseFloat(bean.getStar()) * 10));
        // The rank index views in the shared row layout are always hidden in this list.
        holder.index_imageview.setVisibility(View.GONE);
        holder.index_text.setVisibility(View.GONE);
        // Glide loads only a non-null, non-empty logo URL; otherwise the default icon is shown.
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Glide.with(mAct)
                    .load(bean.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);
        } else {
            // Clearing cancels any Glide request left over from the row this holder showed before,
            // so a late image cannot replace the default icon.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        // The listener captures this bind's bean. Rebinding a recycled holder installs a new
        // listener, so a tap always opens the row currently shown.
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, MobileGameDetailActivity.class);
                intent.putExtra("game_id", bean.getGame_id());
                intent.putExtra("game_name", bean.getGame_name());
                intent.putExtra("game_size", bean.getGame_size());
                intent.putExtra("download_num", bean.getDownload_num());
                intent.putExtra("game_type", bean.getGame_type());
                intent.putExtra("star", bean.getStar());
                intent.putExtra("game_logo", bean.getGame_logo());
                mAct.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return beans != null ? beans.size() : 0;
    }


    /**
     * Looks each child view up once per inflated row, so onBindViewHolder only sets values on the
     * cached views.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text;
        public TextView size_text;
        public TextView download_sum_text;
        public ImageView icon_img;
        public TextView index_text;
        public ImageView index_imageview;
        public RelativeLayout item;
        public TextView start_num_text;
        public RatingBar ratingBar;

        public ItemViewHolder(View view) {
            super(view);

            name_text = (TextView) view.findViewById(R.id.name_text);
            size_text = (TextView) view.findViewById(R.id.size_text);
            download_sum_text = (TextView) view.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) view.findViewById(R.id.icon_img);
            index_imageview = (ImageView) view.findViewById(R.id.index_imageview);
            item = (RelativeLayout) view.findViewById(R.id.item);
            index_text = (TextView) view.findViewById(R.id.index_text);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            start_num_text = (TextView) view.findViewById(R.id.start_num_text);
        }
    }

}
