/*
 * Lays out one flat list from two sources: today's openings at positions 0 to n-1 and upcoming
 * openings after them, where n is the today count. Binding picks the section from the position. It
 * then sets the row's section header, a tag marking its header role, and a content description
 * holding the section title. The fragment's scroll listener reads the tag and the content
 * description to drive its floating header. The setters replace a whole list and redraw
 * everything, and a null argument is ignored.
 */
package com.renledex.browser.newfram.module.game.service;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.TimeUtils;
import com.renledex.browser.newfram.model.GameServiceModel;

import java.util.ArrayList;
import java.util.List;

public class GameServiceNewAdapter extends RecyclerView.Adapter<GameServiceNewAdapter.ItemHolderView> {

    /**
     * 第一个带有吸顶View
     */
    public static final int FIRST_STICKY_VIEW = 1;
    /**
     * 有吸顶View
     */
    public static final int HAS_STICKY_VIEW = 2;
    /**
     * 没有吸顶view
     */
    public static final int NONE_STICKY_VIEW = 3;
    /**
     * Must be an Activity, because the click handlers cast it when opening a game or its detail
     * page.
     */
    Context mContext;
    /**
     * Rows from this list come first. Either list may be null until its setter runs, and null or
     * empty counts as zero rows.
     */
    List<GameServiceModel.DataBean> todayList;
    List<GameServiceModel.DataBean> soonList;

    public GameServiceNewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Appends to the upcoming section, creating the list on first use. If the list came from
     * setSoonList, the caller's list itself grows, since only its reference is kept.
     */
    public void addData(List<GameServiceModel.DataBean> datas) {
        if (datas == null) {
            return;
        }
        if (soonList == null) {
            soonList = new ArrayList<>();
        }
        soonList.addAll(datas);
        notifyDataSetChanged();
    }

    public void setTodayList(List<GameServiceModel.DataBean> datas) {
        if (datas == null) {
            return;
        }
        // Keeps the given list itself. An empty list is accepted and removes the today section.
        todayList = datas;
        notifyDataSetChanged();
    }

    public void setSoonList(List<GameServiceModel.DataBean> datas) {
        if (datas == null) {
            return;
        }
        soonList = datas;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row of either section uses this one layout. The section header inside it is
        // toggled per row.
        ItemHolderView holder = new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_service_list_itemview_1, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        // getPositonItem maps the position to an item. For example, with 3 today and 2 upcoming
        // items, position 4 maps to soonList.get(1).
        final GameServiceModel.DataBean data = getPositonItem(position);

        holder.nameText.setText(data.getGame_name());
        holder.type_text.setText(data.getName());
        // With no today rows, the whole list is the upcoming section and only row 0 shows its
        // header. Every branch sets visibility, tag and title, so a recycled holder never keeps an
        // earlier row's header state.
        if (todayList == null || todayList.isEmpty()) {

            if (position == 0) {
                holder.tvStickyHeader.setVisibility(View.VISIBLE);
                holder.itemView.setTag(FIRST_STICKY_VIEW);
            } else {
                holder.tvStickyHeader.setVisibility(View.GONE);
                holder.itemView.setTag(NONE_STICKY_VIEW);
            }
            holder.tvStickyHeader.setText("即将开服");
            holder.itemView.setContentDescription("即将开服");
            // open_time is parsed as seconds and multiplied by 1000 for milliseconds. Upcoming
            // rows use the MMddHHmm formatter, while today rows use the HHmm one.
            holder.desc_text.setText(Html.fromHtml("<font color='#f38f00'>" + TimeUtils.millis2String_MMddHHmm(Long.valueOf(data.getOpen_time()) * 1000) + "</font>"));


        } else {
            if (position >= 0 && position < todayList.size()) {

                if (position == 0) {
                    holder.tvStickyHeader.setVisibility(View.VISIBLE);
                    holder.itemView.setTag(FIRST_STICKY_VIEW);
                } else {
                    holder.tvStickyHeader.setVisibility(View.GONE);
                    holder.itemView.setTag(NONE_STICKY_VIEW);
                }
                holder.tvStickyHeader.setText("今天开服");
                holder.itemView.setContentDescription("今天开服");
                holder.desc_text.setText(Html.fromHtml("<font color='#f38f00'>" + TimeUtils.millis2String_HHmm(Long.valueOf(data.getOpen_time()) * 1000) + "</font>"));


            } else {
                if (soonList != null && !soonList.isEmpty()) {

                    // The first row after today's rows carries the section header and
                    // HAS_STICKY_VIEW, the tag the fragment uses to push its floating header up.
                    // With 3 today items this is position 3.
                    if (position == todayList.size()) {
                        holder.tvStickyHeader.setVisibility(View.VISIBLE);
                        holder.itemView.setTag(HAS_STICKY_VIEW);
                    } else {
                        holder.tvStickyHeader.setVisibility(View.GONE);
                        holder.itemView.setTag(NONE_STICKY_VIEW);
                    }
                    holder.tvStickyHeader.setText("即将开服");
                    holder.itemView.setContentDescription("即将开服");
                    holder.desc_text.setText(Html.fromHtml("<font color='#f38f00'>" + TimeUtils.millis2String_MMddHHmm(Long.valueOf(data.getOpen_time()) * 1000) + "</font>"));

                }
            }
        }

        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext)
                    .load(data.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.img);
        } else {
            // Clearing cancels any load still aimed at a recycled image view before the default
            // icon is set.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        holder.btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An is_jump value equal to 1 becomes the boolean flag.
                ActivityUtil.playWebGame((Activity) mContext, data.getGame_id(), data.getUrl(), data.getStyle(),
                        false, data.getIs_jump() == 1);
            }
        });
        holder.btn_text.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toGameDetailActivity((Activity) mContext, data.getGame_id());
            }
        });


    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero, so the total is the two sizes added. The
        // fragment compares this total with 0 to decide on the empty-result view.
        int todayCount = 0;
        int soonCount = 0;
        if (todayList != null && !todayList.isEmpty()) {
            todayCount = todayList.size();
        }
        if (soonList != null && !soonList.isEmpty()) {

            soonCount = soonList.size();
        }
        return todayCount + soonCount;
    }

    /**
     * Indexes today's list first, then subtracts its size for upcoming rows. Without today rows,
     * the position indexes soonList directly. Positions matching neither case fall back to
     * todayList.get(0).
     */
    public GameServiceModel.DataBean getPositonItem(int postion) {
        if (todayList != null && !todayList.isEmpty()) {
            if (postion >= 0 && postion < todayList.size()) {
                return todayList.get(postion);
            }
            if (soonList != null && !soonList.isEmpty()) {
                if (postion >= todayList.size()) {
                    return soonList.get(postion - todayList.size());
                }
            }
        } else {
            if (soonList != null && !soonList.isEmpty()) {
                return soonList.get(postion);
            }
        }
        return todayList.get(0);
    }


    /**
     * Looks up each child view once when a row is inflated, so binding only sets values.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText;
        /**
         * 类型， 如 寻仙
         */
        public TextView type_text;

        /**
         * 开服时间
         */
        public TextView desc_text;
        public ImageView img;
        public TextView btn_text;
        public TextView tvStickyHeader;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            // The per-row section header; the fragment looks up its floating header by this same
            // id.
            tvStickyHeader = (TextView) itemView.findViewById(R.id.title_text);

        }


    }

}
