/*
 * Binds a list of GInformation entries into a RecyclerView, one row per entry showing a logo
 * loaded through Glide plus a title, game name and date. setDatas replaces the list, addDatas
 * extends it, and each call redraws the whole list. Each bound row stores its entry's id as the
 * view tag. The click listener, installed once per holder, reads that tag to open the strategy
 * detail screen, so a row must be bound before a click on it can be handled.
 */
package com.renledex.browser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.entity.GInformation;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends MyBaseAdapter {
    /**
     * Backing list for every row; setDatas and addDatas copy the caller's elements into it rather
     * than keeping the caller's list.
     */
    private List<GInformation> datas = new ArrayList<>();

    public InformationAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_information, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        GInformation information = datas.get(position);
        // If the logo fails to load, the launcher icon is shown instead.
        Glide.with(context).load(information.getLogo()).error(R.drawable.ic_launcher).into(itemViewHolder.iViewLogo);
        itemViewHolder.tViewTitle.setText(information.getTitle());
        itemViewHolder.tViewGameName.setText(information.getGameName());
        itemViewHolder.tViewDate.setText(information.getDate());
        // The tag is reset on every bind, so a recycled holder's click opens the entry it now
        // shows, not the one it was first created for.
        itemViewHolder.itemView.setTag(information.getId());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<GInformation> newDatas) {
        // Null or empty input is ignored, so the rows already shown stay rather than being
        // cleared.
        if (null == newDatas || 0 == newDatas.size()) {
            return;
        }
        datas.clear();
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void addDatas(List<GInformation> newDatas) {
        if (null == newDatas || 0 == newDatas.size()) {
            return;
        }
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id shifts whenever rows are inserted ahead of it and does not
        // follow a particular entry.
        return position;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iViewLogo;
        TextView tViewTitle, tViewGameName, tViewDate;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iViewLogo = (ImageView) itemView.findViewById(R.id.box7724_item_information_iView);
            tViewTitle = (TextView) itemView.findViewById(R.id.box7724_item_information_tview_title);
            tViewGameName = (TextView) itemView.findViewById(R.id.box7724_item_information_tview_game_name);
            tViewDate = (TextView) itemView.findViewById(R.id.box7724_item_information_tview_datetime);
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxes the id stored as the tag in onBindViewHolder.
                    int id = (int) v.getTag();
                    ActivityUtil.toStrategyDetailActivity(context, id);
                }
            });
        }
    }
}
