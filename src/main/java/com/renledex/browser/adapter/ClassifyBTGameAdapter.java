/*
 * Binds BTGame items into RecyclerView rows showing icon, shortened name, type, download count,
 * stars and either a download button or an order link. setGames replaces the list and addGames
 * appends to it; both refresh each incoming game with updatePartData and then redraw every row.
 * onBindViewHolder stores the game id or the game itself as view tags, and the holder's click
 * listeners read those tags back, so rows never capture a position. Opening a game's detail page
 * casts the context to Activity.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.BTGame;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.StarView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyBTGameAdapter extends MyBaseAdapter {
    private final List<BTGame> datas = new ArrayList<>();
    /**
     * Passed to Glide's override as both width and height, so each logo is requested at 300 by 300
     * pixels whatever its source size.
     */
    private int iconWH = 300;

    public ClassifyBTGameAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_fragment_btgame_adapter_item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final BTGame game = datas.get(position);
            // If the load fails, the row shows the generic game-type drawable instead of the logo.
            Glide.with(context).load(game.getGame_logo())
                    .override(iconWH, iconWH)
                    .error(R.drawable.box7724_game_type_all)
                    .into(itemHolder.iconView);
            // The root click listener unboxes this id to open the detail page; it is set on every
            // bind because holders are reused across games.
            itemHolder.root.setTag(game.getGame_id());
            // A null name shows a fixed placeholder. Names of up to 15 characters are shown whole,
            // and longer ones keep their first 14 characters plus an ellipsis, so a 20-character
            // name becomes 14 characters and "...".
            if (game.getGame_name() == null) {
                itemHolder.nameTview.setText("无名");
            }else if (game.getGame_name().length() <= 15){
                itemHolder.nameTview.setText(game.getGame_name());
            }else{
                itemHolder.nameTview.setText(game.getGame_name().substring(0,14) + "...");
            }
            itemHolder.descTview.setText(game.getGame_type());
            // Counts above 9999 are shown in units of ten thousand with one decimal: 12345 becomes
            // 1.2345, formatted as "1.2", while 9999 is shown as the raw number. String.format
            // uses the default locale, so the decimal separator can vary.
            if (game.getGame_downclick() > 9999) {
                float num = game.getGame_downclick() / 10000.0f;
                itemHolder.downloadTview.setText(String.format("%.1f", num) + "万人下载");
            } else {
                itemHolder.downloadTview.setText(game.getGame_downclick() + "人下载");
            }
            // 星级
            float blue = game.getStar();
            itemHolder.starView.setCurrentCount(blue);
            // A non-blank download URL shows the download button and hides the order link, and
            // otherwise the reverse. Both visibilities are set in each branch because a recycled
            // holder may still carry the other state.
            if(game.getDownload_url() != null && !game.getDownload_url().trim().isEmpty()){
                itemHolder.tviewOrder.setVisibility(View.GONE);
                itemHolder.btnPlay.setVisibility(View.VISIBLE);
                itemHolder.btnPlay.setTag(game);
                itemHolder.btnPlay.setDownloadInfo(false,context,game.getGame_id(),game.getGame_name(),game.getGame_logo(),game.getDownload_url(),game.getAndroid_bundleid(),game.getSize(),game.getWydjflag());
            } else { // 不能下载
                itemHolder.tviewOrder.setVisibility(View.VISIBLE);
                itemHolder.btnPlay.setVisibility(View.GONE);
                // The order link's click listener reads this tag, so it is set in the branch where
                // the link is visible.
                itemHolder.tviewOrder.setTag(game);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setGames(List<BTGame> data) {
        // Null or empty input returns early, so the current list is kept rather than cleared.
        if (data == null || data.size() == 0) {
            return;
        }
        for(BTGame game : data){
            game.updatePartData(context);
        }
        this.datas.clear();
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    public void addGames(List<BTGame> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        for(BTGame game : data){
            game.updatePartData(context);
        }
        // Appends after the existing games and redraws the whole list with notifyDataSetChanged
        // rather than a range insert.
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated row and attaches listeners that read the bound
     * item from view tags, so the listeners stay valid when the holder is rebound.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;              // 跳转点击
        ImageView iconView;             // 图标
        TextView nameTview;             // 游戏名称
        TextView descTview;             // 类型描述
        StarView starView;              // 游戏级别
        TextView downloadTview;         // 下载人数
        OnlineDownloadButton btnPlay;  // 开始游戏
        TextView tviewOrder;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.box7724_item_btgame_root);
            iconView = itemView.findViewById(R.id.box7724_item_btgame_iview_icon);
            nameTview = itemView.findViewById(R.id.box7724_item_btgame_tview_game_name);
            descTview = itemView.findViewById(R.id.box7724_item_btgame_tview_game_desc);
            starView = itemView.findViewById(R.id.box7724_item_btgame_starview);
            downloadTview =  itemView.findViewById(R.id.box7724_item_btgame_tview_download_count);
            btnPlay = itemView.findViewById(R.id.box7724_item_btgame_btn_play);
            tviewOrder = itemView.findViewById(R.id.box7724_item_btgame_tview_order);
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final BTGame game = (BTGame) view.getTag();
                }
            });

            // 点击游戏跳转到游戏详情
            root.setClickable(true);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Integer game id set in onBindViewHolder. Unboxing it needs
                    // that bind to have run, and the cast needs the adapter to have been built
                    // with an Activity.
                    int gameid = (int) view.getTag();
                    ActivityUtil.toGameDetailActivity((Activity) context,gameid);
                }
            });
            tviewOrder.setClickable(true);
            tviewOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final BTGame game = (BTGame) view.getTag();
                    // Opens the inherited order dialog for this game; the callback shows the
                    // returned message whether or not isOk is true.
                    showYuyuanDiaolog(game.getGame_id(), game.getGame_logo(), new OrderGameDialog.ICallback() {
                        @Override
                        public void onOrderGame(boolean isOk, String msg) {
                            showMessage(msg);
                        }
                    });
                }
            });
        }
    }
}
