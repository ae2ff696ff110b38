/*
 * Shows score goods as grid rows: each bean's title, points and remaining count go into an
 * ItemHolder, its image loads through Glide, and a click opens ScoreGoodDetailActivity with a
 * goods parcel built from the bean. Rows come from the data list, which addData appends to and
 * refreshes, clearData empties without a refresh, and getData hands out directly. getItemViewType
 * returns type_default for every position, so onCreateViewHolder builds only ItemHolder rows and
 * the cast in onBindViewHolder holds.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.ScoreGoodModel;
import com.renledex.browser.request.RScoreGoods;

import java.util.ArrayList;
import java.util.List;

class GoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    int type_head = 1001;
    int type_default = 1002;
    /**
     * Backing list for every row. getData returns this same list, so changes made through it show
     * on the next refresh.
     */
    List<ScoreGoodModel.DataBean> data = new ArrayList<>();
    int all_score = 0;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    public void setAll_score(int score) {
        this.all_score = score;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == type_head) {
            return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.good_head_item, parent, false));
        }
        LogHelper.e("adaper", "onCreateViewHolder");
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.score_good_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every position reports type_default. A type_head row would make
        // it throw ClassCastException.
        ItemHolder itemHolder = (ItemHolder) holder;
        final ScoreGoodModel.DataBean bean = data.get(position);
        itemHolder.name.setText(bean.getTitle());
        // getPoints is a String, since it is passed to Integer.parseInt below, so setText shows it
        // as text and does not read it as a resource id.
        itemHolder.price.setText(bean.getPoints());
        itemHolder.left_num.setText("剩余：" + bean.getSurplus());
        Glide.with(context).
                load(bean.getImg()).into(itemHolder.good_img);
        // A new listener is set on each bind, so a recycled row always opens the bean it is
        // showing now. bean is final so the anonymous class can capture it.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScoreGoodDetailActivity.class);
                // getId, getType and getPoints must be decimal integer strings, or Integer.parseInt
                // throws NumberFormatException inside the click. The detail screen reads the goods
                // as one parcel under KEY_DATA and checks the user's points itself.
                RScoreGoods.GroupData.GoodsData goods = new RScoreGoods.GroupData.GoodsData();
                goods.setId(Integer.parseInt(bean.getId()));
                goods.setType(Integer.parseInt(bean.getType()));
                goods.setImageUrl(bean.getImg());
                goods.setName(bean.getTitle());
                goods.setNeedScore(Integer.parseInt(bean.getPoints()));
                intent.putExtra(ScoreGoodDetailActivity.KEY_DATA, goods);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return type_default;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }

    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView good_img;
        TextView price;
        TextView left_num;
        private List<ScoreGoodModel.DataBean> data;

        public ItemHolder(View itemView) {
            super(itemView);
            good_img = (ImageView) itemView.findViewById(R.id.good_img);
            name = (TextView) itemView.findViewById(R.id.name);
            left_num = (TextView) itemView.findViewById(R.id.left_num);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }

    /**
     * Appends the whole page and redraws all rows. With an empty list nothing is added, but the
     * redraw still runs.
     */
    public void addData(List<ScoreGoodModel.DataBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so rows on screen stay until the next notify.
     * GoodsFragment calls addData right after it.
     */
    public void clearData() {
        data.clear();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ScoreGoodModel.DataBean> getData() {
        return data;
    }
}
