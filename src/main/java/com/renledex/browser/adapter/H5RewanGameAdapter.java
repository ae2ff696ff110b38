/*
 * Lists games from RecommendationModel items as rows as wide as the screen, with logo, gift mark,
 * name, tags, type and player count, and a short description. addData fills or replaces the
 * adapter-owned list and triggers a full refresh. Each bind puts the model into the tag of the row
 * and of the play button; the listeners fixed in the holder read that tag, send a click report
 * keyed by pid, and then start the web game or open the detail screen. getDatas exposes the same
 * list to the base class.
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

public class H5RewanGameAdapter extends MyBaseAdapter {

    /**
     * The rows' source list. Only addData writes to it, and getDatas shares it with the base
     * class.
     */
    private List<RecommendationModel> datas = new ArrayList<>();

    /**
     * A single params object reused by all rows: screen width in pixels by wrapped height.
     */
    private ViewGroup.LayoutParams itemLParams;

    public H5RewanGameAdapter(Context context) {
        super(context);
        itemLParams = new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Ignores a null argument with no refresh. When isClear is set the old rows go first;
     * otherwise the items are appended, and repeats are not removed. For example, 6 rows plus 3
     * new items gives 9, or 3 when isClear is set.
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
        // Returns this adapter's list itself, so the base class tracks the rows as they change.
        return datas;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is given to inflate, so the XML root size is lost; each bind restores a size
        // with itemLParams.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_h5_normal, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendationModel model = datas.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Nothing is loaded for an empty logo URL, and the image view shows the default image.
        if (!TextUtils.isEmpty(model.getGame_logo())) {
            Glide.with(context).load(model.getGame_logo()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_default).into(itemViewHolder.iviewIcon);
        } else {
            Glide.clear(itemViewHolder.iviewIcon);
            itemViewHolder.iviewIcon.setImageResource(R.drawable.ic_default);
        }
        // A gift icon set to GONE stops taking space in rows without a gift.
        itemViewHolder.iviewGift.setVisibility(model.hasGift() ? View.VISIBLE : View.GONE);
        itemViewHolder.tviewName.setText(model.game_name);

        // An empty tag string still clears the text, because the row may be a recycled one showing
        // old tags.
        if (!TextUtils.isEmpty(model.ext_tag)) {
            itemViewHolder.tviewTag.setText(TagUtil.toTagSpannableStringBuilder(model.ext_tag));
        } else {
            itemViewHolder.tviewTag.setText("");
        }

        // A null or all-space tag is treated as absent. Tag "益智" shows "益智 | " plus the formatted
        // rand_visits plus "人在玩"; without a tag only the count part remains.
        if (model.tag != null && !model.tag.trim().isEmpty()) {
            itemViewHolder.tviewType.setText(model.tag + " | " + NumUtil.getMun(model.rand_visits) + "人在玩");
        } else {
            itemViewHolder.tviewType.setText(NumUtil.getMun(model.rand_visits) + "人在玩");
        }

        // Written on every bind, so reused rows do not keep a stale description.
        itemViewHolder.tviewDesc.setText(model.short_desc);
        // The listeners read the model from these tags; binding must update them or a click would
        // act on an earlier game.
        itemViewHolder.tviewPlay.setTag(model);
        itemViewHolder.itemView.setTag(model);

        // Sets the screen-width params the inflation step left out, then asks for a new layout
        // pass.
        itemViewHolder.itemView.setLayoutParams(itemLParams);
        itemViewHolder.itemView.requestLayout();


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up each child view once and attaches listeners that serve every item the holder is
     * later bound to.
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
            // The play button starts the web game from url and style, with false as the fourth
            // flag and true as the last only when is_jump is 1. context has to be an Activity for
            // the cast to succeed.
            tviewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final RecommendationModel data = (RecommendationModel) v.getTag();

                    // Nothing handles the reply: the callback is empty and the game starts right
                    // after the request call.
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
            // Tapping the row body sends the same report, then opens the detail page for game_id
            // rather than launching the game.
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
