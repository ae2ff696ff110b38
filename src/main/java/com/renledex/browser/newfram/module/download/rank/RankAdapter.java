/*
 * Binds a list of game records to ranking rows in a RecyclerView, each row showing name, size,
 * download count, a star rating, a rank marker and a logo. The adapter keeps the caller's list by
 * reference, so rows added through addData or changed by the owner appear after a notify call.
 * Binding sets every per-row view on each call because holders are reused. Tapping a row opens the
 * detail screen for that record's game id.
 */
package com.renledex.browser.newfram.module.download.rank;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.GameRecommendModel;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ItemViewHolder>{
    /**
     * The caller's list, assigned directly rather than copied; addData appends into it, so the
     * owner sees the same entries.
     */
    private List<GameRecommendModel.DataBean> beans;
    /**
     * Used to inflate rows and load images, and cast to Activity on click, so it must be an
     * Activity instance.
     */
    private Context mAct;
    int type = 1;

    public RankAdapter(Context activity, List<GameRecommendModel.DataBean> data) {
        beans = data;
        mAct = activity;
    }
    /**
     * Appends the new records to the end of the shared list and redraws all rows; unlike
     * getItemCount, this needs the list to be non-null.
     */
    public void addData(List<GameRecommendModel.DataBean> dataBeen) {
        beans.addAll(dataBeen);
        notifyDataSetChanged();
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.game_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final GameRecommendModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        holder.size_text.setText(bean.getGame_size()+"M");
        holder.download_sum_text.setText(bean.getDownload_num()+"次下载");
        holder.start_num_text.setVisibility(View.GONE);//星级
        holder.ratingBar.setMax(50);
        // The star string is scaled by ten to fit a maximum of 50, so "4.5" gives 45. A null or
        // empty value shows 0; a non-numeric one throws here.
        String star = bean.getStar();
        holder.ratingBar.setProgress(star == null || star.trim().isEmpty() ? 0 : (int) (Float.parseFloat(star)*10));

        // The first three positions show image medals and hide the number text. Each branch sets
        // both views' visibility because a recycled holder may still carry the other state.
        if(position == 0){//排行榜
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_one);

        }else if(position == 1){
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);//排行榜
            holder.index_imageview.setImageResource(R.drawable.index_imageview_two);

        }else if(position == 2){
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_three);

        }else{
            holder.index_imageview.setVisibility(View.GONE);
            holder.index_text.setVisibility(View.VISIBLE);
            // Position 3 gives "4": position+1 is evaluated as a number before the string
            // concatenation.
            holder.index_text.setText(position+1+"");

        }
        // Glide loads only a non-empty logo URL; otherwise the default icon is shown. Until it
        // loads, the default icon is the placeholder.
        if(bean.getGame_logo() != null
                && !bean.getGame_logo().isEmpty()) {
            Glide
                    .with(mAct)
                    .load(bean.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);
        } else {
            // Clearing cancels any pending load for this reused view, so a logo requested for an
            // earlier row cannot land after the default icon is set.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The bean is captured at bind time, so the listener opens the detail screen for
                // the record this row shows.
                ActivityUtil.toGameDetailActivity((Activity) mAct, bean.getGame_id());
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a crash.
        if(beans != null){
            return beans.size();
        }
        return 0;
    }
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text;
        public TextView size_text;
        public TextView download_sum_text;
        public ImageView icon_img;
        public ImageView index_imageview;
        public RelativeLayout item;
        public TextView index_text;
        public TextView start_num_text;
        public RatingBar ratingBar;
        /**
         * Looks up each child view once per holder, so binding only sets values.
         */
        public ItemViewHolder (View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            index_imageview = (ImageView) itemView.findViewById(R.id.index_imageview);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            index_text = (TextView) itemView.findViewById(R.id.index_text);
            start_num_text = (TextView) itemView.findViewById(R.id.start_num_text);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }

}
