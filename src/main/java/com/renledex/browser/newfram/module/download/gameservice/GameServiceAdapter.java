/*
 * Shows a ranked list of reservable games in a RecyclerView, binding each DataBean to a row with
 * its rank badge, size, reservation count, star rating, icon and a reserve button. Rows arrive
 * through addData, which replaces or appends the shared beans list and rebinds every row.
 * Reserving goes through a dialog from the base adapter. A success, or a broadcast carrying a game
 * id, marks the matching bean subscribed, and the rebind turns its button grey. registerReceiver
 * must be paired with unregisterReceiver on the same instance, because the receiver field is what
 * guards against registering twice.
 */
package com.renledex.browser.newfram.module.download.gameservice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.model.HomeGameSerciceModel;

import java.util.ArrayList;
import java.util.List;

public class GameServiceAdapter extends MyBaseAdapter {

    /**
     * Backing list for every row; getItemCount and the receiver both read it, and only addData
     * changes its size.
     */
    private List<HomeGameSerciceModel.DataBean> beans = new ArrayList<>();
    /**
     * Login state cached at construction and on each addData; bound rows read this copy instead of
     * asking again for every row.
     */
    private boolean isLogin = false;

    public GameServiceAdapter(Context context) {
        super(context);
        isLogin = isLogin();
    }

    /**
     * Null or empty input is ignored entirely, so it never clears rows even when isCrean is true.
     * With isCrean true the list is replaced, otherwise the new beans are appended after the
     * current ones.
     */
    public void addData(List<HomeGameSerciceModel.DataBean> RankModels, boolean isCrean) {
        if (RankModels == null || RankModels.size() == 0) {
            return;
        } else {
            if (isCrean) {
                beans.clear();
            }
            beans.addAll(RankModels);
            // Refreshes the cached login state before the full rebind, so every row's button uses
            // the current state.
            isLogin = isLogin();
            //更新
            notifyDataSetChanged();
        }
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.game_list_item_gameservice, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final HomeGameSerciceModel.DataBean bean = beans.get(position);
        itemHolder.name_text.setText(bean.getGame_name());
        itemHolder.size_text.setText(bean.getGame_size() + "M");
        itemHolder.download_sum_text.setText(bean.getReserve_num() + "人预约");

        // The numeric star label stays hidden; the star value is shown only through the rating
        // bar.
        itemHolder.start_num_text.setVisibility(View.GONE);
        // A max of 50 with star times ten gives half-star steps: a star string of 4.5 becomes
        // progress 45 out of 50.
        itemHolder.ratingBar.setMax(50);
        itemHolder.ratingBar.setProgress((int) (Float.parseFloat(bean.getStar()) * 10));

        // Ranks 1 to 3 use medal images and later rows use a number. Each branch sets both views'
        // visibility because a recycled holder keeps the state of the row it showed before.
        if (position == 0) {
            itemHolder.index_imageview.setVisibility(View.VISIBLE);
            itemHolder.index_text.setVisibility(View.GONE);
            itemHolder.index_imageview.setImageResource(R.drawable.index_imageview_one);
        } else if (position == 1) {
            itemHolder.index_imageview.setVisibility(View.VISIBLE);
            itemHolder.index_text.setVisibility(View.GONE);
            itemHolder.index_imageview.setImageResource(R.drawable.index_imageview_two);
        } else if (position == 2) {
            itemHolder.index_imageview.setVisibility(View.VISIBLE);
            itemHolder.index_text.setVisibility(View.GONE);
            itemHolder.index_imageview.setImageResource(R.drawable.index_imageview_three);
        } else {
            itemHolder.index_imageview.setVisibility(View.GONE);
            itemHolder.index_text.setVisibility(View.VISIBLE);
            // Shows the one-based rank, so position 3 reads 4.
            itemHolder.index_text.setText("" + (position + 1));
        }

        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Glide.with(context)
                    .load(bean.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(itemHolder.icon_img);
        } else {
            // Clearing cancels any Glide load still pending on this recycled view, so an earlier
            // row's icon cannot land over the default.
            Glide.clear(itemHolder.icon_img);
            itemHolder.icon_img.setImageResource(R.drawable.ic_default);
        }

        itemHolder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to have been built with an Activity context.
                ActivityUtil.toGameDetailActivity((Activity) context, bean.getGame_id());
            }
        });

        // The bean is stored on the button so the click handler reads the row the button is bound
        // to now, not one captured at an earlier bind.
        itemHolder.btn_text.setTag(bean);
        itemHolder.btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's text decides the action, so the state set in the block below
                // controls whether a click opens the reserve dialog.
                if ("预约".equals(((TextView) view).getText())) {
                    final HomeGameSerciceModel.DataBean dataBean = (HomeGameSerciceModel.DataBean) view.getTag();
                    showYuyuanDiaolog(dataBean.getGame_id(), dataBean.getGame_logo(), new OrderGameDialog.ICallback() {
                        @Override
                        public void onOrderGame(boolean isOrder, String message) {
                            if (isOrder) {
                                // Marking the bean and rebinding switches its button to the
                                // reserved look without reloading from the server.
                                dataBean.setIs_subscribe(1);
                                notifyDataSetChanged();
                            } else {
                                showMessage(message);
                            }
                        }
                    });
                } else {
                    showMessage("已预约");
                }
            }
        });

        // A subscribed bean shows as reserved only while logged in; otherwise it keeps the active
        // reserve button.
        if (isLogin && bean.getIs_subscribe() == 1) {
            itemHolder.btn_text.setText("已预约");
            itemHolder.btn_text.setClickable(false);
            itemHolder.btn_text.setBackground(context.getResources().getDrawable(R.drawable.white_gray_cor));
            itemHolder.btn_text.setTextColor(context.getResources().getColor(R.color.gray_99999));
        } else {
            itemHolder.btn_text.setText("预约");
            itemHolder.btn_text.setClickable(true);
            itemHolder.btn_text.setBackground(context.getResources().getDrawable(R.drawable.yellow_cor));
            itemHolder.btn_text.setTextColor(context.getResources().getColor(R.color.white));
        }

        // Runs on every bind of a subscribed bean, passing its game id to the base adapter's
        // closeYuyuanDiaolog.
        if (bean.getIs_subscribe() == 1) {
            //关闭预约对话框
            closeYuyuanDiaolog(bean.getGame_id());
        }

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return null;
    }



    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name_text;
        public TextView size_text;
        public TextView download_sum_text;
        public ImageView icon_img;
        public ImageView index_imageview;
        public RelativeLayout item;
        public TextView index_text;
        public TextView start_num_text;
        public RatingBar ratingBar;
        public TextView btn_text;

        public ItemViewHolder(View view) {
            super(view);
            name_text = (TextView) view.findViewById(R.id.name_text);
            size_text = (TextView) view.findViewById(R.id.size_text);
            download_sum_text = (TextView) view.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) view.findViewById(R.id.icon_img);
            index_imageview = (ImageView) view.findViewById(R.id.index_imageview);
            item = (RelativeLayout) view.findViewById(R.id.item);
            index_text = (TextView) view.findViewById(R.id.index_text);
            start_num_text = (TextView) view.findViewById(R.id.start_num_text);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            btn_text = (TextView) view.findViewById(R.id.btn_text);
        }
    }

    @Override
    public void registerReceiver() {
        printMessage("registerReceiver " + context);
        // The null field check makes repeat calls do nothing until unregisterReceiver clears the
        // field.
        if (context != null && updateYuyueStatusBReceiver == null) {
            updateYuyueStatusBReceiver = new UpdateYuyueStatusBReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_update_yuyue_status");
            context.registerReceiver(updateYuyueStatusBReceiver, filter);
        }

    }

    @Override
    public void unregisterReceiver() {
        printMessage("unregisterReceiver " + context);
        if (context != null && updateYuyueStatusBReceiver != null) {
            context.unregisterReceiver(updateYuyueStatusBReceiver);
            // Clearing the field lets a later registerReceiver register again.
            updateYuyueStatusBReceiver = null;
        }
    }

    private UpdateYuyueStatusBReceiver updateYuyueStatusBReceiver;

    private class UpdateYuyueStatusBReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_update_yuyue_status".equals(intent.getAction())) {
                // A missing gameId extra reads as 0.
                int gameid = intent.getIntExtra("gameId", 0);
                printMessage("onReceive " + gameid);

                // Only the first bean with the id is marked; the loop returns right after the
                // rebind.
                for (HomeGameSerciceModel.DataBean bean : beans) {
                    if (bean.getGame_id() == gameid) {
                        bean.setIs_subscribe(1);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
}
