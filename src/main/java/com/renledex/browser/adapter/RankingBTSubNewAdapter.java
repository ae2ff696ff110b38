/*
 * Binds a ranked list of games to a RecyclerView with its own row layout, as a single-type list
 * keyed directly by position. setDatas clears and refills the rows and addDatas appends them. Both
 * run updatePartData on each incoming item before storing it, then call notifyDataSetChanged.
 * GameViewHolder caches the row's views and wires the row click. onBindViewHolder writes rank,
 * colour, logo, text, flag and download info into those views. The game id kept in the row tag is
 * what the click uses to open the detail screen.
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
import com.renledex.browser.request.RRankingBTSubNewGames;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.TagsView;

import java.util.ArrayList;
import java.util.List;

public class RankingBTSubNewAdapter extends MyBaseAdapter {

    /**
     * Holds the rows in rank order. Only setDatas and addDatas change it, and always in place,
     * since the reference is final.
     */
    private final List<RRankingBTSubNewGames.Data> datas;
    private final int VIEW_TYPE_TOP = 1;
    private final int VIEW_TYPE_GAME = 2;

    public RankingBTSubNewAdapter(Context context) {
        super(context);
        datas = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ignores viewType and always inflates the same game row.
        return new GameViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_bt_ranking_tab_new_fragment_item_game, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is reported as the game type.
        return VIEW_TYPE_GAME;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {

            TopViewHolder viewHolder = (TopViewHolder) holder;

        } else if (holder instanceof GameViewHolder) {

            GameViewHolder viewHolder = (GameViewHolder) holder;

            // Subtracting zero leaves index equal to position, matching getItemCount, which adds
            // no header rows.
            int index = position - 0;

            RRankingBTSubNewGames.Data data = datas.get(index);

            // Shows a one-based rank, so index 2 displays "3".
            viewHolder.tviewPosition.setText("" + (index + 1));
            // Indexes 0, 1 and 2 take color1, color2 and color3, and anything later takes color4.
            // Every branch sets a colour, so recycled rows never keep an old one.
            if (index == 0) {
                viewHolder.tviewPosition.setTextColor(viewHolder.color1);
            } else if (index == 1) {
                viewHolder.tviewPosition.setTextColor(viewHolder.color2);
            } else if (index == 2) {
                viewHolder.tviewPosition.setTextColor(viewHolder.color3);
            } else {
                viewHolder.tviewPosition.setTextColor(viewHolder.color4);
            }


            // A logo that fails isRightUrl gets the launcher icon without a Glide request. A valid
            // one loads through Glide, with that icon as placeholder and error image.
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
            // The " · " separator appears only when both a type and an open time exist. Type
            // "Card" with an empty open time shows "Card" and blanks the open-time field. An open
            // time of "9:00" shows "9:00开服" in its own view. getGame_type and getOpenTime must not
            // return null, because isEmpty is called on them.
            viewHolder.tviewType.setText(data.getGame_type().isEmpty() ? "" : data.getGame_type() + (data.getOpenTime().isEmpty() ? "" : " · "));
            viewHolder.tviewOpenTime.setText((data.getOpenTime().isEmpty() ? "" : data.getOpenTime() + "开服"));

            // The row click handler turns this tag back into an int game id.
            viewHolder.itemView.setTag(data.getGame_id());

            // The djj flag takes priority. The gift flag shows only without djj, and the view is
            // hidden with GONE when neither applies. The visibility is reset on each bind so
            // recycled holders do not keep a flag.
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

            // The button keeps the whole item as its tag, while the row keeps only the id.
            viewHolder.btnPlay.setTag(data);
            viewHolder.btnPlay.setDownloadInfo(false, context, data.getGame_id(), data
                    .getGame_name(), data.getGame_logo(), data.getDownload_url(), data
                    .getAndroid_bundleid(), data.getSize(), data.getWydjflag());
        }
    }

    @Override
    public int getItemCount() {
        // Equal to the number of stored rows; nothing is added for headers.
        return 0 + datas.size();
    }

    /**
     * Always clears the current rows first. A null or empty list leaves the adapter empty and the
     * view is still refreshed. A non-empty list is prepared item by item with updatePartData and
     * then stored.
     */
    public void setDatas(List<RRankingBTSubNewGames.Data> datas) {
        this.datas.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
        } else {
            for (RRankingBTSubNewGames.Data data : datas) {
                data.updatePartData(context);
            }
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list is ignored without notifying. Otherwise the items are prepared with
     * updatePartData and added after the existing rows.
     */
    public void addDatas(List<RRankingBTSubNewGames.Data> datas) {
        if (datas != null && datas.size() != 0) {

            for (RRankingBTSubNewGames.Data data : datas) {
                data.updatePartData(context);
            }

            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        // Gives back a fresh empty list on every call instead of the contents of datas.
        return new ArrayList<>();
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    private class GameViewHolder extends RecyclerView.ViewHolder {

        /**
         * Rank colours, created once per holder rather than on every bind.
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

            // All child views are found once per holder, so binding does not repeat these lookups.
            tviewPosition = (TextView) itemView.findViewById(R.id.box7724_bt_ranking_tab_new_fragment_item_game_tview_position);
            iconView = (ImageView) itemView.findViewById(R.id.box7724_bt_ranking_tab_new_fragment_item_game_iview_icon);
            iviewFlag = (ImageView) itemView.findViewById(R.id.box7724_bt_ranking_tab_new_fragment_item_game_iview_flag);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_bt_ranking_tab_new_fragment_item_game_tview_name);
            tagsView = (TagsView) itemView.findViewById(R.id.box7724_bt_ranking_tab_new_fragment_item_game_TagsView);
            tagsView.setTagSize(12);
            tviewType = (TextView) itemView.findViewById(R.id.box7724_bt_ranking_tab_new_fragment_item_game_tview_type);
            tviewOpenTime = (TextView) itemView.findViewById(R.id.box7724_bt_ranking_tab_new_fragment_item_game_tview_open_time);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_bt_ranking_tab_new_fragment_item_game_btn_play);

            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Gets back the item that onBindViewHolder attached to the button.
                    RRankingBTSubNewGames.Data tag = (RRankingBTSubNewGames.Data) view.getTag();

                }
            });

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag holds the game id set during binding.
                    Integer data = (Integer) v.getTag();
                    int game_id = data.intValue();
                    // The cast to Activity means this adapter must be built with an Activity
                    // context, or the click throws ClassCastException.
                    ActivityUtil.toGameDetailActivity((Activity) context, game_id);

                }
            });

        }
    }

}
