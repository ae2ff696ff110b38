/*
 * Feeds the topic detail list. Position 0 is a header holding the title, the expandable
 * description and the cover image, and positions 1 to n are one game each, taken from games.
 * setData copies the games in and re-reads the login flag. A broadcast receiver listens for
 * "action_update_yuyue_status" and clears the reservation flag of the game it names. Each game
 * row's button either opens a reservation dialog or starts a web game, depending on the button
 * text and the game's flag. Because getItemViewType returns the position itself, only position 0
 * becomes the header.
 */
package com.renledex.browser.newfram.module.main.newhome.specialtopic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hymane.expandtextview.ExpandTextView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.model.SpecialDetailModel;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

class SpeciatTopicDetailAdapter extends MyBaseAdapter {
    /**
     * Stays null until setData; getItemCount then returns 0, so the header branch never binds a
     * null model.
     */
    private SpecialDetailModel detailData;
    /**
     * Own copy of the topic's games; adapter position p shows games.get(p - 1).
     */
    private List<SpecialDetailModel.DataBean.GameBean> games = new ArrayList<>();

    /**
     * Read at construction and in each setData call only, so rows show the login state as it was
     * at the last setData.
     */
    private boolean isLogin = false;

    public SpeciatTopicDetailAdapter(Context context) {
        super(context);

        isLogin = Game7724Application.app.getLoginData().isLogin();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position, so only position 0 inflates the header, and holders are
        // pooled and reused only within one position.
        if (viewType == 0) {
            return new SpeciatTopicDetailAdapter.HeadItemView(LayoutInflater.from(context).inflate(R.layout.special_topic_detail_head, parent, false));

        } else {
            return new SpeciatTopicDetailAdapter.ItemHolder(LayoutInflater.from(context).inflate(
                    R.layout.game_list_item_new, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {

            HeadItemView headView = (HeadItemView) holder;
            headView.title.setText(detailData.getData().getTitle());
            headView.name.setContent(detailData.getData().getDesc());
            headView.name.setMinVisibleLines(2);
            Glide.with(context).load(detailData.getData().getImg()).into(headView.img_bg);

        } else {
            ItemHolder viewHolder = (ItemHolder) holder;
            // The header takes position 0, so position 1 shows games.get(0) and position 3 shows
            // games.get(2).
            final SpecialDetailModel.DataBean.GameBean gamedata = games.get(position - 1);
            viewHolder.name_text.setText(gamedata.getGame_name());
            viewHolder.shoot_text.setText(gamedata.getShort_desc());
            // Null or empty icon URLs skip the Glide load entirely.
            if (gamedata.getGame_icon() != null && !gamedata.getGame_icon().isEmpty()) {
                Glide.with(context).load(gamedata.getGame_icon())
                        .placeholder(R.drawable.ic_default).into(viewHolder.icon_img);
            }

            viewHolder.itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter to be built with an Activity context, as the
                    // detail activity does.
                    ActivityUtil.toGameDetailActivity((Activity) context, gamedata
                            .getGame_id());
                }
            });


            viewHolder.fen.setVisibility(View.VISIBLE);
            viewHolder.fen.setText(gamedata.getType_name());


            // The row's game travels on the button's tag; the click listener set in ItemHolder
            // reads it back from there.
            viewHolder.btnPlay.setTag(gamedata);
            // Three cases follow. A mobile game with an Android URL gets the download style. A
            // mobile game without one gets the reservation style. Any other game gets the web-play
            // style, and !is_mobile is the first argument to setDownloadInfo.
            boolean is_mobile = SysDownloadUtil.isMobileGame(gamedata.getWy_dj_flag());

            viewHolder.btnPlay.setDownloadInfo(
                    !is_mobile,
                    context, gamedata.getGame_id(), gamedata.getGame_name(),
                    gamedata.getGame_icon(), gamedata.getGame_url_android(),
                    gamedata.getPackageName(), gamedata.getSize(),
                    gamedata.getWydjflag());

            if (is_mobile) {

                // The URL is trimmed first, so a URL made only of spaces counts as missing and the
                // row falls through to reservation.
                if (gamedata.getGame_url_android() != null &&
                        !gamedata.getGame_url_android().trim().isEmpty()) {
                    viewHolder.download_sum_text.setText(" |   " +
                            gamedata.getDownload_num() + "次下载");
                    viewHolder.btnPlay.setBg01Color(context.getResources().
                            getColor(R.color.box7724_HProgressBar_progress_color));
                    viewHolder.btnPlay.setTextColor(context.getResources().
                            getColor(R.color.white));
                } else {
                    viewHolder.download_sum_text.setText(" |   " +
                            gamedata.getDownload_num() + "次预约");
                    viewHolder.btnPlay.setText("预约");
                    //预约控制
                    //1：已预约，0：可以预约
                    if (isLogin && gamedata.getIs_subscribe() == 1) {
                        viewHolder.btnPlay.setText("已预约");
                        viewHolder.btnPlay.setBg01Color(context.getResources().
                                getColor(R.color.white_gray));
                        viewHolder.btnPlay.setTextColor(context.getResources().
                                getColor(R.color.gray_99999));
                    } else {
                        viewHolder.btnPlay.setText("预约");
                        viewHolder.btnPlay.setBg01Color(Color.parseColor("#f3a238"));
                        viewHolder.btnPlay.setTextColor(context.getResources().
                                getColor(R.color.white));
                    }
                }
            } else {
                viewHolder.btnPlay.setBg01Color(context.getResources().
                        getColor(R.color.box7724_HProgressBar_progress_color));
                viewHolder.btnPlay.setTextColor(context.getResources().
                        getColor(R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header plus the games, for example 3 games give 4 rows; with no model loaded the
        // list is empty.
        return detailData == null ? 0 : games.size() + 1;
    }

    public void setData(SpecialDetailModel data) {
        // A null model is ignored and the previous content stays on screen.
        if (data == null) return;

        isLogin = Game7724Application.app.getLoginData().isLogin();
        this.detailData = data;
        games.clear();
        // A missing data object or game list leaves games empty, so only the header row shows and
        // the count is 1.
        if (data.getData() != null && data.getData().getGame() != null) {
            for (SpecialDetailModel.DataBean.GameBean gameBean : data.getData().getGame()) {
                gameBean.updatePartData(context);
                games.add(gameBean);
            }
        }
        notifyDataSetChanged();

    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }


    //状态监听
    private UpdateYuyueStatusBReceiver updateYuyueStatusBReceiver;

    private class UpdateYuyueStatusBReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches games by the "gameId" extra, which defaults to 0. Only the first matching
            // game has is_subscribe set to 0, which makes it reservable again, and the list is
            // then redrawn.
            if ("action_update_yuyue_status".equals(intent.getAction())) {
                int game_id = intent.getIntExtra("gameId", 0);
                printMessage("onReceive " + game_id);
                for (SpecialDetailModel.DataBean.GameBean data : games) {
                    if (data.getGame_id() == game_id) {
                        data.setIs_subscribe(0);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void registerReceiver() {
        super.registerReceiver();

        printMessage("registerReceiver " + context);
        if (null != context &&
                null == updateYuyueStatusBReceiver) {
            updateYuyueStatusBReceiver = new UpdateYuyueStatusBReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_update_yuyue_status");
            context.registerReceiver(updateYuyueStatusBReceiver, filter);

        }
    }

    @Override
    public void unregisterReceiver() {
        super.unregisterReceiver();
        printMessage("unregisterReceiver " + context);
        if (null != context &&
                null != updateYuyueStatusBReceiver) {
            // Nulling the field afterwards makes a second unregister a no-op instead of an
            // unregister of an unknown receiver.
            context.unregisterReceiver(updateYuyueStatusBReceiver);
            updateYuyueStatusBReceiver = null;
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        public TextView name_text;
        public ImageView icon_img;
        public TextView shoot_text;
        public RelativeLayout item;
        public TextView fen;
        public TextView download_sum_text;
        OnlineDownloadButton btnPlay;

        public ItemHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            shoot_text = (TextView) itemView.findViewById(R.id.shoot_text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            fen = (TextView) itemView.findViewById(R.id.fen);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.game_list_item_new_btn_play);
            // The click is decided by the button's text, so these strings must match the ones set
            // in onBindViewHolder. "已预约" does nothing. "预约" opens the reservation dialog, and on
            // success sets is_subscribe to 1 and redraws; the returned message is shown either
            // way. After that, any game that is not a mobile game starts its web game, passing
            // whether is_jump is 1.
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SpecialDetailModel.DataBean.GameBean gamedata = (SpecialDetailModel.DataBean.GameBean) v.getTag();
                    if ("已预约".equals(btnPlay.getTviewPlay().getText())) {
                        return;
                    }
                    if ("预约".equals(btnPlay.getTviewPlay().getText())) {
                        showYuyuanDiaolog(gamedata.getGame_id(),
                                gamedata.getGameLogo(),
                                new OrderGameDialog.ICallback() {
                                    @Override
                                    public void onOrderGame(boolean succ, String msg) {
                                        if (succ) {
                                            gamedata.setIs_subscribe(1);
                                            notifyDataSetChanged();
                                        }
                                        showMessage(msg);
                                    }
                                });
                    }
                    if (!SysDownloadUtil.isMobileGame(gamedata.getWy_dj_flag())) {
                        ActivityUtil.playWebGame((Activity) context,
                                gamedata.getGame_id(),
                                gamedata.getGame_url_h5(),
                                gamedata.getStyle(),
                                false,
                                gamedata.getIs_jump() == 1);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type; onCreateViewHolder relies on position 0 being
        // type 0.
        return position;
    }

    class HeadItemView extends RecyclerView.ViewHolder {
        ImageView img_bg;
        TextView title;
        ExpandTextView name;

        public HeadItemView(View itemView) {
            super(itemView);
            img_bg = (ImageView) itemView.findViewById(R.id.img_bg);
            title = (TextView) itemView.findViewById(R.id.title);
            name = (ExpandTextView) itemView.findViewById(R.id.name);
        }
    }
}
