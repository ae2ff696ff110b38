/*
 * Feeds a RecyclerView with a ranked list of games, one row per entry in datas. setDatas replaces
 * the rows and addDatas appends them, and both first call updatePartData on every incoming item
 * and then call notifyDataSetChanged. onCreateViewHolder inflates one row layout, and
 * GameViewHolder looks up its views once. onBindViewHolder fills those views by position: it
 * numbers and colours the rank, loads the logo with Glide and passes the game's fields to the
 * download button. A row click reads the game id stored as the row's tag and opens the detail
 * screen, so context must be an Activity.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.renledex.browser.request.RRankingBTSubHotGames;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.TagsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门
 */
public class RankingBTSubHotAdapter extends MyBaseAdapter {


    /**
     * Rows in display order, where the list index is the rank shown minus one. The field is final,
     * so setDatas and addDatas change this list in place.
     */
    private final List<RRankingBTSubHotGames.Data> datas;
    private final int VIEW_TYPE_TOP = 1;
    private final int VIEW_TYPE_GAME = 2;

    public RankingBTSubHotAdapter(Context context) {
        super(context);
        datas = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType gets a GameViewHolder inflated from the same layout, and RecyclerView
        // attaches it to parent later.
        return new GameViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_bt_ranking_tab_hot_fragment_item_game, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the game type.
        return VIEW_TYPE_GAME;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {

            TopViewHolder viewHolder = (TopViewHolder) holder;

        } else if (holder instanceof GameViewHolder) {

            GameViewHolder viewHolder = (GameViewHolder) holder;

            // The position indexes datas directly, because getItemCount counts no header rows.
            RRankingBTSubHotGames.Data data = datas.get(position);

            // The rank is one-based: position 0 shows "1" and position 9 shows "10".
            viewHolder.tviewPosition.setText("" + (position + 1));
            // The first three ranks each get their own colour and every later rank shares color4.
            // The colour is set on every bind because a recycled holder would otherwise keep the
            // previous row's colour.
            if (position == 0) {
                viewHolder.tviewPosition.setTextColor(viewHolder.color1);
            } else if (position == 1) {
                viewHolder.tviewPosition.setTextColor(viewHolder.color2);
            } else if (position == 2) {
                viewHolder.tviewPosition.setTextColor(viewHolder.color3);
            } else {
                viewHolder.tviewPosition.setTextColor(viewHolder.color4);
            }


            // When isRightUrl rejects the logo, the launcher icon is set directly and Glide is not
            // used. Otherwise Glide shows that same icon while loading and if the load fails.
            if (!isRightUrl(data.getGame_logo())) {
                viewHolder.iconView.setImageResource(R.drawable.ic_launcher);
            } else {
                Glide.with(context).load(data.getGame_logo())
                        .error(R.drawable.ic_launcher)
                        .placeholder(R.drawable.ic_launcher)
                        .into(viewHolder.iconView);
            }
            viewHolder.tviewName.setText(data.getGame_name());
            viewHolder.tagsView.setTags(data.getTag());
            // The type text carries the separator only when an open time follows. Type "RPG" with
            // open time "10:00" gives "RPG · " and "10:00开服". With no open time it gives "RPG" and
            // an empty second field. An empty type leaves the first field empty whatever the open
            // time is. Both getters must return non-null strings, since isEmpty is called on them.
            viewHolder.tviewType.setText(data.getGame_type().isEmpty() ? "" : data.getGame_type() + (data.getOpenTime().isEmpty() ? "" : " · "));
            viewHolder.tviewOpenTime.setText((data.getOpenTime().isEmpty() ? "" : data.getOpenTime() + "开服"));

            // The row click listener in GameViewHolder reads this back as an Integer game id.
            viewHolder.itemView.setTag(data.getGame_id());

            // The djj flag wins over the gift flag when both are set. With neither, the view is
            // set to GONE so it takes no space. Visibility is set on every bind because recycled
            // holders keep their last state.
            if(data.hasDjj()){
                viewHolder.iviewFlag.setVisibility(View.VISIBLE);
                viewHolder.iviewFlag.setImageResource(R.drawable.box7724_icon_flag_djj);
            }else{
                if(data.hasGift()){
                    viewHolder.iviewFlag.setVisibility(View.VISIBLE);
                    viewHolder.iviewFlag.setImageResource(R.drawable.box7724_icon_flag_gift);
                }else{
                    viewHolder.iviewFlag.setVisibility(View.GONE);
                }
            }

            // Storing the row data on the button lets its click listener get the item back without
            // knowing the position.
            viewHolder.btnPlay.setTag(data);
            viewHolder.btnPlay.setDownloadInfo(false, context, data.getGame_id(), data
                    .getGame_name(), data.getGame_logo(), data.getDownload_url(), data
                    .getAndroid_bundleid(), data.getSize(), data.getWydjflag());
        }
    }

    private class GameViewHolder extends RecyclerView.ViewHolder {

        /**
         * These colours are parsed once per holder rather than on each bind.
         */
        final int color1 = Color.parseColor("#ff5b45");
        final int color2 = Color.parseColor("#ffaf03");
        final int color3 = Color.parseColor("#d19d74");
        final int color4 = Color.parseColor("#9b9b9b");

        TextView tviewPosition;
        ImageView iconView;
        ImageView iviewFlag;
        TextView tviewName;
        TagsView tagsView;
        TextView tviewType;
        TextView tviewOpenTime;
        OnlineDownloadButton btnPlay;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once here, so binding does not search the hierarchy again.
            tviewPosition = (TextView) itemView.findViewById(R.id.box7724_bt_ranking_tab_hot_fragment_item_game_tview_position);
            iconView = (ImageView) itemView.findViewById(R.id.box7724_bt_ranking_tab_hot_fragment_item_game_iview_icon);
            iviewFlag = (ImageView) itemView.findViewById(R.id.box7724_bt_ranking_tab_hot_fragment_item_game_iview_flag);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_bt_ranking_tab_hot_fragment_item_game_tview_name);
            tagsView = (TagsView) itemView.findViewById(R.id.box7724_bt_ranking_tab_hot_fragment_item_game_TagsView);
            tagsView.setTagSize(12);
            tviewType = (TextView) itemView.findViewById(R.id.box7724_bt_ranking_tab_hot_fragment_item_game_tview_type);
            tviewOpenTime = (TextView) itemView.findViewById(R.id.box7724_bt_ranking_tab_hot_fragment_item_game_tview_open_time);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_bt_ranking_tab_hot_fragment_item_game_btn_play);

            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads back the item that onBindViewHolder stored on the button.
                    RRankingBTSubHotGames.Data tag = (RRankingBTSubHotGames.Data) view.getTag();

                }
            });

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag is the game id set in onBindViewHolder.
                    Integer data = (Integer) v.getTag();
                    int game_id = data.intValue();
                    // This cast requires the adapter's context to be an Activity; any other
                    // Context throws ClassCastException here.
                    ActivityUtil.toGameDetailActivity((Activity) context, game_id);

                }
            });

        }
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    @Override
    public int getItemCount() {
        // The count is just the number of rows; no extra header rows are added.
        return 0 + datas.size();
    }

    /**
     * Replaces all rows. The list is cleared first, so a null or empty argument leaves the adapter
     * empty and still notifies the view. Otherwise each item gets updatePartData with this context
     * before it is stored.
     */
    public void setDatas(List<RRankingBTSubHotGames.Data> datas) {

        this.datas.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
        } else {
            for (RRankingBTSubHotGames.Data data : datas) {
                data.updatePartData(context);
            }
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rows after the current ones. A null or empty list changes nothing and sends no
     * notification. Each item is prepared with updatePartData before it becomes visible.
     */
    public void addDatas(List<RRankingBTSubHotGames.Data> datas) {
        if (datas != null && datas.size() != 0) {

            for (RRankingBTSubHotGames.Data data : datas) {
                data.updatePartData(context);
            }

            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        // Returns a new empty list on each call, not the rows held in datas.
        return new ArrayList<>();
    }

}
