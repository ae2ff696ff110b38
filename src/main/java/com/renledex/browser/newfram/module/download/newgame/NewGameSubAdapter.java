/*
 * Binds a list of game rows to a horizontal RecyclerView. setDatas replaces the whole list and
 * refreshes it. Each bound row shows the game name and logo, and a click opens that game's detail
 * through ActivityUtil. The context must be an Activity, because the click handler casts it.
 */
package com.renledex.browser.newfram.module.download.newgame;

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
import com.renledex.browser.newfram.model.NewGameListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal row of games of one section of the new-games list: icon and name; a tap opens
 * the game's detail.
 */
public class NewGameSubAdapter extends RecyclerView.Adapter<NewGameSubAdapter.ItemViewHolder> {
    private Context context;
    /**
     * The list is never null, so getItemCount needs no check; setDatas copies rows into it instead
     * of keeping the caller's list.
     */
    private List<NewGameListModel.DataBean> datas = new ArrayList<>();

    public NewGameSubAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<NewGameListModel.DataBean> list) {
        // It is cleared before adding, so a null list leaves the row empty rather than showing the
        // old games.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.new_game_sub_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The row is final so the click listener captures it. The listener is set again on every
        // bind, so a recycled view opens the game now shown, not the one it held before.
        final NewGameListModel.DataBean data = datas.get(position);
        holder.nameText.setText(data.getGame_name());
        Glide.with(context).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not an Activity makes this cast throw a ClassCastException on
                // the click.
                ActivityUtil.toGameDetailActivity((Activity) context, data.getGame_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView nameText;

        ItemViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            nameText = (TextView) view.findViewById(R.id.name_text);
        }
    }
}
