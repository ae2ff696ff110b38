/*
 * Renders a ranked list of games, one row per RRankingBTSubAllGames.Data, and takes each rank
 * number from the adapter position. setDatas replaces the list and addDatas appends to it; both
 * call updatePartData(context) on every incoming item before storing it. getItemViewType always
 * returns VIEW_TYPE_GAME and onCreateViewHolder always builds a GameViewHolder, so each row is
 * bound through the game branch. The row tag holds the game id for the detail-screen click, the
 * play button's tag holds the whole Data, and setDownloadInfo gets its download fields at bind
 * time.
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
import com.renledex.browser.request.RRankingBTSubAllGames;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.TagsView;

import java.util.ArrayList;
import java.util.List;

public class RankingBTSubAllAdapter extends MyBaseAdapter {

    private final int VIEW_TYPE_TOP = 1;
    private final int VIEW_TYPE_GAME = 2;
    /**
     * No header row, so each adapter position equals its index in this list.
     */
    private final List<RRankingBTSubAllGames.Data> datas = new ArrayList<>();

    public RankingBTSubAllAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Every view type gets the game-row layout, inflated against parent with attachToRoot
        // false so the XML layout params are kept.
        viewHolder = new GameViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.box7724_bt_ranking_tab_all_fragment_item_game,
                        parent,
                        false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TopViewHolder){
            TopViewHolder viewHolder = (TopViewHolder) holder;
        }else if(holder instanceof GameViewHolder){
            GameViewHolder viewHolder = (GameViewHolder) holder;
            RRankingBTSubAllGames.Data data = datas.get(position);

            //设置名次
            viewHolder.tviewPosition.setText((position + 1) + "");
            // Ranks 1 to 3 get color1 to color3 and all others get color4; each branch sets a
            // color because holders are recycled.
            if (position == 0) {
                viewHolder.tviewPosition.setTextColor(viewHolder.color1);
            } else if (position == 1) {
                viewHolder.tviewPosition.setTextColor(viewHolder.color2);
            } else if (position == 2) {
                viewHolder.tviewPosition.setTextColor(viewHolder.color3);
            } else {
                viewHolder.tviewPosition.setTextColor(viewHolder.color4);
            }
            //游戏图标
            if (!isRightUrl(data.getGame_logo())) {
                viewHolder.iconView.setImageResource(R.drawable.ic_launcher);
            } else {
                Glide.with(context).load(data.getGame_logo()).error(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher).into(viewHolder.iconView);
            }
            //游戏名称
            viewHolder.tviewName.setText(data.getGame_name());
            //游戏标签
            viewHolder.tagsView.setTags(data.getTag());
            //游戏类型 开服时间
            viewHolder.tviewType.setText(data.getGame_type().isEmpty() ? "" : data.getGame_type() + (data.getOpenTime().isEmpty() ? "" : " · "));
            viewHolder.tviewOpenTime.setText(data.getOpenTime().isEmpty() ? "" : data.getOpenTime() + "开服");
            //设置tag数据为游戏id以便跳转
            viewHolder.itemView.setTag(data.getGame_id());
            //标识
            if (data.hasDjj()) {
                viewHolder.iviewFlag.setVisibility(View.VISIBLE);
                viewHolder.iviewFlag.setImageResource(R.drawable.box7724_icon_flag_djj);
            } else if (data.hasGift()) {
                viewHolder.iviewFlag.setVisibility(View.VISIBLE);
                viewHolder.iviewFlag.setImageResource(R.drawable.box7724_icon_flag_gift);
            } else {
                viewHolder.iviewFlag.setVisibility(View.GONE);
            }
            //下载按钮
            viewHolder.btnPlay.setTag(data);
            viewHolder.btnPlay.setDownloadInfo(false, context, data.getGame_id(), data.getGame_name(),
                    data.getGame_logo(), data.getDownload_url()
                    , data.getAndroid_bundleid(), data.getSize(), data.getWydjflag());
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Replaces the contents; null or empty input still notifies, so the list shows as empty.
     */
    public void setDatas(List<RRankingBTSubAllGames.Data> datas) {
        this.datas.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        for (RRankingBTSubAllGames.Data data : datas) {
            // Every item is prepared with the context before it enters the list.
            data.updatePartData(context);
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends after the same preparation as setDatas; null or empty input returns without
     * notifying.
     */
    public void addDatas(List<RRankingBTSubAllGames.Data> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (RRankingBTSubAllGames.Data data : datas) {
            data.updatePartData(context);
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return datas;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_GAME;
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {


        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Game row holder; the four rank colors are parsed once per holder and the views are looked up
     * once.
     */
    private class GameViewHolder extends RecyclerView.ViewHolder {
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
            tviewPosition = itemView.findViewById(R.id.box7724_bt_ranking_tab_all_fragment_item_game_tview_position);
            iconView = itemView.findViewById(R.id.box7724_bt_ranking_tab_all_fragment_item_game_iview_icon);
            iviewFlag = itemView.findViewById(R.id.box7724_bt_ranking_tab_all_fragment_item_game_iview_flag);
            tviewName = itemView.findViewById(R.id.box7724_bt_ranking_tab_all_fragment_item_game_tview_name);
            tagsView = itemView.findViewById(R.id.box7724_bt_ranking_tab_all_fragment_item_game_TagsView);
            tagsView.setTagSize(12);
            tviewType = itemView.findViewById(R.id.box7724_bt_ranking_tab_all_fragment_item_game_tview_type);
            tviewOpenTime = itemView.findViewById(R.id.box7724_bt_ranking_tab_all_fragment_item_game_tview_open_time);
            btnPlay = itemView.findViewById(R.id.box7724_bt_ranking_tab_all_fragment_item_game_btn_play);
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RRankingBTSubAllGames.Data data = (RRankingBTSubAllGames.Data) v.getTag();
                }
            });
            itemView.setClickable(true);
            // Reads the Integer game id set during binding and opens the detail screen; context is
            // cast to Activity, so the adapter needs an Activity context.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取tag对应的游戏id
                    int gameId = (Integer) v.getTag();
                    //跳转
                    ActivityUtil.toGameDetailActivity(((Activity) context), gameId);
                }
            });
        }
    }
}
