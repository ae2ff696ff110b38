/*
 * Builds one RecyclerView list out of two optional sections, today and upcoming, each with a
 * header row followed by its entries. getItemCount, getItemViewType and getPositonItem all share
 * one layout: header at 0, today entries at 1..T, then the second header at T+1 and the upcoming
 * entries after it. An empty or null section leaves out its header as well as its entries. Entry
 * rows show the name, type, a colored open time and a logo, with taps leading to game launch or
 * the detail screen.
 */
package com.renledex.browser.newfram.module.game.service;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.TimeUtils;
import com.renledex.browser.newfram.model.GameServiceModel.DataBean;

import java.util.List;

public class GameServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<DataBean> todayList;
    List<DataBean> soonList;


    public GameServiceAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * soonList must already be set to a non-null list that accepts additions; addData appends to
     * it rather than replacing it.
     */
    public void addData(List<DataBean> list) {
        soonList.addAll(list);
        notifyDataSetChanged();
    }

    public void setTodayList(List<DataBean> todayList) {
        this.todayList = todayList;
        notifyDataSetChanged();
    }

    public void setSoonList(List<DataBean> soonList) {
        this.soonList = soonList;
        notifyDataSetChanged();
    }

    /**
     * Distinct view-type ids; onCreateViewHolder inflates the header layout only for
     * TYPE_ITEM_HEADER, and every other type gets the game row layout.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER+1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM_HEADER){
            return new ItemHeaderHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_service_list_itemview, viewGroup, false));
        }
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview_1, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder   viewHolder, int i) {

        if (viewHolder instanceof ItemHeaderHolderView){
            ItemHeaderHolderView headerHolderView = (ItemHeaderHolderView)viewHolder;
            // The header at position 0 uses the first literal only when the today section exists;
            // any other header, or position 0 with no today entries, uses the second literal.
            if (i == 0){
                if (todayList != null&&!todayList.isEmpty()){
                    headerHolderView.textView.setText("今天开服");
                }else {
                    headerHolderView.textView.setText("即将开服");
                }
            }else {
                headerHolderView.textView.setText("即将开服");
            }


        }else if (viewHolder instanceof ItemHolderView){
            ItemHolderView holderView = (ItemHolderView) viewHolder;


            final DataBean data = getPositonItem(i);

            holderView.nameText.setText(data.getGame_name());
            holderView.type_text.setText(data.getName());
            // Rows at 1..T of a present today section show only the time of the open, while
            // upcoming rows also show the date part through the MMddHHmm formatter.
            if (todayList != null&&!todayList.isEmpty()){
                if (i>0&&i<=todayList.size()){
                    // open_time is parsed as seconds and multiplied by 1000 for the millisecond
                    // formatter, e.g. "120" becomes 120000L; an unparsable string throws
                    // NumberFormatException.
                    holderView.desc_text.setText(Html.fromHtml("<font color='#f38f00'>" + TimeUtils.millis2String_HHmm(Long.valueOf((data.getOpen_time()))*1000L) + "</font>"));
                }else if (soonList != null&&!soonList.isEmpty()){
                    holderView.desc_text.setText(Html.fromHtml("<font color='#f38f00'>" + TimeUtils.millis2String_MMddHHmm(Long.valueOf((data.getOpen_time()))*1000L) + "</font>"));
                }
            }else {
                holderView.desc_text.setText(Html.fromHtml("<font color='#f38f00'>" + TimeUtils.millis2String_MMddHHmm(Long.valueOf((data.getOpen_time()))*1000L) + "</font>"));
            }
            // No load is issued for an empty logo, so the ImageView keeps whatever image it last
            // held.
            if (!TextUtils.isEmpty(data.getGame_logo())) {
                Glide.with(mContext).load(data.getGame_logo()).into(holderView.img);
            }

            holderView.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext is cast to Activity here and at the detail click, so the adapter
                    // must be built with an Activity context.
                    ActivityUtil.playWebGame((Activity) mContext, data.getGame_id(), data.getUrl(), data.getStyle(), false, data.getIs_jump() == 1);
                }
            });

            holderView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.toGameDetailActivity((Activity) mContext, data.getGame_id());
                }
            });



        }

    }

    @Override
    public int getItemCount() {
        // Each non-empty section adds its entries plus one header, e.g. 3 today and 2 upcoming
        // give 4 + 3 = 7 rows.
        int itemCount = 0;
        if (todayList != null&&!todayList.isEmpty()){
            itemCount = itemCount + todayList.size()+1;
        }
        if (soonList != null&&!soonList.isEmpty()){
            itemCount = itemCount + soonList.size()+1;
        }
        return itemCount;
    }

    /**
     * Converts an adapter position into an entry by subtracting the headers in front of it; with 3
     * today entries, position 5 skips 3 entries and 2 headers and returns soonList.get(0).
     */
    public DataBean getPositonItem(int i){
        if (todayList != null&&!todayList.isEmpty()){
            if (i>0&&i<=todayList.size()){
                return todayList.get(i-1);
            }else if (soonList != null&&!soonList.isEmpty()){
                if (i>todayList.size()+1){
                    return soonList.get(i-todayList.size()-2);
                }
            }
        }else {
            if (soonList != null&&!soonList.isEmpty()){
                if (i>0&&i<=soonList.size()){
                    return soonList.get(i-1);
                }
            }
        }
        // Any position not mapped above, such as a header position, falls back to the first today
        // entry.
        return todayList.get(0);
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 today and 2 upcoming entries, positions 0 and 4 (T+1) are headers and all others
        // are game rows; with one section, only position 0 is a header.
        if (position == 0){
            return TYPE_ITEM_HEADER;
        }else {
            if (todayList != null&&!todayList.isEmpty()){
                if (soonList != null&&!soonList.isEmpty()){
                    if (position == todayList.size()+1){
                        return TYPE_ITEM_HEADER;
                    }else {
                        return TYPE_ITEM_GAME;
                    }
                }else {
                    return TYPE_ITEM_GAME;
                }
            }else {
                if (soonList != null&&!soonList.isEmpty()){
                    return TYPE_ITEM_GAME;
                }
            }
        }
        return TYPE_ITEM_GAME;
    }

    public static class ItemHeaderHolderView extends RecyclerView.ViewHolder {

        public TextView textView;

        public ItemHeaderHolderView(View itemView) {
            super(itemView);
            // Header rows bind the same title_text id that the activity uses for its pinned header
            // bar.
            textView = (TextView) itemView.findViewById(R.id.title_text);
        }

    }


    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView btn_text;
        public TextView desc_text;
        public TextView type_text;

        public ImageView img;


        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }

    }


}
