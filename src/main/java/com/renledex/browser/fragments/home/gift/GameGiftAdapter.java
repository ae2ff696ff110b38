/*
 * Binds a list of game gift packages to rows that show a name, a plain-text description, a surplus
 * progress bar with a percent label and a status button. The adapter keeps its own copy of the
 * list. onBindViewHolder stores the item on the row and on the button as view tags, and both click
 * listeners, set once per holder, read those tags back at click time. Tapping the row opens the
 * gift detail screen for that gift id. When the status allows it, tapping the button runs the
 * claim request, and on success it writes the returned count into the item's surplus and rebinds
 * only that row.
 */
package com.renledex.browser.fragments.home.gift;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

/**
 *  礼包
 */

public class GameGiftAdapter extends MyBaseAdapter {

    private Activity activity;
    /**
     * Owned list of gifts; setDatas copies the caller's items into it rather than keeping the
     * caller's list.
     */
    private List<RHomeGameGifts.Data.GiftData> datas = new ArrayList<>();

    /**
     * Only view type; every position returns it, and onCreateViewHolder ignores viewType and
     * always inflates the gift row.
     */
    private final int TYPE_ITEM_GIFT = 100;

    public GameGiftAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Null or empty input is ignored and leaves the current rows in place, so emptying the list
     * needs clearData.
     */
    public void setDatas(List<RHomeGameGifts.Data.GiftData> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.box7724_main_tab_fragment_home_tab_gift_game_gift_item, parent, false));
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM_GIFT;
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        // Returns a fresh empty list; the gifts actually shown live in datas.
        return new ArrayList<>();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final RHomeGameGifts.Data.GiftData data = datas.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tviewName.setText(data.getPackage_name());
            // The description is parsed as HTML and turned back into a string, so markup tags are
            // dropped and entities become their characters before display.
            itemViewHolder.tviewDesc.setText(Html.fromHtml(data.getPackage_des()).toString());
            // Surplus drives both the bar and the label; for example, a surplus of 35 sets
            // progress 35 and shows "35%".
            itemViewHolder.progressBar.setProgress(Integer.valueOf(data.getSurplus()));
            itemViewHolder.tviewProgress.setText(data.getSurplus() + "%");
            itemViewHolder.tviewGet.setText(GiftParamsUtils.getGiftStatusNew(data.getStatus()));
            itemViewHolder.tviewGet.setTextColor(ContextCompat.getColorStateList(activity, GiftParamsUtils.getGiftStatusTextColorNew(data.getStatus())));
            itemViewHolder.tviewGet.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(data.getStatus()));

            // The click listeners depend on these tags: the button gets the item plus its position
            // under view_tag_key, and the row gets only the item. They are rewritten on every bind
            // because holders are recycled across positions.
            itemViewHolder.tviewGet.setTag(data);
            itemViewHolder.tviewGet.setTag(R.id.view_tag_key, position);
            itemViewHolder.itemView.setTag(data);
        }
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tviewName;
        public TextView tviewDesc;
        public ProgressBar progressBar;
        public TextView tviewProgress;
        public TextView tviewGet;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            // The listener is attached once per holder, so it reads the current item from the row
            // tag instead of capturing one.
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RHomeGameGifts.Data.GiftData data = (RHomeGameGifts.Data.GiftData) v.getTag();
                    ActivityUtil.toGiftDetailActivity(activity, data.getGift_id());
                }
            });

            tviewName = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_game_gift_item_tview_name);
            tviewDesc = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_game_gift_item_tview_desc);
            progressBar = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_game_gift_item_progressBar);
            tviewProgress = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_game_gift_item_tview_progress);
            tviewGet = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_game_gift_item_tview_get);

            tviewGet.setClickable(true);
            tviewGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final RHomeGameGifts.Data.GiftData data = (RHomeGameGifts.Data.GiftData) v.getTag();
                    // This is the position stored at the last bind; it is used below to refresh
                    // just this row.
                    final int position = (int) v.getTag(R.id.view_tag_key);
                    // Statuses the helper rejects make the tap do nothing: no dialog and no
                    // request.
                    if (GiftParamsUtils.canClick(data.getStatus())) {
                        showMyProgressDialog(activity);
                        GiftController.startToQiang(activity, data.getStatus(), data.getGift_id() + "", new GiftControllerListener() {
                            @Override
                            public void onControllerBack(boolean isSuccess, String message, String count) {
                                closeMyProgressDialog();
                                showMessage(message);
                                // The message is shown in every case, but only a success with a
                                // non-empty count changes the item; count must parse as an integer
                                // or parseInt throws.
                                if (isSuccess && !TextUtils.isEmpty(count)) {
                                    data.setSurplus(Integer.parseInt(count));
                                    notifyItemChanged(position);
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
