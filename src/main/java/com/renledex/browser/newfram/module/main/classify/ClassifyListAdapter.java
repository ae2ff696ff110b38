/*
 * Shows a category's games as a scrolling list. The fragment hands pages of RecommendationModel
 * rows to resetData or addData, which fill the shared list and redraw it, and onBindViewHolder
 * fills each recycled row from its model. Each row builds its tag chips on the fly, loads the logo
 * through Glide, opens the game detail screen when tapped, and sets up an OnlineDownloadButton.
 * That button's click handler reads the bound model back from the button's tag. The Context passed
 * to the constructor is cast to Activity on clicks, so it must be an Activity.
 */
package com.renledex.browser.newfram.module.main.classify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.drawables.TagbgDrawable;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListAdapter extends RecyclerView.Adapter<ClassifyListAdapter.ItemHolderView> {

    Context mContext;
    /**
     * Rows in display order. getItemCount treats a null list as empty, and resetData and addData
     * recreate the list if it is null.
     */
    List<RecommendationModel> list;

    public ClassifyListAdapter(Context context) {
        this.mContext = context;
        this.list = new ArrayList<>();
    }

    /**
     * Replaces all rows with models. A null argument is ignored and leaves the current rows shown,
     * while an empty list clears them, because addData still runs and notifies.
     */
    public void resetData(List<RecommendationModel> models) {
        if (models == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        addData(models);
    }

    /**
     * Appends models after the existing rows and redraws the whole list through
     * notifyDataSetChanged rather than a range notification. Null is ignored.
     */
    public void addData(List<RecommendationModel> models) {
        if (models == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public ClassifyListAdapter.ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview, parent, false);
        ClassifyListAdapter.ItemHolderView mItemHolderView = new ClassifyListAdapter.ItemHolderView(view);
        return mItemHolderView;
    }

    @Override
    public void onBindViewHolder(ClassifyListAdapter.ItemHolderView holder, int position) {
        final RecommendationModel data = list.get(position);
        holder.tviewName.setText(data.game_name);

        // Rows are recycled, so chips left from a previously bound game are removed before new
        // ones are added.
        holder.viewTags.removeAllViews();
        // Splits the comma-separated tag string. For example, "A,B,C" yields three chips: the
        // first sits flush left and the other two each start 6dp after the previous one.
        final String[] tags = data.getExt_tag().split(",");
        // An empty tag string still splits into one empty element, so the isEmpty check is what
        // keeps a blank chip from being drawn.
        if(tags != null&&tags.length > 0&&!TextUtils.isEmpty(data.getExt_tag())){
            // The dp-to-pixel padding is computed once per bind and shared by every chip in the
            // row.
            int left = DensityUtil.dip2px(mContext,2.0f);
            int top = DensityUtil.dip2px(mContext,1.3f);
            for (int i = 0; i < tags.length; i++) {
                TextView tag = new TextView(mContext);
                tag.setText(tags[i]);
                tag.setTextColor(Color.parseColor("#2bbbc1"));
                tag.setTextSize(10);
                tag.setLines(1);
                tag.setPadding(left,top,left,top);
                tag.setBackground(new TagbgDrawable(Color.parseColor("#defeff"),DensityUtil.dip2px(mContext,2)));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if(i==0){
                    params.leftMargin = 0;
                }else{
                    params.leftMargin = DensityUtil.dip2px(mContext,6);
                }
                tag.setLayoutParams(params);
                holder.viewTags.addView(tag);
            }
        }

        // Joins the category tag and the play count formatted by NumUtil.getMun, separated by a
        // bar and followed by a fixed suffix.
        holder.type_text.setText(data.tag + " | " + NumUtil.getMun(data.rand_visits) + "人在玩");
        holder.desc_text.setText(data.short_desc);
        // An empty logo string is passed to Glide as null instead of an empty path, and ic_default
        // serves as the placeholder.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(data.getGame_logo()) ? null : data.getGame_logo())
                .placeholder(R.drawable.ic_default)
                .into(holder.img);

        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The cast requires the adapter's Context to be an Activity.
                ActivityUtil.toGameDetailActivity((Activity) mContext, data.game_id);
            }
        });
        // Stores the current model on the button, so the listener installed once in ItemHolderView
        // acts on whichever game the recycled row now shows.
        holder.btnPlay.setTag(data);
        // The first argument is true when SysDownloadUtil.isMobileGame returns false for the
        // model's flag. The remaining values identify the game, its URL and its Android bundle for
        // the button.
        holder.btnPlay.setDownloadInfo
                (!SysDownloadUtil.isMobileGame(data.getWy_dj_flag()),
                        mContext,
                        data.game_id,
                        data.game_name,
                        data.getGame_logo(),
                        data.game_url_android,
                        data.getAndroid_bundleid(),
                        data.getSize(),
                        data.getWydjflag());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated, so binding does not
     * search the layout again.
     */
    public class ItemHolderView extends RecyclerView.ViewHolder {
        public ImageView img;
        TextView tviewName;
        LinearLayout viewTags;
        OnlineDownloadButton btnPlay;
        public TextView desc_text;
        public TextView type_text;

        public ItemHolderView(View view) {
            super(view);
            tviewName = (TextView) view.findViewById(R.id.box7724_game_item_tview_name);
            viewTags = (LinearLayout) view.findViewById(R.id.box7724_game_item_view_tags);
            btnPlay = (OnlineDownloadButton) view.findViewById(R.id.game_rank_comment_list_itemview_btn_play);
            desc_text = (TextView) view.findViewById(R.id.desc_text);
            type_text = (TextView) view.findViewById(R.id.type_text);
            img = (ImageView) view.findViewById(R.id.img);


            // Set once per holder, not per bind. It reads the model from the clicked view's tag,
            // returns if none is set, and starts the web game only when isMobileGame is false;
            // otherwise it does nothing here.
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    RecommendationModel model = (RecommendationModel) v.getTag();
                    if (model == null) return;
                    if (!SysDownloadUtil.isMobileGame(model.getWy_dj_flag())) {
                        ActivityUtil.playWebGame((Activity) mContext, model.game_id, model.url, model.style, false, model.getIs_jump() == 1);
                    }
                }
            });
        }
    }
}
