/*
 * Shows goods as cards in a RecyclerView, one per entry in datas. setDatas replaces the list only
 * when given a non-empty one, and addDatas appends; both notify the whole data set. Binding loads
 * the picture with Glide when isRightImageUrl accepts its address, fills the name, price and
 * exchange-count text, and stores the item as the row tag. The row click listener reads that tag
 * and starts ScoreGoodDetailActivity with it as the "data" extra. Each holder sizes its picture
 * from the screen's shorter side.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.module.main.user.score.ScoreGoodDetailActivity;
import com.renledex.browser.request.RScoreGoods;
import com.renledex.browser.widget.RoundImageView1;

import java.util.ArrayList;
import java.util.List;

public class ScoreGoodsAdapter extends MyBaseAdapter {

    private List<RScoreGoods.GroupData.GoodsData> datas;
    private int userCurrentScore = 0;

    public ScoreGoodsAdapter(Activity context) {
        super(context);
        datas = new ArrayList<>();
    }

    /**
     * Returns this, so the call can be chained after construction.
     */
    public ScoreGoodsAdapter setUserCurrentScore(int score) {
        this.userCurrentScore = score;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout
                .box7724_item_score_shop_score_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        final RScoreGoods.GroupData.GoodsData data = datas.get(position);

        // Only addresses that isRightImageUrl accepts are handed to Glide.
        if (isRightImageUrl(data.getImageUrl())) {
            Glide.with(context).load(data.getImageUrl())
                    .into(viewHolder.iviewPic);
        } else {
            // Loading a null model through Glide replaces any request the recycled holder still
            // had for this view. The default picture is then set as the background.
            Glide.with(context).load((String) null).into(viewHolder.iviewPic);
            viewHolder.iviewPic.setBackgroundResource(R.drawable.box7724_icon_defalt_goods_pic);
        }

        viewHolder.tviewName.setText(data.getName());

        // The numbers are joined straight onto fixed labels: a need score of 500 shows "积分币500",
        // and an exchange count of 12 shows "已有12人兑换".
        viewHolder.tViewNeedScore.setText("积分币" + data.getNeedScore());
        viewHolder.tViewOldPrice.setText("原价￥" + data.getOldPrice());
        viewHolder.tViewExchanged.setText("已有" + data.getExchanged() + "人兑换");

        // The row click listener reads this tag back to open the detail screen.
        viewHolder.itemView.setTag(data);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A null or empty list leaves the current goods and the view untouched. Any non-empty list
     * replaces all rows.
     */
    public void setDatas(List<RScoreGoods.GroupData.GoodsData> datas) {
        if (datas == null || datas.size() == 0) {
        } else {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }


    /**
     * Appends after the existing goods. A null or empty list is ignored with no notification.
     */
    public void addDatas(List<RScoreGoods.GroupData.GoodsData> datas) {
        if (datas == null || datas.size() == 0) {
        } else {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }


    @Override
    protected List<? extends BaseApk> getDatas() {
        // Returns a new empty list each call, not the contents of datas.
        return new ArrayList<>();
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids follow the position whenever the list changes.
        return position;
    }

    private boolean isRightImageUrl(String imageUrl) {
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            return false;
        } else if (imageUrl.trim().toLowerCase().startsWith("http://") || imageUrl.trim().toLowerCase().startsWith("https://")) {
            return true;
        }
        return false;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Refers to the same view as the inherited itemView.
         */
        View itemView;
        RoundImageView1 iviewPic;
        TextView tviewName;
        TextView tViewNeedScore;
        TextView tViewOldPrice;
        TextView tViewExchanged;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;

            iviewPic = (RoundImageView1) itemView.findViewById
                    (R.id.box7724_item_score_shop_score_goods_iview_image);

            tviewName = (TextView) itemView.findViewById
                    (R.id.box7724_item_score_shop_score_goods_tview_name);

            tViewNeedScore = (TextView) itemView.findViewById(R.id
                    .box7724_item_score_shop_score_goods_tview_need_score);

            tViewOldPrice = (TextView) itemView.findViewById(R.id
                    .box7724_item_score_shop_score_goods_tview_old_price);
            // The OR keeps the paint's existing flags and adds a strike-through line to the old
            // price.
            tViewOldPrice.getPaint().setFlags(tViewOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            tViewExchanged = (TextView) itemView.findViewById(R.id
                    .box7724_item_score_shop_score_goods_tview_exchanged);

            // The picture width is 40% of the screen's shorter side. On a 1080 by 1920 screen that
            // gives 432 pixels, and the height below becomes (int)(432 * 0.574) = 247.
            int length = (int) (Math.min(context.getResources().getDisplayMetrics().widthPixels, context
                    .getResources().getDisplayMetrics().heightPixels) * 0.4f);

            iviewPic.getLayoutParams().width = length;
            iviewPic.getLayoutParams().height = (int) (length * 0.574);
            // Needed so the changed layout params take effect on the next layout pass.
            iviewPic.requestLayout();
            iviewPic.setRadius_sf(0.1f);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RScoreGoods.GroupData.GoodsData data = (RScoreGoods.GroupData
                            .GoodsData) v.getTag();
                    Intent intent = new Intent(context, ScoreGoodDetailActivity.class);
                    // This putExtra call requires GoodsData to be Serializable or Parcelable. The
                    // detail screen reads the item under the key "data".
                    intent.putExtra("data", data);
                    context.startActivity(intent);
                }
            });

        }
    }
}
