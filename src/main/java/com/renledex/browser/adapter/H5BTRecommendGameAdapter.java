/*
 * Shows a RecyclerView list of recommended web games, each row with an icon, name, tag text, a
 * type line with a player count, a short description and a play button. addData appends records or
 * replaces them, and getDatas hands the same list to the base class. Each bound row is forced to
 * the full screen width. A row click opens the game's detail screen, and a play click starts the
 * web game. Both click paths cast the context to Activity.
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
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.utils.TagUtil;

import java.util.ArrayList;
import java.util.List;

public class H5BTRecommendGameAdapter extends MyBaseAdapter {

    private List<RecommendationModel> datas = new ArrayList<>();
    /**
     * Built once in the constructor and shared by every row.
     */
    private ViewGroup.LayoutParams itemLParams = null;

    public H5BTRecommendGameAdapter(Context context) {
        super(context);

        // Width is the screen's full pixel width; height wraps the row's content.
        itemLParams = new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * clearold true replaces the rows, false appends. Null is ignored, but an empty list with
     * clearold true clears the list.
     */
    public void addData(List<RecommendationModel> data, boolean clearold) {
        if (data == null)
            return;
        if (clearold)
            datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        // Returns the live list, so the base class sees each later change.
        return datas;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's layout_ params, which is why
        // onBindViewHolder applies itemLParams.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_h5_normal, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendationModel model = datas.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // An empty logo skips the load, cancels any pending one and shows the default icon.
        if (!TextUtils.isEmpty(model.getGame_logo())) {
            Glide.with(context)
                    .load(model.getGame_logo())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.ic_default)
                    .into(itemViewHolder.iviewIcon);
        } else {
            Glide.clear(itemViewHolder.iviewIcon);
            itemViewHolder.iviewIcon.setImageResource(R.drawable.ic_default);
        }

        itemViewHolder.tviewName.setText(model.game_name);

        // An empty tag sets "" so a recycled row does not keep the previous game's tags.
        if (!TextUtils.isEmpty(model.ext_tag)) {
            itemViewHolder.tviewTag.setText(TagUtil.toTagSpannableStringBuilder(model.ext_tag));
        } else {
            itemViewHolder.tviewTag.setText("");
        }

        // A tag that is not blank after trimming is put before the count with " | ", e.g. "RPG | "
        // followed by what NumUtil.getMun returns for rand_visits and 人在玩. A null or blank tag
        // shows only the count part.
        if (null != model.tag && !model.tag.trim().isEmpty())
            itemViewHolder.tviewType.setText(model.tag + " | " + NumUtil.getMun(model.rand_visits) + "人在玩");
        else
            itemViewHolder.tviewType.setText(NumUtil.getMun(model.rand_visits) + "人在玩");

        itemViewHolder.tviewDesc.setText(model.short_desc);


        // The play listener reads the record from this tag.
        itemViewHolder.tviewPlay.setTag(model);

        itemViewHolder.itemView.setTag(model);

        // Applied on every bind, since holders may come back with other params.
        itemViewHolder.itemView.setLayoutParams(itemLParams);
        itemViewHolder.itemView.requestLayout();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iviewIcon;
        public TextView tviewName;
        public TextView tviewTag;
        public TextView tviewType;
        public TextView tviewDesc;
        public TextView tviewPlay;

        public ItemViewHolder(View v) {
            super(v);
            iviewIcon = (ImageView) v.findViewById(R.id.box7724_item_h5_normal_iview_icon);
            tviewName = (TextView) v.findViewById(R.id.box7724_item_h5_normal_tview_name);
            tviewTag = (TextView) v.findViewById(R.id.box7724_item_h5_normal_tview_tag);
            tviewType = (TextView) v.findViewById(R.id.box7724_item_h5_normal_tview_type);
            tviewDesc = (TextView) v.findViewById(R.id.box7724_item_h5_normal_tview_desc);
            tviewPlay = (TextView) v.findViewById(R.id.box7724_item_h5_normal_tview_play);

            // Starts the game with the record's id, url and style, passing is_jump == 1 as the
            // last argument.
            tviewPlay.setClickable(true);
            tviewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommendationModel m = (RecommendationModel) view.getTag();
                    ActivityUtil.playWebGame((Activity) context, m.game_id, m.url, m.style, false, m.getIs_jump() == 1);
                }
            });

            // The whole row opens the detail screen for the record stored as the row's tag.
            v.setClickable(true);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommendationModel m = (RecommendationModel) view.getTag();
                    ActivityUtil.toGameDetailActivity((Activity) context, m.game_id);
                }
            });
        }
    }
}
