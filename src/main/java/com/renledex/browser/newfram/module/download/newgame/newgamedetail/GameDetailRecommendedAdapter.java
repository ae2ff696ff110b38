/*
 * Shows one cell per entry in the detail model's relevant_game list, with its logo loaded through
 * Glide and its name, and opens that game's detail page when the cell is tapped.
 */
package com.renledex.browser.newfram.module.download.newgame.newgamedetail;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.MobileGameDetailModel;

public class GameDetailRecommendedAdapter extends RecyclerView.Adapter<GameDetailRecommendedAdapter.ItemHolder> {
    Context context;

    public GameDetailRecommendedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setData runs; getItemCount returns 0 meanwhile, so no bind reads it.
     */
    MobileGameDetailModel.DataBean data;

    public void setData(MobileGameDetailModel.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Changes the context for later inflation and image loads; bound listeners read this field at
     * tap time, so they use the new context too.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.relevant_item, parent, false));
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The position indexes relevant_game directly, so the list must not shrink after
        // getItemCount without a new setData.
        MobileGameDetailModel.DataBean.RelevantGameBean relevantGameBean = data.getRelevant_game().get(position);
        Glide.with(context).load(relevantGameBean.getGame_logo()).into(holder.img);
        holder.tv.setText(relevantGameBean.getGame_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to Activity, so the adapter must hold an Activity, from the
                // constructor or setContext; any other Context throws ClassCastException on tap.
                ActivityUtil.toGameDetailActivity((Activity) context, relevantGameBean.getGame_id());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts relevant_game entries, or 0 before any data.
        return data == null ? 0 : data.getRelevant_game().size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tv;

        public ItemHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
