/*
 * Feeds a RecyclerView with game rows that share a common layout, binding each Data entry's icon,
 * name and tags, game type, download count, star level and a download button. setDatas replaces
 * the list and addDatas appends to it, both after calling updatePartData on every entry. Each bind
 * tags the row and button with their position and Data. The per-holder listeners read those tags
 * to send a click report by pid, add a home-page report for the first four rows, and on a row
 * click open the game detail screen.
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
import com.renledex.browser.request.RShouyouNewgameCx.Data;
import com.renledex.browser.widget.NameTagsView;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.StarView;

import java.util.ArrayList;
import java.util.List;

public class ShouyouNewgameCxAdapter extends MyBaseAdapter {

    /**
     * Rows in display order. Unlike in the other adapters, this list is also returned by getDatas.
     */
    private final List<Data> datas = new ArrayList<>();
    /**
     * Shows rank numbers when true. The setter does not notify, so the change applies at the next
     * bind.
     */
    private boolean showOrderView = false;
    /**
     * Shows the load-more view on the last row.
     */
    private boolean hasMore = false;
    /**
     * May be null, in which case load-more clicks do nothing.
     */
    private ICallback callback;

    /**
     * Read at click time and gates the home-page report.
     */
    private boolean isShouyouItem = false;

    public ShouyouNewgameCxAdapter(Context context) {
        super(context);
        datas.clear();
    }

    /**
     * Replaces all rows. Null or empty input still notifies so the old rows are cleared.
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
     * Appends after the current rows. Null or empty input is ignored with no refresh.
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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the common game layout whatever viewType is.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_shouyou_common_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ItemViewHolder holder = (ItemViewHolder) holder1;

        // Reset on every bind because holders are recycled.
        holder.tviewOrderId.setVisibility(showOrderView ? View.VISIBLE : View.GONE);
        if (showOrderView) {
            // The rank text is position + 3, so row 0 reads 3. Only row 0 gets the first color.
            holder.tviewOrderId.setText((position + 3) + "");
            holder.tviewOrderId.setTextColor(Color.parseColor(position == 0 ? "#cb844b" : "#a2a9a9"));
        }

        Data data = datas.get(position);
        // If the logo fails to load, the all-games drawable is shown.
        Glide.with(context).load(data.getGame_logo()).error(R.drawable.box7724_game_type_all).into(holder.iconView);

        // The position tags let the shared listeners tell which row was clicked, as of the last
        // bind.
        holder.itemView.setTag(R.id.item_position, position);
        holder.btnPlay.setTag(R.id.item_position, position);
        // The row click handler reads this Data back from the plain tag.
        holder.itemView.setTag(data);
        holder.nameTagsView.setNameAndTags(data.getGame_name(), data.getExt_tag());
        // The tag line shows the game type here, not a tag field.
        holder.tagTview.setText(data.getGame_type());
        holder.downloadTview.setText(data.getDownload_num() + "人下载");
        // The star view is filled from the star level.
        float star = data.getStar_level();
        holder.starView.setCurrentCount(star);
        // With 8 rows, only position 7 can show load-more, and only when hasMore is set. Other
        // rows hide it explicitly.
        if (position == datas.size() - 1) {
            holder.viewMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        } else {
            holder.viewMore.setVisibility(View.GONE);
        }
        // button data setting
        holder.btnPlay.setTag(data);
        // The download address comes from getGame_url_android. Info is replaced on every bind
        // because the button is reused.
        holder.btnPlay.setDownloadInfo(false, context, data.getGame_id(), data.getGame_name(), data.getGame_logo(), data.getGame_url_android(),
                data.getAndroid_bundleid(), data.getSize(), data.getWydjflag());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Refreshes everything because the load-more view sits on the current last row.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        // Returns the live list itself, so changes made through it alter the rows shown without
        // any notify.
        return datas;
    }

    public void setShouyouItem(boolean isShouyouItem) {
        // No refresh is needed since only click handlers read this flag.
        this.isShouyouItem = isShouyouItem;
    }

    /**
     * Implemented by the host to fetch more rows when load-more is clicked.
     */
    public interface ICallback {
        void toLoadMore();
    }

    /**
     * Finds its views once; all listeners read per-row state from tags rather than holding a row
     * reference.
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
                    // Casts the clicked view's plain tag to Data, which bind sets on the button.
                    Data data = (Data) v.getTag();

                    // The response is ignored; the empty callback only satisfies the signature.
                    RequestHelper.getInstance().clickNewGameCx(data.getPid(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 rNormal3) {
                        }
                    });

                    int position = (int) v.getTag(R.id.item_position);
                    // The bound of 3 admits four rows, 0 to 3, and the index sent is position + 2,
                    // so row 0 sends 2 and row 3 sends 5.
                    if (isShouyouItem && position <= 3) {
                        //统计首页新游抢先
                        RequestHelper.getInstance().clickShouyouXinyouCX(position + 2, data.getGame_id(), new IHttpCallback<RNormal3>() {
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

                    RequestHelper.getInstance().clickNewGameCx(data.getPid(), new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 rNormal3) {
                        }
                    });

                    int position = (int) v.getTag(R.id.item_position);
                    if (isShouyouItem && position <= 3) {
                        //统计首页新游抢先
                        RequestHelper.getInstance().clickShouyouXinyouCX(position + 2, data.getGame_id(), new IHttpCallback<RNormal3>() {
                            @Override
                            public void onCallback(RNormal3 rNormal3) {
                            }
                        });
                    }

                    // The cast requires an Activity context; any other Context throws
                    // ClassCastException here.
                    ActivityUtil.toGameDetailActivity((Activity) context, data.getGameId());
                }
            });

            // This view is visible only on the last row when hasMore is set; it passes paging to
            // the host callback if one is set.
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
