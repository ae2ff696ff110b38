/*
 * Shows game search results in a RecyclerView, one row per result, each inflated from the shared
 * rank/comment item layout. Callers append results through addData, which rebinds every row.
 * onBindViewHolder fills the row from the result at that position and stores that result as the
 * play button's tag, so the single listener attached in the holder reads whichever row is
 * currently bound. Tapping a row opens the game's detail screen. Tapping the play button opens a
 * reservation dialog, does nothing, or starts a web game after a login check, depending on the
 * button's current text and the game's flag.
 */
package com.renledex.browser.newfram.module.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.model.H5AndAppSearch;
import com.renledex.browser.newfram.model.SearchGameModel;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

public class GameSearchAdapter extends MyBaseAdapter {
    private int TYPE_ITEM_GAME = 1000;
    /**
     * Accumulates every appended result and is never cleared here, so each addData call extends
     * the list.
     */
    private List<SearchGameModel.DataBean.ResultBean> list = new ArrayList<>();
    private boolean isLogin = false;

    public GameSearchAdapter(Context context) {
        super(context);
        isLogin = isLogin();
    }

    /**
     * Appends without clearing and then calls notifyDataSetChanged, so all visible rows rebind. A
     * null argument throws from addAll.
     */
    public void addData(List<SearchGameModel.DataBean.ResultBean> results) {
        list.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(context).inflate(R.layout.game_rank_comment_list_itemview,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchGameModel.DataBean.ResultBean data = list.get(position);
        ItemHolderView view = (ItemHolderView) holder;
        view.tviewName.setText(data.getGame_name());
        // Empties the tag container so a recycled holder shows no tag views from its previous row.
        view.viewTags.removeAllViews();
        // Joins the type name with the visit count as returned by NumUtil.getMun, followed by the
        // "人在玩" suffix.
        view.type_text.setText(data.getGame_type_name() + " | " + NumUtil.getMun(data.getRand_visits())+"人在玩");
        view.desc_text.setText(data.getShort_desc());
        // Skips the Glide load when the logo URL is null or empty.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(context).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(view.img);
        }

        view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to Activity, so the adapter must be built with an Activity
                // context or the click throws ClassCastException.
                ActivityUtil.toGameDetailActivity( (Activity) context,data.getGame_id());
            }
        });

        // The tag is reset on every bind, so the holder's one play listener always gets the result
        // shown in that row.
        view.btnPlay.setTag(data);

        // A game counts as web when SysDownloadUtil.isMobileGame rejects its flag. The button
        // receives that choice along with the game's id, name, logo, Android URL, bundle id, size
        // and flag.
        boolean isWebGame = !SysDownloadUtil.isMobileGame(data.getWy_dj_flag());
        view.btnPlay.setDownloadInfo(isWebGame, context, data.getGame_id(), data.getGame_name(), data.getGame_logo(), data.game_url_android, data.getAndroid_bundleid(), data.getSize(), data.getWydjflag());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up its views once and attaches the play listener in the constructor rather than on
     * each bind.
     */
    public class ItemHolderView extends RecyclerView.ViewHolder {
        TextView tviewName;
        LinearLayout viewTags;
        OnlineDownloadButton btnPlay;
        public TextView desc_text, type_text;
        public ImageView img;

        public ItemHolderView(View view) {
            super(view);
            tviewName = (TextView) view.findViewById(R.id.box7724_game_item_tview_name);
            viewTags = (LinearLayout) view.findViewById(R.id.box7724_game_item_view_tags);
            btnPlay = (OnlineDownloadButton) view.findViewById(R.id.game_rank_comment_list_itemview_btn_play);
            desc_text = view.findViewById(R.id.desc_text);
            type_text = view.findViewById(R.id.type_text);
            img = view.findViewById(R.id.img);
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SearchGameModel.DataBean.ResultBean tag = (SearchGameModel.DataBean.ResultBean) v.getTag();

                    // Branch order matters: "预约" opens the reservation dialog and shows its result
                    // message, and "已预约" is ignored. Otherwise, for a web game, the user goes to
                    // login or the game is launched. A mobile game that reaches this point gets no
                    // action from this listener.
                    if ("预约".equals(btnPlay.getTviewPlay().getText())) {

                        showYuyuanDiaolog(tag.getGame_id(), tag.getGame_logo(), new OrderGameDialog.ICallback() {
                            @Override
                            public void onOrderGame(boolean isSuccess, String msg) {
                                showMessage(msg);
                            }
                        });
                        return;
                    }

                    if ("已预约".equals(btnPlay.getTviewPlay().getText())) {
                        return;
                    }
                    if (!SysDownloadUtil.isMobileGame(tag.getWy_dj_flag())) {
                        // Calls isLogin() at click time rather than using the cached field, so a
                        // login made after the adapter was created is seen. An is_jump value of 1
                        // becomes the last argument to playWebGame.
                        if (!isLogin()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            ActivityUtil.playWebGame((Activity) context, tag.getGame_id(), tag.getGame_url(), tag.getStyle(), false, tag.getIs_jump() == 1);
                        }
                    }
                }
            });
        }
    }


}
