/*
 * Shows recommended online games as a flat RecyclerView list with one full-screen-width row per
 * RecommendationModel and no header. addData either appends or replaces, then redraws the whole
 * list. Each bind fills in the icon, gift flag, name, styled tags, type with player count and
 * short description, then stores the model on the row and on its play button. Both click listeners
 * report the click with the model's pid before navigating: the row opens the game detail screen
 * and the play button starts the web game.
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
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.utils.TagUtil;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;

import java.util.ArrayList;
import java.util.List;

public class OnlineHotGameAdapter extends MyBaseAdapter {

    /**
     * Backs every row one to one; getDatas hands this same list to the base class.
     */
    private List<RecommendationModel> datas = new ArrayList<>();
    /**
     * Built once in the constructor with the screen width in pixels and a wrapping height, then
     * shared by every row.
     */
    private ViewGroup.LayoutParams itemLParams; //包络布局参数

    public OnlineHotGameAdapter(Context context) {
        super(context);
        itemLParams = new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT); //宽全屏，高包裹内容
    }

    /**
     * Null input is ignored even when isClear is true, so the old rows stay; an empty non-null
     * list with isClear set empties the list.
     */
    public void addData(List<RecommendationModel> dataList, boolean isClear) {
        if (dataList == null) {
            return;
        }
        if (isClear) {
            this.datas.clear();
        }
        this.datas.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return datas;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, which is why
        // onBindViewHolder sets itemLParams on each row.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_h5_normal, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendationModel dataItem = datas.get(position);

        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // With no logo, the pending load is cleared and the default icon is shown, so a recycled
        // row cannot keep the previous game's icon.
        if (!TextUtils.isEmpty(dataItem.getGame_logo())) {
            Glide.with(context).load(dataItem.getGame_logo()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_default).into(itemHolder.iviewIcon);
        } else {
            Glide.clear(itemHolder.iviewIcon);
            itemHolder.iviewIcon.setImageResource(R.drawable.ic_default);
        }

        //设置礼物标记显示与否
        itemHolder.iviewGift.setVisibility(dataItem.hasGift() ? View.VISIBLE : View.GONE);
        //游戏名称
        itemHolder.tviewName.setText(dataItem.game_name);
        //标签
        if (!TextUtils.isEmpty(dataItem.ext_tag)) {
            // TagUtil turns ext_tag into styled text; the empty case sets "" explicitly so a
            // recycled row does not show the previous game's tags.
            itemHolder.tviewTag.setText(TagUtil.toTagSpannableStringBuilder(dataItem.ext_tag));
        } else {
            itemHolder.tviewTag.setText("");
        }

        // 游戏类型/人数 类型要收到标签的影响
        if (dataItem.tag != null && !dataItem.tag.trim().isEmpty()) {
            itemHolder.tviewType.setText(dataItem.tag + " | " + NumUtil.getMun(dataItem.rand_visits) + "人在玩");
        } else {
            itemHolder.tviewType.setText(NumUtil.getMun(dataItem.rand_visits) + "人在玩");
        }
        //介绍
        itemHolder.tviewDesc.setText(dataItem.short_desc);
        //实时设置tag
        itemHolder.tviewPlay.setTag(dataItem);
        // Both listeners in ItemViewHolder read the model from these tags, so they are reset on
        // every bind.
        itemHolder.itemView.setTag(dataItem);
        // Forces the full screen width onto every row, including recycled ones.
        itemHolder.itemView.setLayoutParams(itemLParams);
        itemHolder.itemView.requestLayout();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * One game row; its listeners are attached once when the holder is created and find the
     * current model through the clicked view's tag.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iviewIcon;
        public ImageView iviewGift;
        public TextView tviewName;
        public TextView tviewType;
        public TextView tviewTag;
        public TextView tviewDesc;
        public TextView tviewPlay;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_item_h5_normal_iview_icon);
            iviewGift = (ImageView) itemView.findViewById(R.id.box7724_item_h5_normal_iview_gift);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_item_h5_normal_tview_name);
            tviewTag = (TextView) itemView.findViewById(R.id.box7724_item_h5_normal_tview_tag);
            tviewType = (TextView) itemView.findViewById(R.id.box7724_item_h5_normal_tview_type);
            tviewDesc = (TextView) itemView.findViewById(R.id.box7724_item_h5_normal_tview_desc);
            tviewPlay = (TextView) itemView.findViewById(R.id.box7724_item_h5_normal_tview_play);
            tviewPlay.setClickable(true);
            tviewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecommendationModel dataItem = (RecommendationModel) v.getTag();
                    // The click report's callback ignores the reply, and the launch below does not
                    // wait for it.
                    RequestHelper.getInstance().clickAdvertGame(dataItem.getPid(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal data) {
                        }
                    });
                    // context is cast to Activity, so the adapter must be built with an Activity
                    // context.
                    ActivityUtil.playWebGame((Activity) context,
                            dataItem.game_id,
                            dataItem.url, dataItem.style, false, dataItem.getIs_jump() == 1);
                }
            });
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecommendationModel dataItem = (RecommendationModel) v.getTag();
                    RequestHelper.getInstance().clickAdvertGame(dataItem.getPid(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal data) {
                        }
                    });
                    ActivityUtil.toGameDetailActivity((Activity) context, dataItem.game_id);
                }
            });
        }
    }
}
