/*
 * Lays out gift games as a grid of rows with four games each, backed by its own list that setDatas
 * replaces and addDatas appends to. The row count is the number of games divided by four, rounded
 * up, and each bound row fills its four slots from indices row*4 to row*4+3. Tapping a filled slot
 * reads the game from the slot's tag. When the network is connected, it hands that game to the
 * callback registered through setShowGameGiftDialogCallback.
 */
package com.renledex.browser.fragments.home.gift;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.widget.RoundImageView1;

import java.util.ArrayList;
import java.util.List;

public class GiftGameAdapter extends MyBaseAdapter {

    private List<RHomeGiftGames.Data> datas = new ArrayList<>();
    private Activity activity;
    private GiftGamesDialog.IShowGameGiftDialogCallback mShowGameGiftDialogCallback;

    public GiftGameAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        datas.clear();
    }

    public void setDatas(List<RHomeGiftGames.Data> datas) {
        // Only null is ignored; an empty list still clears the grid, unlike addDatas, which
        // ignores empty input.
        if (datas == null) return;
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(List<RHomeGiftGames.Data> datas) {
        if (datas == null || datas.size() == 0) return;
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater
                .from(activity).inflate(R.layout.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        // Ceiling of size over four: 8 games give 2 rows, 9 give 3 and 0 gives 0.
        return datas.size() == 0 ? 0 : (datas.size() % 4 == 0 ? datas.size() / 4 : datas.size() / 4 + 1);
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    public void setShowGameGiftDialogCallback(GiftGamesDialog.IShowGameGiftDialogCallback giftGamesDialog) {
        this.mShowGameGiftDialogCallback = giftGamesDialog;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The four slots of one row, in the same order as their index offset within that row.
         */
        public View[] gameViews = new View[4];

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            gameViews[0] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_item_game_view_1);
            gameViews[1] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_item_game_view_2);
            gameViews[2] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_item_game_view_3);
            gameViews[3] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_item_game_view_4);
            for (View gameView : gameViews) {
                // viewClick is a field initializer, and those run before the constructor body, so
                // it is already set here even though it is declared further down.
                gameView.setOnClickListener(viewClick);
            }
        }

        public void setData(int i) {
            for (int j = 0; j < gameViews.length; j++) {
                View gameView = gameViews[j];
                // INVISIBLE rather than GONE keeps an empty slot's space, so a short last row
                // stays aligned; for example, 10 games put indices 8 and 9 in row 2 and hide its
                // slots 2 and 3.
                gameView.setVisibility(i * 4 + j < datas.size() ? View.VISIBLE : View.INVISIBLE);
                RoundImageView1 iview_icon = gameView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_item_game_sub_iview_icon);
                TextView tview_name = gameView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_item_game_sub_tview_name);
                if (i * 4 + j < datas.size()) {
                    RHomeGiftGames.Data data = datas.get(i * 4 + j);
                    // An empty icon URL shows the default image instead.
                    if (!TextUtils.isEmpty(data.getGame_icon()))
                        Glide.with(activity).load(data.getGame_icon())
                                .placeholder(R.drawable.ic_default).into(iview_icon);
                    else
                        Glide.with(activity).load((String) null)
                                .placeholder(R.drawable.ic_default).into(iview_icon);
                    tview_name.setText(data.getGame_name());
                    // The tag is the only link from a slot to its game; viewClick reads it back on
                    // tap.
                    gameView.setTag(data);
                }
            }
        }


        private View.OnClickListener viewClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RHomeGiftGames.Data data = (RHomeGiftGames.Data) v.getTag();
                // Checked before the callback so that nothing is handed on while offline; a
                // message is shown instead.
                if (!OptManager.getInstance().isNetworkConnected()) {
                    showMessage("网络无连接");
                    return;
                }
                if (mShowGameGiftDialogCallback != null) {
                    mShowGameGiftDialogCallback.onShow(data);
                }
            }
        };
    }
}
