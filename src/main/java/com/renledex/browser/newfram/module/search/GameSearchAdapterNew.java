/*
 * Shows mixed web and app game search results in a RecyclerView, with a row of tag chips, a count
 * label, and a play button whose text and colours depend on the kind of game and its reservation
 * state. addData appends to or replaces the list, lets each result update its own fields, and
 * refreshes the cached login flag that binding uses for reservation state. onBindViewHolder stores
 * the row's result as the play button's tag. The listener set once in the holder then branches on
 * the button text chosen during binding, so the bind rules and the click rules depend on each
 * other. Row taps open a QQ mini game when the flag is 6 and the user is logged in; otherwise they
 * open the detail screen.
 */
package com.renledex.browser.newfram.module.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.drawables.TagbgDrawable;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.model.H5AndAppSearch;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

public class GameSearchAdapterNew extends MyBaseAdapter {
    private int TYPE_ITEM_GAME = 1000;
    /**
     * Holds the results currently shown, in the order they were added.
     */
    private List<H5AndAppSearch.DataBean.ResultBean> datas = new ArrayList<>();
    private boolean isLogin = false;

    public GameSearchAdapterNew(Context context) {
        super(context);
        isLogin = isLogin();
    }

    /**
     * A null list is ignored outright. When isClear is true, the new batch replaces the old one;
     * otherwise it is appended. The cached isLogin is refreshed first, so the reservation labels
     * drawn in the following bind match the current login state.
     */
    public void addData(List<H5AndAppSearch.DataBean.ResultBean> results, boolean isClear) {
        if (results == null) return;
        isLogin = isLogin();
        if (isClear)
            datas.clear();

        // Null entries get no updatePartData call. Each other entry is updated with the context
        // before addAll, so binding sees the updated fields.
        for (H5AndAppSearch.DataBean.ResultBean resultBean : results) {
            if (resultBean == null)
                continue;
            resultBean.updatePartData(context);
            LogHelper.e("", "===================================================");
            LogHelper.e("", resultBean.toString());
            LogHelper.e("", "===================================================");
        }
        datas.addAll(results);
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
        final H5AndAppSearch.DataBean.ResultBean data = datas.get(position);
        ItemHolderView view = (ItemHolderView) holder;
        view.tviewName.setText(data.getGame_name());
        view.viewTags.removeAllViews();

        // Splits the comma-separated tag string into chips. For example, "a,,b" gives
        // ["a","","b"]; the empty piece is skipped, so only two chips are added.
        String[] tags = data.getExt_tag().split(",");
        if (tags != null && tags.length > 0) {

            // Converts chip padding from dp to pixels once per bind, not once per chip.
            int horizontalPadding = DensityUtil.dip2px(context, 2);
            int verticalPadding = DensityUtil.dip2px(context, 1.3f);
            int i = 0;
            for (String s : tags) {
                if (TextUtils.isEmpty(s))
                    continue;
                TextView tv = new TextView(context);
                tv.setText(s);
                tv.setTextColor(Color.parseColor("#2bbbc1"));
                tv.setTextSize(10);
                tv.setLines(1);
                tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                TagbgDrawable drawable = new TagbgDrawable(Color.parseColor("#defeff"), DensityUtil.dip2px(context, 2));
                tv.setBackground(drawable);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // i counts only chips actually added, so the first visible chip has no left margin
                // and each later chip gets 6dp. With "a,,b", chip a sits at 0 and chip b at 6dp.
                if (i == 0) {
                    layoutParams.leftMargin = 0;
                } else {
                    layoutParams.leftMargin = DensityUtil.dip2px(context, 6);
                }
                tv.setLayoutParams(layoutParams);
                view.viewTags.addView(tv);
                i++;
            }

        }
        // Picks the count label: a mobile game with a null or whitespace-only Android URL shows
        // "人预约", a mobile game with a URL shows "人下载", and a web game shows "人在玩". Every label
        // uses getGame_num.
        if (SysDownloadUtil.isMobileGame(data.getWy_dj_flag())) {
            if (data.getGame_url_android() == null || data.getGame_url_android().trim().isEmpty()) {
                view.type_text.setText(data.getGame_type_name() + " | " + data.getGame_num() + "人预约");
            } else {
                view.type_text.setText(data.getGame_type_name() + " | " + data.getGame_num() + "人下载");
            }
        } else {
            view.type_text.setText(data.getGame_type_name() + " | " + data.getGame_num() + "人在玩");
        }

        // The second text line is filled with the type name, not a description.
        view.desc_text.setText(data.getGame_type_name());
        // Passes null for an empty logo so Glide still runs on this view and shows the placeholder
        // instead of leaving a recycled row's previous image.
        Glide.with(context).load(TextUtils.isEmpty(data.getGame_logo()) ? null : data.getGame_logo()).placeholder(R.drawable.ic_default).into(view.img);

        view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 6:QQ小游戏
                if (data.getWy_dj_flag() == 6) {
                    // QQ mini games need a login: without one, the login screen opens. The return
                    // keeps the detail screen from also opening.
                    if (!isLogin()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        ActivityUtil.openQQMiniGame((Activity) context, data.getQQMiniGameAppId());
                    }
                    return;
                }
                ActivityUtil.toGameDetailActivity((Activity) context, data.getGame_id());
            }
        });

        // Stored so the holder's play listener acts on the result bound to this row.
        view.btnPlay.setTag(data);

        boolean isWebGame = !SysDownloadUtil.isMobileGame(data.getWy_dj_flag());
        view.btnPlay.setDownloadInfo(isWebGame, context, data.getGame_id(), data.getGame_name(), data.getGame_logo(), data.game_url_android, data.getAndroid_bundleid(), data.getSize(), data.getWydjflag());
        // Web games always get the progress colour with white text, over whatever setDownloadInfo
        // configured.
        if (isWebGame) {
            view.btnPlay.setBg01Color(context.getResources().getColor(R.color.box7724_HProgressBar_progress_color));
            view.btnPlay.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // A mobile game without an Android URL is treated as a reservation item. The label
            // becomes "已预约" in grey only when the cached login flag is true and is_subscribe is 1;
            // otherwise it is "预约" on orange. These exact strings select the click branch below.
            if (data.getGame_url_android() == null || data.getGame_url_android().trim().isEmpty()) {
                view.btnPlay.setText("预约");
                if (isLogin && data.getIs_subscribe() == 1) {
                    view.btnPlay.setText("已预约");
                    view.btnPlay.setBg01Color(context.getResources().getColor(R.color.white_gray));
                    view.btnPlay.setTextColor(context.getResources().getColor(R.color.gray_99999));
                } else {
                    view.btnPlay.setText("预约");
                    view.btnPlay.setBg01Color(Color.parseColor("#f3a238"));
                    view.btnPlay.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else {
                // A mobile game with a download URL keeps the text set by setDownloadInfo; only
                // its colours are set here.
                view.btnPlay.setBg01Color(context.getResources().getColor(R.color.box7724_HProgressBar_progress_color));
                view.btnPlay.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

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
            // The branch taken depends on the text that onBindViewHolder put on the button, so
            // renaming a label in one place requires the same change in the other.
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final H5AndAppSearch.DataBean.ResultBean tag = (H5AndAppSearch.DataBean.ResultBean) v.getTag();

                    // A "预约" label opens the reservation dialog for this game's id and logo and
                    // shows whatever message the dialog reports back.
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
                    // Only web games reach the login check or playWebGame, and the login state is
                    // read at click time. Mobile games with a download URL get no action from this
                    // listener.
                    if (!SysDownloadUtil.isMobileGame(tag.getWy_dj_flag())) {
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
