/*
 * Binds RecommendGameModel.DataBean rows to list items showing the name, tag chips, type and visit
 * count, short description, logo and a download/play button. addData appends, or with isClear
 * replaces, the backing list and then redraws everything. Each bound row stores its data as the
 * button's tag, so the one click listener made in the holder acts on whatever row the recycled
 * holder shows at that moment. Both click paths cast the context to Activity, so the adapter must
 * be built with one.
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
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.drawables.TagbgDrawable;
import com.renledex.browser.newfram.model.RecommendGameModel;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

public class ClassAuthorsReconmmendListAdapter extends RecyclerView.Adapter<ClassAuthorsReconmmendListAdapter.ItemHolderView>{

    Context mContext;
    List<RecommendGameModel.DataBean> list;

    public ClassAuthorsReconmmendListAdapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    public void addData(List<RecommendGameModel.DataBean> list) {
        addData(list, false);
    }

    /**
     * A null list is ignored and the current rows stay. With isClear the old rows are removed
     * before the new ones are added, and one notifyDataSetChanged redraws the result.
     */
    public void addData(List<RecommendGameModel.DataBean> list, boolean isClear) {
        if (list == null) {
            return;
        }
        if(this.list == null)
            this.list = new ArrayList<>();
        if (isClear) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_rank_comment_list_itemview,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final RecommendGameModel.DataBean data = list.get(position);
        holder.tviewName.setText(data.getGame_name());//游戏名
        // Chips left from the previous row bound to this recycled holder are removed first, or
        // they would pile up.
        holder.viewTags.removeAllViews();
        String[] tags=data.getExt_tag().split(",");
        // The isEmpty check is what skips an empty tag string, because splitting "" yields one
        // empty element. For "a,b" two chips are made: the first has no left margin and the second
        // sits 6 dp from it. A trailing comma, as in "a,b,", adds nothing, since split drops
        // trailing empty strings.
        if (tags!=null&&tags.length>0&&!TextUtils.isEmpty(data.getExt_tag())){
            int paddingH= DensityUtil.dip2px(mContext, 2.0f);
            int paddingV= DensityUtil.dip2px(mContext, 1.3f);
            int index=0;
            for (String tag:tags){
                TextView textTagView=new TextView(mContext);
                textTagView.setText(tag);
                textTagView.setTextColor(Color.parseColor("#2bbbc1"));
                textTagView.setTextSize(10);
                textTagView.setLines(1);
                textTagView.setPadding(paddingH,paddingV,paddingH,paddingV);
                TagbgDrawable drawable=new TagbgDrawable(Color.parseColor("#defeff"), DensityUtil.dip2px(mContext, 2.0f));
                textTagView.setBackground(drawable);

                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (index == 0) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = DensityUtil.dip2px(mContext, 6.0f);
                }

                textTagView.setLayoutParams(params);
                holder.viewTags.addView(textTagView);
                index++;
            }
        }

        // Shows the game type, a separator and the visit count as formatted by NumUtil, followed
        // by a fixed suffix.
        holder.type_text.setText(data.getGame_type() + " | " + NumUtil.getMun(data.getRand_visits()) + "人在玩");
        holder.desc_text.setText(data.getShort_desc());

        // The logo is loaded only when a URL is present; the placeholder shows while the image
        // loads, or in place of a missing logo.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            // Clearing any pending load keeps an earlier request for this recycled view from
            // replacing the default image.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toGameDetailActivity((Activity) mContext, data.getGame_id());
            }
        });

        // The holder's click listener reads this tag. setDownloadInfo gets true as its first
        // argument when isMobileGame returns false for the row's flag.
        holder.btnPlay.setTag(data);
        holder.btnPlay.setDownloadInfo(!SysDownloadUtil.isMobileGame(data.getWy_dj_flag()), mContext, data.getGame_id(), data.getGame_name(), data.getGame_logo(), data.game_url_android, data.getAndroid_bundleid(), data.getSize(), data.getWydjflag());
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public class ItemHolderView extends RecyclerView.ViewHolder {

        /**
         * 游戏类型
         */
        public TextView type_text;
        public ImageView img;

        /**
         * 游戏名
         */
        TextView tviewName;
        /**
         * 标签
         */
        LinearLayout viewTags;
        /**
         * 游戏下载按钮
         */
        OnlineDownloadButton btnPlay;
        /**
         * 短描述
         */
        public TextView desc_text;

        public ItemHolderView(View itemView) {
            super(itemView);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_game_item_tview_name);
            viewTags = (LinearLayout) itemView.findViewById(R.id.box7724_game_item_view_tags);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.game_rank_comment_list_itemview_btn_play);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            // The listener is set once per holder, so it reads the row from the view's tag rather
            // than capturing a position.
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecommendGameModel.DataBean data = (RecommendGameModel.DataBean) view.getTag();
                    if (data == null) {
                        return;
                    }
                    // Only rows that isMobileGame rejects start a web game; for other rows this
                    // listener does nothing.
                    if (!SysDownloadUtil.isMobileGame(data.getWy_dj_flag()))
                        ActivityUtil.playWebGame((Activity) mContext, data.getGame_id(), data.getGame_url(), data.getStyle(), false, data.getIs_jump() == 1);
                }
            });
        }
    }
}
