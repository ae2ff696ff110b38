/*
 * Binds a ranked list of games to RecyclerView rows, showing the icon, name and tags, a combined
 * tag and download-count line, and a download button. setDatas replaces the list and addDatas
 * appends to it, running updatePartData on each entry first. Each bind puts the position and game
 * id on the row as tags and the Data on the button. The listeners built once per holder read these
 * tags back to send a ranking click report for the first three rows of a home-page list and, on a
 * row click, to open the game detail screen.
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
import com.renledex.browser.request.RShouyouNewbangdan.Data;
import com.renledex.browser.widget.NameTagsView;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新榜单
 */
public class ShouyouNewbangdanAdapter extends MyBaseAdapter {

    /**
     * Rows in display order. Entries are copied in by reference, so a caller's later list changes
     * are not seen.
     */
    private final List<Data> datas = new ArrayList<>();
    private boolean showOrderView = false;
    private boolean hasMore = false;
    private ICallback callback;
    /**
     * Added to the row position to form the rank text, so position 0 shows 3.
     */
    private int offsetPosition = 3;
    /**
     * Read at click time and gates the ranking report.
     */
    private boolean isShouyouItem = false;

    /**
     * Parsed once here rather than on every bind. color1 is used only for position 0.
     */
    private final int color1 = Color.parseColor("#cb844b");
    private final int color2 = Color.parseColor("#a2a9a9");

    public ShouyouNewbangdanAdapter(Context context) {
        super(context);
        datas.clear();
    }

    /**
     * Replaces all rows. Null or empty input still notifies, so old rows are cleared from screen.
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

    /**
     * Does not notify, so the change appears on the next bind.
     */
    public void setShowOrderView(boolean showOrderView) {
        this.showOrderView = showOrderView;
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout whatever viewType is.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_shouyou_newbangdan_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ItemViewHolder holder = (ItemViewHolder) holder1;

        // Set on every bind because recycled holders would otherwise keep the previous row's
        // visibility.
        holder.tviewOrderId.setVisibility(showOrderView ? View.VISIBLE : View.GONE);
        if (showOrderView) {
            // With offsetPosition 3, positions 0, 1 and 2 read 3, 4 and 5.
            holder.tviewOrderId.setText((offsetPosition + position) + "");
            holder.tviewOrderId.setTextColor(position == 0 ? color1 : color2);
        }

        Data data = datas.get(position);

        // When isRightUrl rejects the logo, the launcher icon is set directly so a reused row
        // never keeps the previous game's image.
        if (isRightUrl(data.getGame_logo())) {
            Glide.with(context).load(data.getGame_logo()).error(R.drawable.box7724_game_type_all).into(holder.iconView);
            printMessage("Newbangdan " + data.getGame_logo());
        }else{
            holder.iconView.setImageResource(R.drawable.ic_launcher);
        }

        holder.itemView.setTag(R.id.item_position, position);
        holder.btnPlay.setTag(R.id.item_position, position);
        // The row's plain tag holds the game id, not the Data. The row click handler unboxes it
        // with an int cast, so the two must stay in step.
        holder.itemView.setTag(data.getGame_id());
        holder.nameTagsView.setNameAndTags(data.getGame_name(), data.getExt_tag());
        // The tag and count share one view, e.g. a count of 1200 gives "<tag> | 1200人下载".
        holder.tagTview.setText(data.getTag() + " | " + data.getDownload_num() + "人下载");
        // Only the last row may show the load-more view, and only when hasMore is set. All other
        // rows hide it.
        if (position == datas.size() - 1) {
            holder.viewMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        } else {
            holder.viewMore.setVisibility(View.GONE);
        }
        // button data setting
        holder.btnPlay.setTag(data);
        // The reused button gets this row's download info on every bind.
        holder.btnPlay.setDownloadInfo(false, context, data.getGame_id(), data.getGame_name(), data.getGame_logo(), data.getDownload_url(),
                data.getAndroid_bundleid(), data.getSize(),data.getWydjflag());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Refreshes everything because the load-more view belongs to whichever row is last.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    public void setShouyouItem(boolean isShouyouItem) {
        // No refresh is needed since only click handlers read this flag.
        this.isShouyouItem = isShouyouItem;
    }

    /**
     * Implemented by the host to load more rows when the load-more view is clicked.
     */
    public interface ICallback {
        void toLoadMore();
    }

    /**
     * Finds its views once and installs listeners that read the row's state back from the tags set
     * in onBindViewHolder.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tviewOrderId;
        ImageView iconView;
        NameTagsView nameTagsView;
        TextView tagTview;
        OnlineDownloadButton btnPlay;
        View viewMore;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tviewOrderId = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_game_tview_order_id);
            tviewOrderId.setVisibility(View.GONE);
            iconView = (ImageView) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_game_iview_icon);
            nameTagsView = (NameTagsView) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_game_NameTagsView);
            tagTview = (TextView) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_game_tview_tag);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_game_btn_play);
            viewMore = itemView.findViewById(R.id.box7724_item_shouyou_newbangdan_game_view_more);

            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button handler takes the game id from the Data tag that bind placed on
                    // it.
                    Data data = (Data) v.getTag();
                    int itemposition = (int) v.getTag(R.id.item_position);
                    // Only positions 0 to 2 report, with index position + 3, so position 0 sends 3
                    // and position 2 sends 5, matching the default rank text.
                    if (isShouyouItem && itemposition <= 2) {
                        // The response is ignored; the empty callback only fills the parameter.
                        RequestHelper.getInstance().clickShouyouZuixinBangdan(itemposition + 3, data.getGame_id(), new IHttpCallback<RNormal3>() {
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
                    // Unboxes the game id tag set in bind; a tag of any other type would throw
                    // here.
                    int gameid = (int) v.getTag();
                    int itemposition = (int) v.getTag(R.id.item_position);
                    if (isShouyouItem && itemposition <= 2) {
                        RequestHelper.getInstance().clickShouyouZuixinBangdan(itemposition + 3, gameid, new IHttpCallback<RNormal3>() {
                            @Override
                            public void onCallback(RNormal3 rNormal3) {

                            }
                        });
                    }
                    // The cast requires an Activity context; any other Context throws
                    // ClassCastException.
                    ActivityUtil.toGameDetailActivity((Activity) context, gameid);
                }
            });

            viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback makes the click a no-op.
                    if (callback != null) {
                        callback.toLoadMore();
                    }
                }
            });
        }
    }
}
