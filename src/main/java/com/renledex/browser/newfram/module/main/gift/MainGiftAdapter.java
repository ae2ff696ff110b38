/*
 * Builds a vertical gift list in which adapter position 0 is a header (banner carousel, horizontal
 * luxury-gift row, search and title views) and each later position is one game card taken from
 * gameGifts. Each card holds a nested RecyclerView backed by a GGiftAdapter cached per game id in
 * giftAdapterMap. setGameGifts and addGameGifts drop games with no gifts and set hasMore when a
 * game has more than three gifts. While hasMore is set, the card binds getGift0 plus a trailing
 * "more" row. Clicking that row clears hasMore and rebinds the whole outer list, so the card then
 * shows the full getGift list. Grabbing a gift goes through GiftController, reports to the shared
 * IGiftRelateCallBack, and refreshes that row's remaining percentage.
 */
package com.renledex.browser.newfram.module.main.gift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.azoft.carousellayoutmanager.CarouselRecycleView;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.renledex.browser.newfram.module.main.mobilegame.GiftMainHeaderAdapter;
import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.model.GiftListModel;
import com.renledex.browser.newfram.module.gift.GameGiftLuxuryListActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RGameGifts;
import com.renledex.browser.request.RNormal2;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Outer list adapter. Its item count is always gameGifts.size() + 1, because position 0 is taken
 * by the header.
 */
public class MainGiftAdapter extends MyBaseAdapter{
    /**
     * Receives the banner carousel's scroll state from the listener added in
     * ItemHeaderHolderView's constructor. That listener reads this field at event time, so
     * replacing it takes effect without a rebind.
     */
    IOnPageScrollStateChanged mIOnPageScrollStateChanged;
    /**
     * Copied into the header holder on every header bind, so a new value only reaches the search
     * view after the header is bound again.
     */
    private ISearchGiftCallback mSearchGiftCallback;
    /**
     * Read by the header's all-games click listener at click time, so a change applies
     * immediately.
     */
    private IShowGameDialogCallback mShowGameDialogCallback;

    //item type
    private int TYPE_ITEM_HEADER = 1000;
    /**
     * getItemViewType returns only these two types: 1000 for position 0 and 1001 for every later
     * position.
     */
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;

    /**
     * Game entries shown after the header; adapter position p maps to index p - 1. Entries added
     * through the setters always have at least one gift.
     */
    private List<RGameGifts.Data> gameGifts = new ArrayList<>();
    /**
     * Keeps one nested adapter per game id so a game's card reuses the same GGiftAdapter across
     * binds. Entries are added on bind and not removed by the shown code.
     */
    private Map<Integer, GGiftAdapter> giftAdapterMap = new HashMap<>();
    Activity activity;
    /**
     * Forwarded as the "wy_app" extra when the luxury-gift list activity is opened from the
     * header.
     */
    private int wy_app = 1;
    /**
     * Owned list; setBanners copies into it, so later changes to the caller's list do not reach
     * the carousel.
     */
    List<GiftListModel.DataBean> banners = new ArrayList<>();
    /**
     * Held by reference and may be null; it is passed unchanged to GiftLuxurySubAdapter on each
     * header bind.
     */
    List<GiftListModel.DataBean> luxuryDatas;

    public MainGiftAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    //*********************set method****************************

    /**
     * Gifts of the top carousel. Null empties it.
     */
    public void setBanners(List<GiftListModel.DataBean> banners) {
        this.banners.clear();
        if (banners != null) {
            this.banners.addAll(banners);
        }
        // A full rebind also rebuilds the header, which creates a fresh GiftMainHeaderAdapter from
        // the copied list.
        notifyDataSetChanged();
    }

    /**
     * Luxury gifts of the header's row, handed to GiftLuxurySubAdapter on the header's next bind.
     */
    public void setGameLuxuryDatas(List<GiftListModel.DataBean> luxuryDatas) {
        // No copy is made, so changes the caller makes to this list show up on the header's next
        // bind.
        this.luxuryDatas = luxuryDatas;
        notifyDataSetChanged();
    }

    /**
     * Replaces the game list. A null argument returns before clearing, so the current cards stay
     * (unlike setBanners, which empties on null).
     */
    public void setGameGifts(List<RGameGifts.Data> datas) {
        if (datas == null) {
            return;
        }
        gameGifts.clear();
        for (RGameGifts.Data d : datas) {
            // Games with an empty gift list get no card. getGift() must return a non-null list
            // here.
            if (d.getGift().size() == 0) {
                continue;
            }
            // Example: with 5 gifts hasMore is true, so the card binds getGift0 plus a "more" row.
            // With 3 gifts hasMore is false, so all three show with no "more" row.
            d.setHasMore(d.getGift().size() > 3);
            gameGifts.add(d);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends entries for the next page without clearing. Null or empty input is ignored, and
     * duplicates by game id are not filtered.
     */
    public void addGameGifts(List<RGameGifts.Data> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }

        for (RGameGifts.Data d : datas) {
            if (d.getGift().size() == 0) {
                continue;
            }

            d.setHasMore(d.getGift().size() > 3);
            gameGifts.add(d);
        }
        // Rebinds every row, header included, even though only the tail changed.
        notifyDataSetChanged();
    }

    //******************************************************************************************************************
    //************************************************requred override methods******************************************
    //******************************************************************************************************************
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Dispatches on the two view types produced by getItemViewType.
        if (viewType == TYPE_ITEM_HEADER) {
            View view = LayoutInflater.from(activity).inflate(R.layout.main_gift_list_itemheaderview, parent, false);
            return new ItemHeaderHolderView(view);
        } else if (viewType == TYPE_ITEM_GAME) {
            View view = LayoutInflater.from(activity).inflate(R.layout.box7724_item_game_gift, parent, false);
            return new ItemGameHolderView(view);
        }
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header bind. It runs again after every notifyDataSetChanged, so each step here rebuilds
        // header state.
        if(holder instanceof  ItemHeaderHolderView){
            final ItemHeaderHolderView viewHolder = (ItemHeaderHolderView) holder;

            // Pushes the latest search callback into the holder; the search click listener reads
            // the holder's copy.
            viewHolder.setSearchGiftCallback(mSearchGiftCallback);

            //搜索条只在yybSwitch为0时显示
            viewHolder.viewSearch.setVisibility(Game7724Application.app.yybSwitch == 0 ? View.VISIBLE : View.GONE);
            // The constructor hides the title, so it only appears once the header has been bound.
            viewHolder.viewTitle.setVisibility(View.VISIBLE);

            //设置顶部大轮播图
            if (banners != null && banners.size() != 0) {
                // A new carousel adapter is created on each header bind.
                GiftMainHeaderAdapter adapter = new GiftMainHeaderAdapter(activity, banners);
                viewHolder.itemPicker.setAdapter(adapter);
                // Fires for the centred carousel child. The view's layout position indexes
                // banners, so position 2 reads banners.get(2). The click is reported to
                // RequestHelper with the response ignored, then the gift detail opens with that
                // banner's package id.
                DefaultChildSelectionListener.initCenterItemListener((recyclerView, carouselLayoutManager, v) -> {
                    int bannerPosition = recyclerView.getChildLayoutPosition(v);
                    RequestHelper.getInstance().clickGiftTopImage(banners.get(bannerPosition).getPosition(), new IHttpCallback<RNormal2>() {
                        @Override
                        public void onCallback(RNormal2 rNormal) {

                        }
                    });
                    ActivityUtil.toGiftDetailActivity(activity,banners.get(bannerPosition).getPackage_id());
                }, viewHolder.itemPicker, viewHolder.itemPicker.getCarouselLayoutManager());

                //禁止轮播图嵌套滑动
                viewHolder.itemPicker.setNestedScrollingEnabled(false);
            }

            //"精品礼包"页面
            viewHolder.collectMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, GameGiftLuxuryListActivity.class);
                    intent.putExtra("wy_app", wy_app);
                    activity.startActivity(intent);
                }
            });

            // Also hidden in the constructor; it is hidden again on every bind.
            viewHolder.collectView.setVisibility(View.GONE);
            // Builds a new luxury adapter each bind from the current luxuryDatas reference and the
            // shared callback; the layout manager was already set in the holder's constructor.
            viewHolder.recyclerView.setAdapter(new GiftLuxurySubAdapter(activity, luxuryDatas, callback));

        }else if(holder instanceof ItemGameHolderView){
            final ItemGameHolderView viewHolder = (ItemGameHolderView) holder;
            // The header occupies position 0, so position 1 maps to gameGifts.get(0).
            RGameGifts.Data d = gameGifts.get(position - 1);

            //设置游戏图标
            if (!TextUtils.isEmpty(d.getGame_icon())) {
                // Loads the icon with a default placeholder.
                Glide.with(activity).load(d.getGame_icon()).placeholder(R.drawable.ic_default).into(viewHolder.iviewIcon);
            } else {
                // Cancels any Glide load still pending on this recycled view, so it cannot
                // overwrite the default image set next.
                Glide.clear(viewHolder.iviewIcon);
                viewHolder.iviewIcon.setImageResource(R.drawable.ic_default);
            }

            viewHolder.tviewName.setText(d.getGame_name());

            //设置游戏描述
            if (d.getGame_desc() != null && !d.getGame_desc().trim().isEmpty() && d.getGame_desc().trim().length() >= 15) {
                viewHolder.tviewDesc.setText(d.getGame_desc().substring(0, 15) + "...");
            } else {
                viewHolder.tviewDesc.setText(d.getGame_desc());
            }

            //设置 “立即体验”按钮
            viewHolder.btnPlay.setTag(d);
            // The first argument is true when the entry is not a mobile game according to
            // SysDownloadUtil.isMobileGame.
            viewHolder.btnPlay.setDownloadInfo(!SysDownloadUtil.isMobileGame(d.getWy_dj_flag()), context, d.getGame_id(), d.getGame_name(), d.getGame_icon(), d.getDownload_url(), "", 0.0F, d.getWy_dj_flag());

            // The card's click listener reads this tag to open the game detail.
            viewHolder.itemView.setTag(d);

            // Gets or creates this game's cached nested adapter.
            GGiftAdapter gGiftAdapter = giftAdapterMap.get(d.getGame_id());
            if (gGiftAdapter == null) {
                gGiftAdapter = new GGiftAdapter(activity);
                giftAdapterMap.put(d.getGame_id(), gGiftAdapter);
            }

            // A card in the hasMore state binds getGift0; once the "more" row has been clicked it
            // binds the full getGift list.
            if (d.isHasMore()) {
                gGiftAdapter.setDatas(d.getGame_id(), d.getWy_dj_flag(), d.getGift0());
            } else {
                gGiftAdapter.setDatas(d.getGame_id(), d.getWy_dj_flag(), d.getGift());
            }

            // Called after setDatas; this flag decides whether GGiftAdapter adds a trailing "more"
            // row. Both calls notify the nested list.
            gGiftAdapter.setHasMoreItems(d.isHasMore());

            viewHolder.recyclerView.setAdapter(gGiftAdapter);
        }else if(holder instanceof ItemTitleHolderView){

        }else if(holder instanceof ItemHolderView){

        }
    }

    @Override
    public int getItemCount() {
        // With no games, only the header row is shown.
        return gameGifts.size()+1;
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and every other position is a game card.
        if(position == 0){//头部
            return TYPE_ITEM_HEADER;
        }else{//游戏
            return TYPE_ITEM_GAME;
        }
    }

    //******************************************************************************************************************
    //************************************************接口回调回调******************************************
    //******************************************************************************************************************
    public void setWy_app(int wy_app) {
        this.wy_app = wy_app;
    }

    /**
     * Shared with the luxury row on each header bind and copied into each gift row holder on its
     * bind. It may be null, and every caller checks for that.
     */
    IGiftRelateCallBack callback;

    public void setOnCallBack(IGiftRelateCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * Reports a gift grab: onCallBackBefore receives the gift status before the request,
     * onCallBackAfter receives the message on success, and onCallBackAfterError is called on
     * failure.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String type);

        void onCallBackAfter(String msg);

        void onCallBackAfterError();
    }

    public void setIOnPageScrollStateChanged(IOnPageScrollStateChanged mIOnPageScrollStateChanged) {
        this.mIOnPageScrollStateChanged = mIOnPageScrollStateChanged;
    }

    public void setSearchGiftCallback(ISearchGiftCallback pSearchGiftCallback) {
        mSearchGiftCallback = pSearchGiftCallback;
    }

    public void setShowGameDialogCallback(IShowGameDialogCallback pShowGameDialogCallback) {
        mShowGameDialogCallback = pShowGameDialogCallback;
    }

    //******************************************************************************************************************
    //**************************************************游戏视图管理器******************************************
    //******************************************************************************************************************

    private class GGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Nested view types: 100 for a gift row and 101 for the trailing "more" row.
         */
        private final int TYPE_ITEM_SUB_GIFT = 100;
        private final int TYPE_ITEM_SUB_MORE = TYPE_ITEM_SUB_GIFT + 1;
        private Activity activity;
        private List<RGameGifts.Data.GiftData> datas = new ArrayList<>();
        /**
         * Overwritten on every outer bind through setHasMoreItems.
         */
        private boolean hasMoreItems = true;
        private int gameId;
        private int wy_dj_flag = 2;

        public GGiftAdapter(Activity pActivity) {
            this.activity = pActivity;
        }

        public void setHasMoreItems(boolean pHasMoreItems) {
            hasMoreItems = pHasMoreItems;
            notifyDataSetChanged();
        }

        /**
         * gameId and the flag are updated even when pDatas is null, in which case the earlier rows
         * stay.
         */
        public void setDatas(int pGameId,int flag, List<RGameGifts.Data.GiftData> pDatas) {
            this.gameId = pGameId;
            this.wy_dj_flag = flag;
            if (pDatas == null) {
                return;
            }
            datas.clear();
            datas.addAll(pDatas);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Example: 2 gifts with hasMoreItems gives 3 rows, the last of which is the "more"
            // row.
            return hasMoreItems ? datas.size() + 1 : datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 to size - 1 are gifts and anything past them is the "more" row; with 2
            // gifts, position 2 is "more".
            if (position >= 0 && position <= datas.size() - 1) {
                return TYPE_ITEM_SUB_GIFT;
            } else {
                return TYPE_ITEM_SUB_MORE;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM_SUB_GIFT) {
                View view = LayoutInflater.from(activity).inflate(R.layout.box7724_item_game_gift_sub, parent, false);
                return new ItemViewHolder(view);
            } else if (viewType == TYPE_ITEM_SUB_MORE) {
                View view = LayoutInflater.from(activity).inflate(R.layout.box7724_item_game_gift_sub_more, parent, false);
                return new MoreViewHolder(view);
            } else {
                // Any unexpected type falls back to the "more" layout, so a holder is always
                // returned.
                View view = LayoutInflater.from(activity).inflate(R.layout.box7724_item_game_gift_sub_more, parent, false);
                return new MoreViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                RGameGifts.Data.GiftData d = datas.get(position);
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // Refreshes the holder's copy of the shared callback, which the grab click uses.
                viewHolder.setCallBack(callback);

                // Names of 19 or more characters are cut to the first 18 plus "...", so a
                // 25-character name shows 18 characters and "...". Shorter names are shown whole.
                if(d.getPackage_name().length() < 19){
                    viewHolder.tviewName.setText(d.getPackage_name());
                }else {
                    viewHolder.tviewName.setText(d.getPackage_name().substring(0,18)+"...");
                }
                // fromHtml(...).toString() strips markup, leaving plain text.
                viewHolder.tviewDesc.setText(Html.fromHtml(d.getPackage_des()).toString());
                // The same surplus value drives both the progress bar and the percentage label, so
                // a value of 40 shows "40%".
                viewHolder.progressBar.setProgress(Integer.valueOf(d.getSurplus()));
                viewHolder.tviewProgress.setText("" + d.getSurplus() + "%");
                // Label, text colour and background all come from the gift status through
                // GiftParamsUtils.
                viewHolder.tviewGet.setText(GiftParamsUtils.getGiftStatusNew(d.getStatus()));
                viewHolder.tviewGet.setTextColor(ContextCompat.getColorStateList(activity, GiftParamsUtils.getGiftStatusTextColorNew(d.getStatus())));
                viewHolder.tviewGet.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(d.getStatus()));
                viewHolder.tviewGet.setTag(d);
                // Stores the bind-time position so a successful grab can refresh just this row
                // with notifyItemChanged.
                viewHolder.tviewGet.setTag(R.id.view_tag_key, position);//为了刷新数据
                viewHolder.itemView.setTag(d);

                // Chooses the background and divider. A single row uses bg1 when a "more" row
                // follows, otherwise bg2, and hides the line. The first of several rows shows the
                // line with bg1. The last row hides the line and uses bg2 only without a "more"
                // row. Middle rows show the line with bg1. Example: 3 gifts without more gives
                // rows 0 and 1 bg1 with line, and row 2 bg2 without line.
                if (datas.size() == 1) {
                    if (hasMoreItems) {
                        viewHolder.itemView.setBackgroundResource(R.drawable.box7724_item_game_gift_sub_bg1);
                    } else {
                        viewHolder.itemView.setBackgroundResource(R.drawable.box7724_item_game_gift_sub_bg2);
                    }
                    viewHolder.tviewLine.setVisibility(View.GONE);
                } else if (position == 0) {
                    viewHolder.tviewLine.setVisibility(View.VISIBLE);
                    viewHolder.itemView.setBackgroundResource(R.drawable.box7724_item_game_gift_sub_bg1);
                } else if (position == datas.size() - 1) {
                    viewHolder.tviewLine.setVisibility(View.GONE);
                    if (hasMoreItems) {
                        viewHolder.itemView.setBackgroundResource(R.drawable.box7724_item_game_gift_sub_bg1);
                    } else {
                        viewHolder.itemView.setBackgroundResource(R.drawable.box7724_item_game_gift_sub_bg2);
                    }
                } else {
                    viewHolder.tviewLine.setVisibility(View.VISIBLE);
                    viewHolder.itemView.setBackgroundResource(R.drawable.box7724_item_game_gift_sub_bg1);
                }

            } else if (holder instanceof MoreViewHolder) {
                MoreViewHolder viewHolder = (MoreViewHolder) holder;
                // The "more" click listener reads this game id from the tag.
                viewHolder.itemView.setTag(gameId);
            }
        }

        //*************************礼包list游戏详情中recycleView itemView定义************************************************

        private class MoreViewHolder extends RecyclerView.ViewHolder {

            /**
             * The listener is attached once and reads the tag at click time, so a recycled holder
             * acts on whichever game it was last bound to.
             */
            public MoreViewHolder(@NonNull View view) {
                super(view);
                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the first gameGifts entry with this id, clears its hasMore and
                        // rebinds the outer list. The card then binds the full getGift list
                        // without a "more" row. setGameGifts and addGameGifts recompute hasMore
                        // for the entries passed to them.
                        int gameId = (int) v.getTag();
                        for (RGameGifts.Data d : gameGifts) {
                            if (d.getGame_id() == gameId) {
                                d.setHasMore(false);
                                MainGiftAdapter.this.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
            }
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView tviewName;
            public TextView tviewDesc;
            public ProgressBar progressBar;
            public TextView tviewProgress;
            public TextView tviewGet;
            public TextView tviewLine;
            /**
             * Per-holder copy of the outer callback, replaced on each bind.
             */
            private IGiftRelateCallBack callback;

            public void setCallBack(IGiftRelateCallBack back) {
                this.callback = back;
            }

            public ItemViewHolder(@NonNull View view) {
                super(view);
                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row click opens the gift detail by gift id, using the GiftData tag set
                        // on bind.
                        RGameGifts.Data.GiftData d = (RGameGifts.Data.GiftData) v.getTag();
                        ActivityUtil.toGiftDetailActivity(activity, d.getGift_id());
                    }
                });

                tviewName = view.findViewById(R.id.box7724_item_game_gift_sub_tview_name);
                tviewDesc = view.findViewById(R.id.box7724_item_game_gift_sub_tview_desc);
                progressBar = view.findViewById(R.id.box7724_item_game_gift_sub_progressBar);
                tviewProgress = view.findViewById(R.id.box7724_item_game_gift_sub_tview_progress);
                tviewGet = view.findViewById(R.id.box7724_item_game_gift_sub_tview_get);
                tviewLine = view.findViewById(R.id.box7724_item_game_gift_sub_tview_line);
                // Starts hidden; each bind decides the line's visibility from the row's place in
                // the list.
                tviewLine.setVisibility(View.GONE);

                tviewGet.setClickable(true);
                tviewGet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RGameGifts.Data.GiftData d = (RGameGifts.Data.GiftData) v.getTag();
                        int position = (int) v.getTag(R.id.view_tag_key);
                        // When canClick rejects the status, the click does nothing and no callback
                        // fires.
                        if (GiftParamsUtils.canClick(d.getStatus())) {
                            if (callback != null) {
                                // Reports the gift status before the grab request starts.
                                callback.onCallBackBefore(d.getStatus());
                            }

                            // The gift id is passed as a string.
                            GiftController.startToQiang(activity, d.getStatus(), d.getGift_id() + "", new GiftControllerListener() {
                                @Override
                                public void onControllerBack(boolean flag, String msg, String remain) {
                                    // The result message is shown for both success and failure.
                                    showMessage(msg);

                                    if (flag) {
                                        if (callback != null) {
                                            // On success the surplus is updated only when a
                                            // callback is set and remain is non-empty. remain is
                                            // parsed with Integer.parseInt, so non-numeric text
                                            // throws NumberFormatException.
                                            if(!TextUtils.isEmpty(remain)){
                                                d.setSurplus(Integer.parseInt(remain));
                                                // Uses the position captured at bind time to refresh
                                                // this row's progress.
                                                notifyItemChanged(position);
                                            }
                                            callback.onCallBackAfter(msg);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onCallBackAfterError();
                                        }
                                    }

                                }
                            });
                        }
                    }
                });
            }
        }

    }

    public class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView gift_btn_text;
        public TextView desc_text;
        public TextView progressbar_text;
        public ProgressBar mProgressBar;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.name_text);
            gift_btn_text = (TextView) itemView.findViewById(R.id.gift_btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            progressbar_text = (TextView) itemView.findViewById(R.id.progressbar_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
        }
    }

    /**
     * Called by the header carousel's scroll listener, with the listener read at event time.
     */
    public interface IOnPageScrollStateChanged {
        /**
         * @param pIsIdle true when the carousel has stopped scrolling
         */
        void onPageScrollStateChanged(boolean pIsIdle);
    }

    /**
     * Called when the header's search view is clicked.
     */
    public interface ISearchGiftCallback {
        void toSearchGiftActivity();
    }

    /**
     * Called when the header's all-games view is clicked.
     */
    public interface IShowGameDialogCallback {
        void onShowGameDialogCallback();
    }

    public class ItemHeaderHolderView extends RecyclerView.ViewHolder {
        public View collectView;
        private CarouselRecycleView itemPicker;
        private LinearLayout collectMoreView;
        private RecyclerView recyclerView;
        private FrameLayout fl_bg_picker;
        /**
         * Holder-local copy set on each bind; it shadows the outer adapter's field of the same
         * name.
         */
        private ISearchGiftCallback mSearchGiftCallback;
        public  View viewSearch;
        public  View viewTitle;

        public ItemHeaderHolderView(View itemView) {
            super(itemView);
            itemPicker = (CarouselRecycleView) itemView.findViewById(R.id.item_picker);
            itemPicker.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Only SCROLL_STATE_IDLE reports true; dragging and settling both report
                    // false.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){//停止滚动
                        if (mIOnPageScrollStateChanged != null) {
                            mIOnPageScrollStateChanged.onPageScrollStateChanged(true);
                        }
                    }else{//滚动中
                        if (mIOnPageScrollStateChanged != null) {
                            mIOnPageScrollStateChanged.onPageScrollStateChanged(false);
                        }
                    }
                }
            });
            collectView = itemView.findViewById(R.id.collect_view);
            collectView.setVisibility(View.GONE);
            collectMoreView = (LinearLayout) itemView.findViewById(R.id.collection_more);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            // The luxury row's horizontal layout manager is set once here, and each bind only
            // swaps the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            fl_bg_picker = (FrameLayout) itemView.findViewById(R.id.fl_bg_picker);

            viewSearch = itemView.findViewById(R.id.box7724_item_gift_search_view);
            // Starts hidden; bind shows it only when Game7724Application.app.yybSwitch is 0.
            viewSearch.setVisibility(View.GONE);
            viewSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSearchGiftCallback != null) {
                        mSearchGiftCallback.toSearchGiftActivity();
                    }
                }
            });
            viewTitle = itemView.findViewById(R.id.box7724_item_gift_view_title);
            // Hidden until the first bind sets it visible.
            viewTitle.setVisibility(View.GONE);
            itemView.findViewById(R.id.box7724_item_gift_view_all_games).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShowGameDialogCallback != null) {
                        mShowGameDialogCallback.onShowGameDialogCallback();
                    }
                }
            });
        }

        public void setSearchGiftCallback(ISearchGiftCallback pSearchGiftCallback) {
            mSearchGiftCallback = pSearchGiftCallback;
        }
    }

    public class ItemTitleHolderView extends RecyclerView.ViewHolder {

        public ItemTitleHolderView(View itemView) {
            super(itemView);
        }
    }

    public class ItemGameHolderView extends RecyclerView.ViewHolder {
        public TextView tviewName;
        public TextView tviewDesc;
        public RecyclerView recyclerView;
        public ImageView iviewIcon;
        public OnlineDownloadButton btnPlay;

        public ItemGameHolderView(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            // A card click opens the game detail using the Data entry set as the item view's tag
            // on bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RGameGifts.Data d = (RGameGifts.Data) v.getTag();
                    ActivityUtil.toGameDetailActivity(activity, d.getGame_id());
                }
            });

            iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_item_game_gift_iview_icon);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_item_game_gift_tview_name);
            tviewDesc = (TextView) itemView.findViewById(R.id.box7724_item_game_gift_tview_desc);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_item_game_gift_btn_play);
            // Button colours are set once per holder and are not changed on bind.
            btnPlay.setBg01Color(activity.getResources().getColor(R.color.box7724_gift_download_01_color));//默认背景颜色
            btnPlay.setDownloadBgColor(activity.getResources().getColor(R.color.box7724_gift_download_01_color));
            btnPlay.setDownloadProgressColor(activity.getResources().getColor(R.color.box7724_gift_download_progress_color));

            //设置"立即体验"点击事件
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the Data entry from the clicked view's tag; bind sets the entry on
                    // btnPlay.
                    RGameGifts.Data d = (RGameGifts.Data) v.getTag();

                    //页游直接打开网页游戏
                    if(!SysDownloadUtil.isMobileGame(d.getWy_dj_flag())) {

                        // Only web games are opened here; for mobile games this listener does
                        // nothing.
                        ActivityUtil.playWebGame(activity,d.getGame_id(), d.getGame_url(), d.getStyle(),false, false);
                    }
                }
            });

            recyclerView = (RecyclerView) itemView.findViewById(R.id.box7724_item_game_gift_recyclerview);
            // Vertical layout for the game's gift rows.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
            // The divider drawable is transparent, so the decoration leaves no visible divider
            // line.
            dividerItemDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }
}
