/*
 * Shows recommended games from RecommendationModel items as full-width RecyclerView rows, each
 * with icon, gift mark, name, tags, type with player count, and a short description. addData
 * appends to or replaces the owned list and refreshes. Binding stores the model as the tag of the
 * row and of its play button, and the holder's fixed listeners read it back: they report the click
 * by pid, then either launch the web game or open the detail page. The same list object is also
 * handed to the base class through getDatas.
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

public class H5RecommendGameAdapter extends MyBaseAdapter {

    /**
     * Backing list for all positions. addData is the only place that changes it, and the base
     * class reads it through getDatas.
     */
    private List<RecommendationModel> datas = new ArrayList<>();

    /**
     * Shared by every row: screen width in pixels, with height left to wrap the content.
     */
    private ViewGroup.LayoutParams itemLParams;

    public H5RecommendGameAdapter(Context context) {
        super(context);
        itemLParams = new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null list is a no-op with no refresh. isClear true replaces the contents; false appends
     * and keeps duplicates. For example, 8 items with 4 more appended gives 12 rows, or 4 when
     * isClear is true.
     */
    public void addData(List<RecommendationModel> datas, boolean isClear) {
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
        // Returns the live list rather than a copy, so the base class sees every later addData
        // change.
        return datas;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root's XML size, which is why each bind applies
        // itemLParams.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_h5_normal, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendationModel model = datas.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // With no logo URL no load is started, and the view shows the default image.
        if (!TextUtils.isEmpty(model.getGame_logo())) {
            Glide.with(context).load(model.getGame_logo()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_default).into(itemViewHolder.iviewIcon);

        } else {
            Glide.clear(itemViewHolder.iviewIcon);
            itemViewHolder.iviewIcon.setImageResource(R.drawable.ic_default);
        }
        // GONE lets rows without a gift close up the space the icon would take.
        itemViewHolder.iviewGift.setVisibility(model.hasGift() ? View.VISIBLE : View.GONE);
        itemViewHolder.tviewName.setText(model.game_name);

        // Resetting the text on an empty tag keeps a reused row from showing the previous model's
        // tags.
        if (!TextUtils.isEmpty(model.ext_tag)) {
            itemViewHolder.tviewTag.setText(TagUtil.toTagSpannableStringBuilder(model.ext_tag));
        } else {
            itemViewHolder.tviewTag.setText("");
        }

        // Whitespace-only tag counts as missing. Tag "动作" renders "动作 | " plus the formatted
        // rand_visits plus "人在玩"; otherwise only the count part is shown.
        if (model.tag != null && !model.tag.trim().isEmpty()) {
            itemViewHolder.tviewType.setText(model.tag + " | " + NumUtil.getMun(model.rand_visits) + "人在玩");
        } else {
            itemViewHolder.tviewType.setText(NumUtil.getMun(model.rand_visits) + "人在玩");
        }

        // Set on every bind, so a recycled row never keeps another game's description.
        itemViewHolder.tviewDesc.setText(model.short_desc);
        // Both click listeners get their model from these tags, so the tags must be refreshed on
        // each bind.
        itemViewHolder.tviewPlay.setTag(model);
        itemViewHolder.itemView.setTag(model);

        // Makes each row as wide as the screen, since inflation left it without the XML size.
        itemViewHolder.itemView.setLayoutParams(itemLParams);
        itemViewHolder.itemView.requestLayout();

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Finds the row's views once and attaches listeners that outlive any single bind.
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
            // The play button launches the web game with the model's url and style, false as the
            // fourth flag, and true as the last only when is_jump is 1. Casting context to
            // Activity throws if it is anything else.
            tviewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final RecommendationModel data = (RecommendationModel) v.getTag();

                    // The click report's reply is ignored; the launch follows right after the call
                    // returns.
                    RequestHelper.getInstance().clickAdvertGame(data.getPid(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal object) {
                        }
                    });
                    ActivityUtil.playWebGame((Activity) context, data.game_id, data.url,
                            data.style, false, data.getIs_jump() == 1);
                }
            });

            itemView.setClickable(true);
            // A tap on the rest of the row sends the same report but opens the detail page for
            // game_id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final RecommendationModel data = (RecommendationModel) v.getTag();

                    RequestHelper.getInstance().clickAdvertGame(data.getPid(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal object) {
                        }
                    });

                    ActivityUtil.toGameDetailActivity((Activity) context, data.game_id);
                }
            });
        }
    }

}
