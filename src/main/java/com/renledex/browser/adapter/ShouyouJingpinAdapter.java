/*
 * Feeds a RecyclerView with game rows inflated from one shared layout and bound from Data entries:
 * icon, name and tags, a tag line, download count, star rating and a download button. setDatas
 * replaces the list and addDatas appends to it, and both run updatePartData on each entry before
 * storing it and refreshing the view. onBindViewHolder stores each row's position and Data as view
 * tags. The click listeners, built once per holder, read those tags back to send click reports
 * and, on a row click, open the game detail screen. A load-more view on the last row hands paging
 * to an ICallback.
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
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal3;
import com.renledex.browser.request.RShouyouJingpin.Data;
import com.renledex.browser.widget.NameTagsView;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.StarView;

import java.util.ArrayList;
import java.util.List;

public class ShouyouJingpinAdapter extends MyBaseAdapter {

    /**
     * Rows in display order. Entries are copied in by reference, so later changes to a caller's
     * list are not seen, but the Data objects themselves are shared.
     */
    private final List<Data> datas = new ArrayList<>();
    /**
     * When true, each row shows a rank number. The setter does not notify, so the change takes
     * effect on the next bind.
     */
    private boolean showOrderView = false;
    /**
     * Controls the load-more view, and only on the last row.
     */
    private boolean hasMore = false;
    /**
     * May be null, in which case a load-more click does nothing.
     */
    private ICallback callback;

    /**
     * Read at click time to decide whether the extra home-page report is sent for the first three
     * rows.
     */
    private boolean isShouyouItem = false;

    public ShouyouJingpinAdapter(Context context) {
        super(context);
        datas.clear();
    }

    /**
     * Replaces all rows. A null or empty list leaves the adapter empty but still notifies, so
     * stale rows disappear from screen. Each entry gets updatePartData(context) before it is
     * stored.
     */
    public void setDatas(List<Data> datas) {
        this.datas.clear();
        if (datas != null && datas.size() != 0) {

            for (Data data : datas) {
                data.updatePartData(context);
            }
            this.datas.addAll(datas);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current rows. Null or empty input is ignored with no refresh. Entries are
     * prepared with updatePartData as in setDatas.
     */
    public void addDatas(List<Data> datas) {
        if (datas != null && datas.size() != 0) {
            for (Data data : datas) {
                data.updatePartData(context);
            }

            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void setShowOrderView(boolean showOrderView) {
        this.showOrderView = showOrderView;
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * Every row uses the same layout and holder type, whatever viewType is.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_shouyou_common_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ItemViewHolder holder = (ItemViewHolder) holder1;

        // Visibility is set on every bind because holders are recycled and would otherwise keep
        // the previous row's state.
        holder.tviewOrderId.setVisibility(showOrderView ? View.VISIBLE : View.GONE);
        if (showOrderView) {
            // The rank text is position + 3, so the first row reads 3 and the fifth reads 7. Only
            // position 0 gets the first color; every other row gets the grey one.
            holder.tviewOrderId.setText((position + 3) + "");
            holder.tviewOrderId.setTextColor(Color.parseColor(position == 0 ? "#cb844b" : "#a2a9a9"));
        }

        Data data = datas.get(position);

        // If the logo fails to load, Glide shows the all-games drawable instead.
        Glide.with(context).load(data.getGame_logo()).error(R.drawable.box7724_game_type_all).into(holder.iconView);

        // The position tags let the shared click listeners find which row was clicked. They hold
        // the position as of the last bind.
        holder.itemView.setTag(R.id.item_position, position);
        holder.btnPlay.setTag(R.id.item_position, position);
        // The row's plain tag holds its Data for the row click handler.
        holder.itemView.setTag(data);
        holder.nameTagsView.setNameAndTags(data.getGame_name(), data.getExt_tag());
        holder.tagTview.setText(data.getTag());
        holder.downloadTview.setText(data.getDownload_num() + "人下载");
        float star = data.getStar();
        holder.starView.setCurrentCount(star);
        // With 10 rows, only position 9 can show the load-more view, and only when hasMore is
        // true. Every other row hides it explicitly so reused holders do not keep it.
        if (position == datas.size() - 1) {
            holder.viewMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        } else {
            holder.viewMore.setVisibility(View.GONE);
        }
        // button data setting
        holder.btnPlay.setTag(data);
        // The button is reused across rows, so its download info is replaced on every bind.
        holder.btnPlay.setDownloadInfo(false, context, data.getGame_id(), data.getGame_name(), data.getGame_logo(), data.getDownload_url(), data.getAndroid_bundleid(), data.getGame_size(), data.getWydjflag());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Refreshes the whole list because the load-more view sits on whichever row is currently last.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * No refresh is needed because the flag is only read inside the click handlers.
     */
    public void setShouyouItem(boolean isShouyouItem) {
        this.isShouyouItem = isShouyouItem;
    }

    /**
     * Implemented by the host to fetch more rows when the load-more view is clicked.
     */
    public interface ICallback {
        void toLoadMore();
    }

    /**
     * Looks up its views once and installs all listeners. The listeners read per-row state from
     * the view tags set in onBindViewHolder instead of holding a row reference.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tviewOrderId;
        ImageView iconView;
        NameTagsView nameTagsView;
        TextView tagTview;
        StarView starView;
        TextView downloadTview;
        OnlineDownloadButton btnPlay;
        View viewMore;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tviewOrderId = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_common_game_tview_order_id);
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
                    // Casts the clicked view's plain tag to Data; bind sets this tag on the
                    // button.
                    Data data = (Data) v.getTag();

                    // The report's response is ignored; the empty callback only satisfies the
                    // signature.
                    RequestHelper.getInstance().clickJingpinGame(data.getPid(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 rNormal3) {
                        }
                    });

                    int position = (int) v.getTag(R.id.item_position);
                    // Only positions 0 to 2 are reported, with index position + 2, so the first
                    // row sends 2 and the third sends 4.
                    if (isShouyouItem && position <= 2) {
                        //统计首页精品大作
                        RequestHelper.getInstance().clickShouyouJinpingDazuo(position + 2, data.getGameId(), new IHttpCallback<RNormal3>() {
                            @Override
                            public void onCallback(RNormal3 rNormal3) {

                            }
                        });
                    }

                }
            });

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row click sends the same two reports as the button, then opens the detail
                    // screen.
                    Data data = (Data) v.getTag();

                    RequestHelper.getInstance().clickJingpinGame(data.getPid(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 rNormal3) {
                        }
                    });

                    int position = (int) v.getTag(R.id.item_position);
                    if (isShouyouItem && position <= 2) {
                        //统计首页精品大作
                        RequestHelper.getInstance().clickShouyouJinpingDazuo(position + 2, data.getGameId(), new IHttpCallback<RNormal3>() {
                            @Override
                            public void onCallback(RNormal3 rNormal3) {

                            }
                        });
                    }

                    // The cast requires the adapter to be built with an Activity context; any
                    // other Context throws ClassCastException here.
                    ActivityUtil.toGameDetailActivity((Activity) context, data.getGameId());
                }
            });

            // This view is visible only on the last row when hasMore is set, and it hands paging
            // to the host callback.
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

    /**
     * Returns a new empty list on each call, so the rows in datas are not exposed through this
     * method.
     */
    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }
}
