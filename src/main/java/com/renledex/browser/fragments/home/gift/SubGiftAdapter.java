/*
 * Shows one game's gifts in a RecyclerView, either as a three-gift preview followed by a single
 * expand row, or as every gift with no extra row. setDatas chooses the mode from the size of the
 * full gift list. Tapping the expand row swaps in the whole list and removes that row. Tapping a
 * gift opens its detail screen. Tapping its action button hands the gift's status and id to
 * GiftController and, when a surplus comes back, updates that one row. Row backgrounds and divider
 * lines depend on the row's position and on whether the expand row follows.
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

public class SubGiftAdapter extends MyBaseAdapter {

    /**
     * Gift rows currently on screen. Adapter positions 0 to size-1 map directly onto this list.
     */
    private List<GiftData> datas = new ArrayList<>();
    private RHomeGifts.Data giftGame;
    private Activity activity;
    /**
     * True means one extra trailing row after the gifts. It starts true, so before setDatas the
     * adapter shows just that row.
     */
    private boolean hasMoreItems = true;

    private final int TYPE_ITEM_SUB_GIFT = 100;
    private final int TYPE_ITEM_SUB_MORE = 101;

    public SubGiftAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        // Changes only the row count, not datas, so a full refresh is needed for the list to gain
        // or lose the trailing row.
        this.hasMoreItems = hasMoreItems;
        notifyDataSetChanged();
    }

    public void setDatas(RHomeGifts.Data giftGame) {
        // A null game is ignored, leaving the previous game and rows on screen.
        if (giftGame == null)
            return;
        this.giftGame = giftGame;
        // Exactly three gifts shows all three with no expand row; four gifts shows the first three
        // plus the expand row.
        this.hasMoreItems = giftGame.getGift().size() > 3;
        datas.clear();
        datas.addAll(hasMoreItems ? giftGame.getGift0() : giftGame.getGift());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: a three-gift preview with the expand row gives 3 + 1 = 4 rows.
        return hasMoreItems ? datas.size() + 1 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the gifts is the expand row. Given getItemCount, that can only be
        // index datas.size() while hasMoreItems is true.
        if ((position >= 0 && position <= datas.size() - 1)) {
            return TYPE_ITEM_SUB_GIFT;
        }
        return TYPE_ITEM_SUB_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_SUB_GIFT) {
            return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.box7724_main_tab_fragment_home_tab_gift_sub_item_gift, parent, false));
        } else if (viewType == TYPE_ITEM_SUB_MORE) {
            return new MoreViewHolder(LayoutInflater.from(activity).inflate(R.layout.box7724_main_tab_fragment_home_tab_gift_sub_item_gift_more, parent, false));
        }
        return null;
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        // Returns a new empty list on each call. The gift rows live only in datas, whose element
        // type is GiftData rather than BaseApk.
        return new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            GiftData gift = datas.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.tviewName.setText(gift.getPackage_name());
            // Html.fromHtml turns markup into styled text and toString drops the styling, e.g.
            // "<b>x</b>" shows as "x".
            viewHolder.tviewDesc.setText(Html.fromHtml(gift.getPackage_des()).toString());
            // One surplus value drives both the bar and the label, e.g. 40 sets progress 40 and
            // shows "40%".
            viewHolder.progressBar.setProgress(Integer.valueOf(gift.getSurplus()));
            viewHolder.tviewProgress.setText(gift.getSurplus() + "%");
            // Text, colour and background all come from the same status value, so the button's
            // look always matches one state.
            viewHolder.tviewGet.setText(GiftParamsUtils.getGiftStatusNew(gift.getStatus()));
            viewHolder.tviewGet.setTextColor(ContextCompat.getColorStateList(activity, GiftParamsUtils.getGiftStatusTextColorNew(gift.getStatus())));
            viewHolder.tviewGet.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(gift.getStatus()));
            // Listeners are attached once per holder while holders are recycled, so the gift and
            // its position are stored in tags at bind time. The click handlers read them back from
            // these tags.
            viewHolder.tviewGet.setTag(gift);
            viewHolder.tviewGet.setTag(R.id.view_tag_key, position);
            viewHolder.itemView.setTag(gift);
            // Divider visibility and background are set in every branch so a recycled view never
            // keeps an earlier row's styling. The last gift gets bg2 only when no expand row
            // follows. Example: three gifts without expand give rows 0 and 1 a line and bg1, and
            // row 2 no line and bg2.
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
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tviewName;
        public TextView tviewDesc;
        public ProgressBar progressBar;
        public TextView tviewProgress;
        public TextView tviewGet;
        public TextView tviewLine;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            // The row click reads the gift from the itemView tag set in onBindViewHolder, then
            // opens the detail screen for its gift id.
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftData gift = (GiftData) v.getTag();
                    ActivityUtil.toGiftDetailActivity(activity, gift.getGift_id());
                }
            });

            tviewName = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_sub_item_gift_tview_name);
            tviewDesc = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_sub_item_gift_tview_desc);
            progressBar = (ProgressBar) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_sub_item_gift_progressBar);
            tviewProgress = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_sub_item_gift_tview_progress);
            tviewGet = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_sub_item_gift_tview_get);
            tviewLine = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_sub_item_gift_tview_line);

            // Hidden until bound; onBindViewHolder then sets the divider explicitly for each
            // position.
            tviewLine.setVisibility(View.GONE);
            tviewGet.setClickable(true);
            tviewGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final GiftData gift = (GiftData) v.getTag();
                    final int position = (int) v.getTag(R.id.view_tag_key);
                    // Statuses rejected by canClick do nothing. Otherwise a progress dialog opens
                    // before the controller call, and the callback closes it and shows the message
                    // whatever the outcome.
                    if (GiftParamsUtils.canClick(gift.getStatus())) {
                        showMyProgressDialog(activity);
                        GiftController.startToQiang(activity, gift.getStatus(), gift.getGift_id() + "", new GiftControllerListener() {
                            @Override
                            public void onControllerBack(boolean canNotify, String message, String surplus) {
                                closeMyProgressDialog();
                                showMessage(message);
                                if (canNotify) {
                                    if (!TextUtils.isEmpty(surplus)) {
                                        // The row is updated only when the controller allows it
                                        // and returns a non-empty surplus. The new value is
                                        // written into the shared GiftData object, and only the
                                        // row at the bound position is redrawn.
                                        gift.setSurplus(Integer.parseInt(surplus));
                                        notifyItemChanged(position);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(@NonNull View view) {
            super(view);
            view.setClickable(true);
            // Does nothing when no game has been set. Otherwise it clears the flag, replaces the
            // preview with the full list and refreshes everything, since the count changes too.
            // Example: five gifts go from 3 + 1 rows to 5 gift rows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (giftGame == null)
                        return;
                    hasMoreItems = false;
                    datas.clear();
                    datas.addAll(giftGame.getGift());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
