/*
 * Feeds a RecyclerView with game entries, one inflated row per entry showing icon, name and tags,
 * rating, download count and a download button. setDatas replaces the list and addDatas appends to
 * it; both first run updatePartData on each incoming entry. Flags for ranking numbers and for a
 * load-more footer are read during binding. A tap on the footer hands control back through
 * ICallback.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.RShouyouYiqiwan;
import com.renledex.browser.widget.NameTagsView;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.StarView;

import java.util.ArrayList;
import java.util.List;

public class ShouyouYiqiwanAdapter extends MyBaseAdapter {
    private final List<RShouyouYiqiwan.Data> datas = new ArrayList<>();
    // 是否显示排名
    private boolean showOrderView = false;
    private boolean hasMore = false;
    /**
     * Receives load-more requests; may stay null, and then footer taps do nothing.
     */
    private ICallback callback;

    public ShouyouYiqiwanAdapter(Context context) {
        super(context);
        datas.clear();
    }

    /**
     * Replaces all rows. A null or empty list still triggers a refresh, so the old rows disappear
     * from screen.
     */
    public void setDatas(List<RShouyouYiqiwan.Data> addDatas) {
        datas.clear();
        if (addDatas == null || addDatas.size() == 0) {
            this.notifyDataSetChanged();
            return;
        }
        for (RShouyouYiqiwan.Data data : addDatas) {
            data.updatePartData(context);
        }
        datas.addAll(addDatas);
        this.notifyDataSetChanged();
    }

    /**
     * Appends a page of rows. Null or empty input returns without a refresh, leaving list and
     * screen unchanged.
     */
    public void addDatas(List<RShouyouYiqiwan.Data> addDatas) {
        if (addDatas == null || addDatas.size() == 0) {
            return;
        }
        for (RShouyouYiqiwan.Data data : addDatas) {
            data.updatePartData(context);
        }
        datas.addAll(addDatas);
        this.notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the new setting shows only on rows bound afterwards; setting
     * it before setDatas makes it apply to the first page.
     */
    public void setShowOrderView(boolean showOrderView) {
        this.showOrderView = showOrderView;
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public interface ICallback {
        void toLoadMore();
    }

    /**
     * Refreshes the whole list because the last row's footer depends on this flag.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.box7724_item_shouyou_common_game, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns an ItemViewHolder for every view type.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // 排名
        itemViewHolder.tviewOrderId.setVisibility(showOrderView ? View.VISIBLE : View.GONE);
        if (showOrderView) {
            // The number shown is the position plus 3, so the first row reads 3 and the fifth
            // reads 7; adding the empty string turns the int into text.
            itemViewHolder.tviewOrderId.setText(position + 3 + "");
            // Only position 0 gets the first colour; every other row gets the second, which also
            // resets the colour on a recycled view.
            itemViewHolder.tviewOrderId.setTextColor(Color.parseColor(position == 0 ? "#cb844b" : "#a2a9a9"));
        }


        RShouyouYiqiwan.Data data = datas.get(position);
        Glide.with(context)
                .load(data.getGame_logo())
                .error(R.drawable.box7724_game_type_all)
                .into(itemViewHolder.iconView);

        // The game id is stored on the row so the row click listener can read it back as an int.
        itemViewHolder.itemView.setTag(data.getGame_id());
        itemViewHolder.nameTagsView.setNameAndTags(data.getGame_name(), data.getExt_tag());
        itemViewHolder.tagTview.setText(data.getTag());
        itemViewHolder.downloadTview.setText(data.getDownload_num() + "人下载");
        float star = data.getStar();
        itemViewHolder.starView.setCurrentCount(star);

        // The footer goes only on the last row. Every other row hides it explicitly so a recycled
        // view never keeps a visible footer. With 10 rows, position 9 shows it when hasMore is
        // true.
        if (position == datas.size() - 1) {
            itemViewHolder.viewMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        } else {
            itemViewHolder.viewMore.setVisibility(View.GONE);
        }

        itemViewHolder.btnPlay.setTag(data);
        itemViewHolder.btnPlay.setDownloadInfo(false, context, data.getGame_id(), data.getGame_name(),
                data.getGame_logo(), data.getDownload_url(), data.getAndroid_bundleid(),
                data.getSize(), data.getWydjflag());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return datas;
    }

    /**
     * Inner rather than static so its listeners can reach the adapter's context and callback.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tviewOrderId, tagTview, downloadTview;
        ImageView iconView;
        NameTagsView nameTagsView;
        StarView starView;
        OnlineDownloadButton btnPlay;
        View viewMore;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tviewOrderId = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_tview_order_id);
            // Hidden by default; binding shows it only when ranking is on.
            tviewOrderId.setVisibility(View.GONE);

            iconView = (ImageView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_iview_icon);
            nameTagsView = (NameTagsView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_NameTagsView);
            tagTview = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_tview_tag);
            starView = (StarView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_starview);
            downloadTview = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_tview_download_count);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_item_shouyou_common_game_btn_play);
            viewMore = itemView.findViewById(R.id.box7724_item_shouyou_common_game_view_more);

            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RShouyouYiqiwan.Data data = (RShouyouYiqiwan.Data) v.getTag();
                }
            });
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the id stored during binding; context must be an Activity for the cast
                    // on the next line to succeed.
                    int gameId = (int) v.getTag();
                    ActivityUtil.toGameDetailActivity((Activity) context, gameId);
                }
            });

            // Forwards a footer tap to the callback, if one is set; getting and appending the next
            // page is up to the callback's owner.
            viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.toLoadMore();
                    }
                }
            });
        }
    }
}
