/*
 * Drives a RecyclerView for the BT game tab: an optional category-grid row, a tab row switching
 * between hot and new games, then one row per game. Hot and new games live in separate backing
 * lists. setHotGame and setNewGame replace a list, addHotGames and addNewGames append to it, and
 * none of them refresh the view; setGames copies the list chosen by currentType into btGames and
 * notifies. The header offset (2 with categories, 1 without) must match across getItemCount,
 * getItemViewType and onBindViewHolder. Tab clicks set currentType, rebuild the rows and then
 * notify the ITabChange callback.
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.BTClassify;
import com.renledex.browser.entity.BTGame;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.widget.HProgressBar;

import java.util.ArrayList;
import java.util.List;

public class BTGameTabAdapter extends MyBaseAdapter {
    /**
     * Holds the rows actually displayed: a copy of either the hot or the new list, made by
     * setGames.
     */
    private final List<BTGame> btGames = new ArrayList<>();
    private final List<BTGame> hotBTGames = new ArrayList<>();
    private final List<BTGame> newBTGames = new ArrayList<>();
    /**
     * Chooses which backing list setGames copies; it is changed only by the tab click listeners.
     */
    private int currentType = 0; // 0-热门；1-新上榜；
    /**
     * A single grid adapter shared by the category row; its item count decides whether that header
     * row exists.
     */
    private GameTypeAdapter gameTypeAdapter;
    /**
     * Pixel size passed to Glide's override for game icons.
     */
    private int iconWH = 300;
    private ITabChange iTabChange;

    public BTGameTabAdapter(Context context) {
        super(context);
        gameTypeAdapter = new GameTypeAdapter(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These view types match getItemViewType: 0 is the category grid, 1 is the tabs, and any
        // other value is a game row.
        if(viewType == 0)
            return new GameTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_fragment_btgame_adapter_item_game_type, parent, false));
        if(viewType == 1)
            return new TabsViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_fragment_btgame_adapter_item_tabs, parent, false));
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_fragment_btgame_adapter_item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding here: the grid holder attaches its adapter in its
        // constructor, and the tab holder keeps its own click state.
        if(holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder)holder;
            // 游戏列表前是分类行（有分类时）和标签行
            int startPosition =  gameTypeAdapter.getCount() > 0 ? 2 : 1;
            // Example: with categories, position 2 maps to btGames index 0; without categories,
            // position 1 does.
            BTGame btGame = btGames.get(position - startPosition);
            Glide.with(context)
                    .load(btGame.getGame_logo())
                    .override(iconWH, iconWH)
                    .error(R.drawable.box7724_game_type_all)
                    .into(viewHolder.iconView);
            // The root click listener reads this tag back as an int game id.
            viewHolder.root.setTag(btGame.getGame_id());
            // 控制字数，不然TextView会因字数太大而撑大
            if(btGame.getGame_name() == null)
                viewHolder.nameTview.setText("无名");
            else if(btGame.getGame_name().length() <= 15)
                viewHolder.nameTview.setText(btGame.getGame_name());
            else {
                // A name over 15 characters is cut to 14 plus "...", so a 20-character name shows
                // 14 characters and an ellipsis, while a 15-character name shows in full.
                String subName = btGame.getGame_name().substring(0, 14);
                viewHolder.nameTview.setText(subName + "...");
            }
            viewHolder.descTview.setText(btGame.getGame_type());
            // Counts above 9999 are shown in units of 万 with one decimal, formatted in the default
            // locale; for example, 12345 gives 1.2345, which shows as "1.2万人下载".
            if(btGame.getGame_downclick() > 9999) {
                float rs = btGame.getGame_downclick() / 10000f;
                String downloadStr = String.format("%.1f", rs) + "万人下载";
                viewHolder.downloadTview.setText(downloadStr);
            }else {
                String downloadStr = btGame.getGame_downclick() + "人下载";
                viewHolder.downloadTview.setText(downloadStr);
            }

            float score = btGame.getStar();
            // For star i, the image is gray if score < i - 0.5, half if score < i, and yellow
            // otherwise. Example: a score of 3.6 gives yellow stars 1–3, a half star 4 and a gray
            // star 5. starLayout needs at least five children.
            for(int i = 1; i < 6; i ++) {
                ImageView starIview = (ImageView) viewHolder.starLayout.getChildAt(i - 1);
                if(score < i - 0.5f) {
                    starIview.setImageResource(R.drawable.box7724_star_gray);
                }else if(score < i) {
                    starIview.setImageResource(R.drawable.box7724_star_half);
                }else
                    starIview.setImageResource(R.drawable.box7724_star_yellow);
            }

            // 当下载地址url不为空时，显示游玩按钮
            if(btGame.getDownload_url() != null && !btGame.getDownload_url().trim().isEmpty()) {
                viewHolder.tviewOrder.setVisibility(View.GONE);
                viewHolder.flayoutPlay.setVisibility(View.VISIBLE);
                setPlayText(btGame, viewHolder.flayoutPlay, viewHolder.hProgressBar, viewHolder.tviewPlay);
            } else {
                viewHolder.tviewOrder.setVisibility(View.VISIBLE);
                viewHolder.flayoutPlay.setVisibility(View.GONE);
                // 在这放置游戏，方便取用
                viewHolder.tviewOrder.setTag(btGame);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Even with no games there is at least the tab row, so the count is never below 1.
        int startCount = gameTypeAdapter.getCount() > 0 ? 2 : 1;
        return btGames.size() + startCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With categories: 0 is the grid, 1 the tabs and the rest are games; without them: 0 is
        // the tabs and the rest are games.
        if(gameTypeAdapter.getCount() > 0) {
            if (position == 0)
                return 0;
            else if (position == 1)
                return 1;
            else
                return 2;
        } else {
            if (position == 0)
                return 1;
            return 2;
        }
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setGameTypes(List<BTClassify> gameTypes) {
        // A null or empty list is ignored and the previous categories stay; nothing is notified
        // here, so a new header row appears only after the next refresh.
        if(gameTypes != null && gameTypes.size() > 0) {
            gameTypeAdapter.setItems(gameTypes);
        }
    }

    public int getHotGameCount() {
        return hotBTGames.size();
    }

    public int getNewGameCount() {
        return newBTGames.size();
    }

    /**
     * Call this after any setter or add method, since those only fill the backing lists; it
     * copies, never aliases, the chosen list.
     */
    public void setGames() {
        btGames.clear();
        btGames.addAll(currentType == 0 ? hotBTGames : newBTGames);
        notifyDataSetChanged();
    }

    public void setHotGame(List<BTGame> games) {
        if(games == null || games.size() == 0)
            return;

        // Each game is updated before it is stored; because empty input returns early, an empty
        // response keeps the old list instead of clearing it.
        for(BTGame game : games) {
            game.updatePartData(context);
        }
        hotBTGames.clear();
        hotBTGames.addAll(games);
    }

    public void setNewGame(List<BTGame> games) {
        if(games == null || games.size() == 0)
            return;

        // Same rule as setHotGame: empty or null input leaves the existing new-game list
        // untouched.
        for(BTGame game : games) {
            game.updatePartData(context);
        }
        newBTGames.clear();
        newBTGames.addAll(games);
    }

    /**
     * Appends for paging without clearing; the rows change only after setGames.
     */
    public void addHotGames(List<BTGame> games) {
        if(games == null || games.size() == 0)
            return;

        for(BTGame game : games) {
            game.updatePartData(context);
        }
        hotBTGames.addAll(games);
    }

    public void addNewGames(List<BTGame> games) {
        if(games == null || games.size() == 0)
            return;

        for(BTGame game : games) {
            game.updatePartData(context);
        }
        newBTGames.addAll(games);
    }

    public void setTabChangeCallback(ITabChange iTabChange) {
        this.iTabChange = iTabChange;
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        // A fresh list is built on each call, hot games first and then new ones; a game present in
        // both lists appears twice.
        List<BTGame> games = new ArrayList<>();
        games.addAll(hotBTGames);
        games.addAll(newBTGames);
        return games;
    }

    private class GameTypeViewHolder extends RecyclerView.ViewHolder{
        GridView gridView;
        public GameTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.box7724_fragment_btgame_adapter_item_game_type_gridview);
            // The grid shares the outer gameTypeAdapter, so setGameTypes feeds this grid directly.
            gridView.setAdapter(gameTypeAdapter);
        }
    }

    private class TabsViewHolder extends RecyclerView.ViewHolder{
        TextView tabHotTview;
        ImageView hotLineIview;
        TextView tabNewTview;
        ImageView newLineIview;
        public TabsViewHolder(@NonNull View itemView) {
            super(itemView);
            tabHotTview = itemView.findViewById(R.id.box7724_fragment_btgame_adapter_item_tabs_hot_tview);
            hotLineIview = itemView.findViewById(R.id.box7724_fragment_btgame_adapter_item_tabs_hot_line_iview);
            tabNewTview = itemView.findViewById(R.id.box7724_fragment_btgame_adapter_item_tabs_new_tview);
            newLineIview = itemView.findViewById(R.id.box7724_fragment_btgame_adapter_item_tabs_new_line_iview);
            tabHotTview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen tab is shown at size 26 and colored, the other at 18 and black,
                    // and the underlines swap. currentType is set before setGames so the right
                    // list is copied, and the callback runs last.
                    tabHotTview.setTextSize(26);
                    tabHotTview.setTextColor(Color.parseColor("#2bbbc1"));
                    hotLineIview.setVisibility(View.VISIBLE);
                    tabNewTview.setTextSize(18);
                    tabNewTview.setTextColor(Color.BLACK);
                    newLineIview.setVisibility(View.INVISIBLE);
                    currentType = 0;
                    setGames();
                    if(iTabChange != null) {
                        iTabChange.onTabChange(currentType);
                    }
                }
            });
            tabNewTview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This mirrors the hot tab listener with the roles swapped, selecting list 1.
                    tabNewTview.setTextColor(Color.parseColor("#2bbbc1"));
                    tabNewTview.setTextSize(26);
                    newLineIview.setVisibility(View.VISIBLE);
                    tabHotTview.setTextColor(Color.BLACK);
                    tabHotTview.setTextSize(18);
                    hotLineIview.setVisibility(View.INVISIBLE);
                    currentType = 1;
                    setGames();
                    if(iTabChange != null) {
                        iTabChange.onTabChange(currentType);
                    }
                }
            });
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{
        LinearLayout root;
        ImageView iconView;
        TextView nameTview;
        TextView descTview;
        LinearLayout starLayout;
        TextView downloadTview;
        FrameLayout flayoutPlay;
        HProgressBar hProgressBar;
        TextView tviewPlay;
        TextView tviewOrder;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.box7724_item_btgame_root);
            iconView = itemView.findViewById(R.id.box7724_item_btgame_iview_icon);
            nameTview = itemView.findViewById(R.id.box7724_item_btgame_tview_game_name);
            descTview = itemView.findViewById(R.id.box7724_item_btgame_tview_game_desc);
            starLayout = itemView.findViewById(R.id.box7724_item_btgame_layout_game_star);
            downloadTview = itemView.findViewById(R.id.box7724_item_btgame_tview_download_count);
            flayoutPlay = itemView.findViewById(R.id.box7724_item_btgame_flayout_play);
            hProgressBar = itemView.findViewById(R.id.box7724_item_btgame_pBar_download);
            tviewPlay = itemView.findViewById(R.id.box7724_item_btgame_tview_play);
            tviewOrder = itemView.findViewById(R.id.box7724_item_btgame_tview_order);
            flayoutPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts the clicked view's tag to BTGame and passes it, with this row's
                    // progress bar and label, to startGamePlay.
                    BTGame btGame = (BTGame)v.getTag();
                    startGamePlay(btGame, hProgressBar, tviewPlay);
                }
            });

            root.setClickable(true);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int gameId = (int)v.getTag();
                    // The context is cast to Activity, so this adapter must be built with an
                    // Activity context or the click fails.
                    ActivityUtil.toGameDetailActivity((Activity)context, gameId);
                }
            });

            tviewOrder.setClickable(true);
            tviewOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTGame btGame = (BTGame) v.getTag();
                    // The order dialog's description is shown as a message whether or not the
                    // order succeeded.
                    showYuyuanDiaolog(btGame.getGame_id(), btGame.getGame_logo(), new OrderGameDialog.ICallback() {
                        @Override
                        public void onOrderGame(boolean isSuccess, String description) {
                            showMessage(description);
                        }
                    });
                }
            });
        }
    }

    /**
     * Called after the rows switch, with 0 for hot or 1 for new.
     */
    public interface ITabChange {
        void onTabChange(int currentType);
    }
}
