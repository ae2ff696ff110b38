/*
 * Shows recommended web games as full-width rows in a RecyclerView. Callers pass items to addData,
 * which appends to or replaces the adapter's own list and refreshes the view. onBindViewHolder
 * fills one reused row per position and stores the item as the tag of both the row and its play
 * button. The click listeners, installed once per holder, read that tag back, report the click
 * with the item's pid, and then start the web game or open the detail page, so a recycled holder
 * always acts on the item it last showed.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.utils.TagUtil;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RH5NewgameRecommendGames;
import com.renledex.browser.request.RNormal;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面推荐游戏列表
 */
public class H5NewGameRecommendAdapter extends MyBaseAdapter {

    /**
     * Items on screen. The adapter owns this list and only addData changes it, so the positions
     * used by getItemCount and onBindViewHolder always index into it.
     */
    private List<RH5NewgameRecommendGames.Data> datas = new ArrayList<>();

    /**
     * One instance is shared by every row: its width is the screen width in pixels and its height
     * wraps the content.
     */
    private ViewGroup.LayoutParams itemLParams;

    public H5NewGameRecommendAdapter(Context context) {
        super(context);
        itemLParams = new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null list is ignored and nothing is refreshed. With isClear the old items are dropped
     * first; otherwise the new ones are appended and duplicates are kept. For example, 10 items
     * plus a list of 5 gives 15, or 5 when isClear is true.
     */
    public void addData(List<RH5NewgameRecommendGames.Data> datas, boolean isClear) {
        if (datas == null) {
            return;
        }

        if (isClear) {
            this.datas.clear();
        }
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the size set on the XML root is not applied;
        // onBindViewHolder sets itemLParams on every bind to make up for that.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_h5_normal, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RH5NewgameRecommendGames.Data data = datas.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // An empty logo URL skips the load and shows the default image instead.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(context).load(data.getGame_logo()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_default).into(itemViewHolder.iviewIcon);
        } else {
            Glide.clear(itemViewHolder.iviewIcon);
            itemViewHolder.iviewIcon.setImageResource(R.drawable.ic_default);
        }

        // GONE removes the gift icon from the layout rather than only hiding it, so rows without a
        // gift leave no gap.
        itemViewHolder.iviewGift.setVisibility(data.hasGift() ? View.VISIBLE : View.GONE);
        itemViewHolder.tviewName.setText(data.getGame_name());

        // An empty tag string still resets the text, because a recycled row may still show the
        // previous item's tags.
        if (!TextUtils.isEmpty(data.getExt_tag())) {
            itemViewHolder.tviewTag.setText(TagUtil.toTagSpannableStringBuilder(data.getExt_tag()));
        } else {
            itemViewHolder.tviewTag.setText("");
        }

        // A blank type, including one made only of spaces, drops the "type | " prefix. Type "休闲"
        // gives "休闲 | " plus the formatted visit count plus "人在玩"; no type gives only the count
        // and "人在玩".
        if (data.getGame_type() != null && !data.getGame_type().trim().isEmpty()) {
            itemViewHolder.tviewType.setText(data.getGame_type() + " | " + NumUtil.getMun(data.getRand_visits()) + "人在玩");
        } else {
            itemViewHolder.tviewType.setText(NumUtil.getMun(data.getRand_visits()) + "人在玩");
        }

        // The listeners in ItemViewHolder read these tags, so they must be set again on each bind
        // to follow the current item.
        itemViewHolder.tviewPlay.setTag(data);
        itemViewHolder.itemView.setTag(data);

        // Forces every row to the full screen width, whatever the parent's size.
        itemViewHolder.itemView.setLayoutParams(itemLParams);
        itemViewHolder.itemView.requestLayout();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the row's views once and installs listeners that stay with the holder across
     * rebinds; this adapter never writes to the description view.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iviewIcon;
        public ImageView iviewGift;
        public TextView tviewName;
        public TextView tviewTag;
        public TextView tviewType;
        public TextView tviewDesc;
        public TextView tviewPlay;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iviewIcon = itemView.findViewById(R.id.box7724_item_h5_normal_iview_icon);
            iviewGift = itemView.findViewById(R.id.box7724_item_h5_normal_iview_gift);
            tviewName = itemView.findViewById(R.id.box7724_item_h5_normal_tview_name);
            tviewTag = itemView.findViewById(R.id.box7724_item_h5_normal_tview_tag);
            tviewType = itemView.findViewById(R.id.box7724_item_h5_normal_tview_type);
            tviewDesc = itemView.findViewById(R.id.box7724_item_h5_normal_tview_desc);
            tviewPlay = itemView.findViewById(R.id.box7724_item_h5_normal_tview_play);
            tviewPlay.setClickable(true);
            // The play button starts the web game directly, passing false as the fourth flag and
            // true for the last one only when is_jump is 1. context must be an Activity or the
            // cast throws ClassCastException.
            tviewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final RH5NewgameRecommendGames.Data data = (RH5NewgameRecommendGames.Data) v.getTag();
                    // The report's reply is not used: the callback body is empty and the launch
                    // below follows straight after the call.
                    RequestHelper.getInstance().clickAdvertGame(data.getPid(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal object) {
                        }
                    });
                    ActivityUtil.playWebGame((Activity) context, data.getGame_id(), data.getGame_url(),
                            data.getStyle(), false, data.getIs_jump() == 1);
                }
            });

            itemView.setClickable(true);
            // A tap anywhere else on the row opens the game's detail page instead of starting the
            // game; the same click report is sent first.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final RH5NewgameRecommendGames.Data data = (RH5NewgameRecommendGames.Data) v.getTag();
                    RequestHelper.getInstance().clickAdvertGame(data.getPid(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal object) {
                        }
                    });
                    ActivityUtil.toGameDetailActivity((Activity) context, data.getGame_id());
                }
            });
        }
    }

}
