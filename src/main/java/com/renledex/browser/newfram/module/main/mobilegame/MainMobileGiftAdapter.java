/*
 * Feeds a single RecyclerView with a gift page made of one header row, one title row and one row
 * per gift record. The header row hosts two nested horizontal lists, a carousel of banner records
 * and a list of luxury records. Each nested list gets its own sub-adapter, which this adapter
 * keeps so clearAllData can refresh them. Gift rows map adapter positions to list indices by
 * skipping the two leading rows, and their buttons open a confirmation dialog before handing the
 * request to GiftNewController. The three data lists are held by reference, and the scroll state
 * of both nested lists is forwarded to an optional listener.
 */
package com.renledex.browser.newfram.module.main.mobilegame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselRecycleView;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.GiftListModel;
import com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity;
import com.renledex.browser.newfram.module.download.Gift.GiftModel;
import com.renledex.browser.newfram.module.gift.GameGiftLuxuryListActivity;
import com.renledex.browser.newfram.utils.GiftNewController;
import com.renledex.browser.newfram.utils.GiftNewParamsUtils;
import com.renledex.browser.newfram.widget.decoration.SpacesItemDecoration;

import java.util.List;

public class MainMobileGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load images, build the dialog and start activities; the intents here
     * carry no new-task flag, so starting activities relies on this being an Activity context.
     */
    Context mContext;
    /**
     * View-type ids run from 1000 to 1003 as distinct consecutive values; getItemViewType hands
     * out only the header, gift-title and gift ids of these.
     */
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GIFT = TYPE_ITEM_GAME + 1;
    private int TYPE_ITEM_GIFT_TITLE = TYPE_ITEM_GIFT + 1;

    /**
     * Stored as given, not copied, so clearAllData empties the caller's own lists; banners and
     * luxuryDatas feed the header row's nested lists, giftNewModels feeds the rows from position 2
     * on.
     */
    List<GiftListModel.DataBean> banners;
    List<GiftListModel.DataBean> luxuryDatas;
    List<GiftModel.DataBean> giftNewModels;

    public MainMobileGiftAdapter(Context context, List<GiftListModel.DataBean> banners, List<GiftListModel.DataBean> luxuryDatas,
                                 List<GiftModel.DataBean> giftNewModels) {
        this.mContext = context;
        this.banners = banners;
        this.luxuryDatas = luxuryDatas;
        this.giftNewModels = giftNewModels;
    }

    /**
     * Leaves all three lists null, which getItemCount treats as a one-row, header-only list until
     * setGiftNewModels is called.
     */
    public MainMobileGiftAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * This adapter never invokes these methods itself; the callback is handed to each new
     * GiftLuxurySubAdapter at bind time, so one set after the header is bound reaches the luxury
     * list only on its next bind.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String giftBagId);
        void onCallBackAfterError();
        void onCallBackAfter(String shareLink);
    }

    IGiftRelateCallBack callback;
    public void setOnCallBack(IGiftRelateCallBack call) {
        this.callback = call;
    }

    /**
     * Receives true when the banner carousel or the luxury list becomes idle, and false for any
     * other scroll state.
     */
    public interface IOnPageScrollStateChanged {
        void onPageScrollStateChanged(boolean stop);
    }

    IOnPageScrollStateChanged mIOnPageScrollStateChanged;
    public void setIOnPageScrollStateChanged(IOnPageScrollStateChanged mIOnPageScrollStateChanged) {
        this.mIOnPageScrollStateChanged = mIOnPageScrollStateChanged;
    }

    /**
     * Empties the lists in place rather than replacing them, notifies the header's sub-adapters,
     * then refreshes this adapter; with an emptied gift list the count drops to two rows, header
     * and title.
     */
    public void clearAllData() {
        if (banners != null) {
            banners.clear();
            if (giftMainHeaderAdapter != null) {
                giftMainHeaderAdapter.notifyDataSetChanged();
            }
        }

        if (luxuryDatas != null) {
            luxuryDatas.clear();
            if (giftLuxurySubAdapter != null) {
                giftLuxurySubAdapter.notifyDataSetChanged();
            }
        }

        if (giftNewModels != null) {
            giftNewModels.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Each setter swaps the reference and calls notifyDataSetChanged, which rebinds the header and
     * so builds fresh sub-adapters over the new lists.
     */
    public void setBanners(List<GiftListModel.DataBean> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    public void setGameLuxuryDatas(List<GiftListModel.DataBean> luxuryDatas) {
        this.luxuryDatas = luxuryDatas;
        notifyDataSetChanged();
    }

    public void setGiftNewModels(List<GiftModel.DataBean> giftNewModels) {
        this.giftNewModels = giftNewModels;
        notifyDataSetChanged();
    }

    /**
     * Requires giftNewModels to be non-null, since addAll is called on it directly; with three
     * existing records the new ones start at adapter position 5.
     */
    public void addData(List<GiftModel.DataBean> datas) {
        giftNewModels.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than header, game or title falls through to the gift row layout, which is
        // where TYPE_ITEM_GIFT lands.
        if (viewType == TYPE_ITEM_HEADER) {
            return new ItemHeaderHolderView(
                    LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemheaderview, parent, false));
        } else if (viewType == TYPE_ITEM_GAME) {
            return new ItemGameHolderView(
                    LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_game_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_GIFT_TITLE) {
            return new ItemTitleHolderView(
                    LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_title_itemview, parent, false));
        } else {
            return new ItemHolderView(
                    LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview_new, parent, false));
        }
    }

    /**
     * Kept from the latest header bind so clearAllData can notify them; each header bind replaces
     * them with new instances.
     */
    GiftMainHeaderAdapter giftMainHeaderAdapter;
    GiftLuxurySubAdapter giftLuxurySubAdapter;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemHeaderHolderView) {
            // banner

            ItemHeaderHolderView itemHeaderHolderView = (ItemHeaderHolderView) holder;
            // A null or empty banner list leaves the carousel untouched, keeping whatever adapter
            // it had from an earlier bind.
            if (banners != null && banners.size() != 0) {
                // A carousel with no adapter yet has not been set up, so its listeners are added once.
                boolean firstSetup = itemHeaderHolderView.itemPicker.getAdapter() == null;
                // A new sub-adapter is built on every header bind, while the listeners below are
                // attached only on the first one, so rebinding does not stack click or scroll
                // listeners on the same carousel.
                giftMainHeaderAdapter = new GiftMainHeaderAdapter(mContext, banners);
                itemHeaderHolderView.itemPicker.setAdapter(giftMainHeaderAdapter);
                if (firstSetup) {
                DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
                    @Override
                    public void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v) {
                        final int position = recyclerView.getChildLayoutPosition(v);

                        // Reads the banners field at click time, so after setBanners the index
                        // resolves against the current list; the package id is turned into a
                        // string by concatenation before goDetailActivity.
                        goDetailActivity("" + banners.get(position).getPackage_id());
                    }
                }, itemHeaderHolderView.itemPicker, itemHeaderHolderView.itemPicker.getCarouselLayoutManager());
                // Stops the carousel from dispatching nested scroll events to its scrolling
                // parent.
                itemHeaderHolderView.itemPicker.setNestedScrollingEnabled(false);

                itemHeaderHolderView.itemPicker.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // SCROLL_STATE_IDLE maps to true, while dragging and settling both map to
                        // false; the listener field is read per event, so setting it after binding
                        // still takes effect.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(true);
                            }
                        } else {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(false);
                            }
                        }
                    }
                });
                }
            }
            // collectMoreView
            itemHeaderHolderView.collectMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GameGiftLuxuryListActivity.class));
                }
            });
            // Hidden on every bind, regardless of the data.
            itemHeaderHolderView.collectMoreView.setVisibility(View.GONE);
            if (luxuryDatas != null && !luxuryDatas.isEmpty()) {
                itemHeaderHolderView.collectView.setVisibility(View.VISIBLE);
                // A missing layout manager marks this holder's first bind; the decoration and
                // scroll listener are added only then, because each addItemDecoration call adds
                // another spacing decoration.
                if (itemHeaderHolderView.recyclerView.getLayoutManager() == null) {
                    itemHeaderHolderView.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    itemHeaderHolderView.recyclerView.setNestedScrollingEnabled(false);
                    itemHeaderHolderView.recyclerView.addItemDecoration(new SpacesItemDecoration(true, true));

                    itemHeaderHolderView.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (mIOnPageScrollStateChanged != null) {
                                    mIOnPageScrollStateChanged.onPageScrollStateChanged(true);
                                }
                            } else {
                                if (mIOnPageScrollStateChanged != null) {
                                    mIOnPageScrollStateChanged.onPageScrollStateChanged(false);
                                }
                            }
                        }
                    });
                }

                // Passes the callback current at bind time and keeps the new sub-adapter in
                // giftLuxurySubAdapter for clearAllData.
                giftLuxurySubAdapter = new GiftLuxurySubAdapter(mContext, luxuryDatas, callback);
                itemHeaderHolderView.recyclerView.setAdapter(giftLuxurySubAdapter);
            } else {
                // With no luxury records, the whole collection block is hidden.
                itemHeaderHolderView.collectView.setVisibility(View.GONE);
            }
        } else if (holder instanceof ItemGameHolderView) {
            // 游戏条目，不绑定数据
        } else if (holder instanceof ItemTitleHolderView) {
            // 标题栏，不绑定数据
        } else if (holder instanceof ItemHolderView) {
            //礼包列表
            final GiftModel.DataBean data = giftNewModels.get(getItemPositon(position));
            // The record above comes from getItemPositon, which subtracts the header and title
            // rows: adapter position 2 reads index 0, position 5 reads index 3.
            ItemHolderView itemHolderView = (ItemHolderView) holder;

            // surplus 形如 "80%"，去掉末尾字符后作为进度
            String surplusString = data.getSurplus();
            // Requires surplus to be digits followed by exactly one trailing character: "80%"
            // becomes "80" and then 80. A value of "%" leaves an empty number and throws
            // NumberFormatException, while an empty string makes substring throw.
            int surplusPercent = Integer.valueOf(surplusString.substring(0, surplusString.length()-1));
            itemHolderView.mProgressBar.setProgress(surplusPercent);

            // Appending an empty string turns the points value into text before setText.
            itemHolderView.points.setText(data.getPoints() + "");
            itemHolderView.progressbar_text.setText(data.getSurplus());
            itemHolderView.nameText.setText(data.getGift_name());
            itemHolderView.gift_btn_text.setText(data.getStatus());
            // The status string alone chooses the text, the text colour list and the background,
            // through GiftNewParamsUtils.
            itemHolderView.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftNewParamsUtils.getGiftStatusTextColorNew(data.getStatus())));
            itemHolderView.gift_btn_text.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(data.getStatus()));
            // The listener captures this row's record, so the dialog acts on the record bound at
            // that moment, even if the list changes later.
            itemHolderView.gift_btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    giftDialogShow(data);
                }
            });

            // Html.fromHtml parses the description markup, and toString keeps only its plain text,
            // dropping any styling.
            itemHolderView.desc_text.setText(Html.fromHtml(data.getGift_des()).toString());
            if (!TextUtils.isEmpty(data.getGame_logo())) {
                Glide.with(mContext)
                        .load(data.getGame_logo())
                        .placeholder(R.drawable.ic_default)
                        .into(itemHolderView.img);
            } else {
                // Clearing cancels any Glide request still attached to this recycled view before
                // the placeholder is set, so an earlier row's image cannot load into it
                // afterwards.
                Glide.clear(itemHolderView.img);
                itemHolderView.img.setImageResource(R.drawable.ic_default);
            }
            itemHolderView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail page for this record's id.
                    goDetailActivity(data.getId());
                }
            });
        }
    }

    /**
     * Shows the dialog only when the status passes canClick; a status that fails returns without
     * any feedback.
     */
    private void giftDialogShow(final GiftModel.DataBean data) {
        String msgType = data.getStatus();
        if (!GiftNewParamsUtils.canClick(msgType)) { return; }

        // The message asks whether to spend the record's points to redeem the named gift.
        new AlertDialog.Builder(mContext).setMessage("是否消耗" + data.getPoints() + "积分兑换" + data.getGift_name())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The status is checked again on confirm, and only then are the status and
                        // id passed to GiftNewController.
                        if (GiftNewParamsUtils.canClick(data.getStatus())) {
                            GiftNewController.startToQiang(mContext, data.getStatus(), data.getId(), new GiftControllerListener() {
                                @Override
                                public void onControllerBack(boolean isSuccess, String errorTxt, String warnContent) {
                                    if (isSuccess) {
                                        if (!TextUtils.isEmpty(warnContent)) {
                                            if (data.getStatus().equals("抢礼包")) {
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Shared by banner clicks and gift row clicks; the id travels in the "gift_id" extra.
     */
    private void goDetailActivity(String id) {
        Intent intent = new Intent(mContext, GiftDetailActivity.class);
        intent.putExtra("gift_id", id);
        mContext.startActivity(intent);
    }

    /**
     * Looks up the header views once per holder; the carousel's adapter and the luxury list's
     * layout manager outlive each bind, which onBindViewHolder uses to tell a first bind from a
     * rebind.
     */
    public static class ItemHeaderHolderView extends RecyclerView.ViewHolder {
        private LinearLayout collectMoreView;
        private CarouselRecycleView itemPicker;
        private RecyclerView recyclerView;

        public View collectView;
        private FrameLayout fl_bg_picker;

        public ItemHeaderHolderView(View view) {
            super(view);
            itemPicker = (CarouselRecycleView) view.findViewById(R.id.item_picker);
            collectView = view.findViewById(R.id.collect_view);
            collectMoreView = (LinearLayout) view.findViewById(R.id.collection_more);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            fl_bg_picker = (FrameLayout) view.findViewById(R.id.fl_bg_picker);
        }
    }

    /**
     * Holds views for the game layout; onBindViewHolder writes nothing into them.
     */
    public static class ItemGameHolderView extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView nameText;
        public TextView sumText;
        public TextView typeText;

        public ItemGameHolderView(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name_text);
            sumText = (TextView) view.findViewById(R.id.sum_text);
            typeText = (TextView) view.findViewById(R.id.type_text);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

    /**
     * Carries no view references; the title row shows only what its layout defines.
     */
    public static class ItemTitleHolderView extends RecyclerView.ViewHolder {

        public ItemTitleHolderView(View view) {
            super(view);
        }
    }

    /**
     * Views of one gift row, filled by onBindViewHolder from a single GiftModel.DataBean.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView nameText;
        public TextView progressbar_text;
        public TextView points;
        public TextView desc_text;
        public TextView gift_btn_text;
        public ProgressBar mProgressBar;

        public ItemHolderView(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name_text);
            gift_btn_text = (TextView) view.findViewById(R.id.gift_btn_text);
            desc_text = (TextView) view.findViewById(R.id.desc_text);
            progressbar_text = (TextView) view.findViewById(R.id.progressbar_text);
            img = (ImageView) view.findViewById(R.id.img);
            points = (TextView) view.findViewById(R.id.points);
            mProgressBar = (ProgressBar) view.findViewById(R.id.horizontal_progressBar);
        }
    }
    @Override
    public int getItemCount() {

        // The header always counts, and a non-null gift list adds one title row plus one row per
        // record: null gives 1, an empty list gives 2, three records give 5.
        int giftcount = giftNewModels == null ? 0 : giftNewModels.size() + 1;
        return giftcount + 1 ;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are fixed by position: 0 is the header, 1 is the title and every later position is
        // a gift row.
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        } else if (position == 1) {
            return TYPE_ITEM_GIFT_TITLE;
        } else {
            return TYPE_ITEM_GIFT;
        }
    }

    /**
     * Maps an adapter position to a gift list index by dropping the header and title; positions
     * below 2 clamp to 0 instead of going negative.
     */
    public int getItemPositon(int position) {
        int index = position - 1 - 1;
        return index < 0 ? 0 : index;
    }
}
