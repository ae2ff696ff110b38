/*
 * Shows a RecyclerView list of games, each row with a logo, name, comma-separated tag chips, a
 * type-and-downloads line and an OnlineDownloadButton. setData replaces the held list and rebinds
 * all rows. onBindViewHolder fills a recycled ItemViewHolder and stores the row's RAnliwall.Data
 * as the tag of both the row and the button, so listeners set once in the holder constructor read
 * the current item on click. A row tap or a play-button tap first sends
 * clickOnlineTopRecommendGame, then opens the game detail screen or, for items with wy_dj_flag 2,
 * playWebGame.
 */
package com.renledex.browser.fragments.home.biwan;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

public class BiwanAnliwallAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * The adapter's own list, refilled by setData and read by binding and counting.
     */
    private final List<RAnliwall.Data> datas = new ArrayList<>();

    public BiwanAnliwallAdapter(Activity activity) {
        this.activity = activity;
        datas.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_anliwall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        RAnliwall.Data data = datas.get(position);

        // Holders are reused for other positions, so the click listener must read the item from
        // this tag rather than capture it.
        itemViewHolder.itemView.setTag(data);

        // logo
        if (!data.getGame_logo().isEmpty() &&
                (data.getGame_logo().toLowerCase().startsWith("http://") || data.getGame_logo().toLowerCase().startsWith("https://"))) {
            // The logo is loaded only for http or https URLs, matched case-insensitively; any
            // other value falls back to the launcher icon, which also covers a recycled row that
            // showed another logo.
            Glide.with(activity).load(data.getGame_logo()).error(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher).into(itemViewHolder.iviewIcon);
        } else {
            itemViewHolder.iviewIcon.setImageResource(R.drawable.ic_launcher);
        }

        itemViewHolder.tviewName.setText(data.getGame_name());

        // Old chips from the item this holder showed before are removed, or they would pile up on
        // every rebind.
        itemViewHolder.tagViews.removeAllViews();
        // split drops trailing empty pieces, so "a,b," gives two tags. An empty string still gives
        // one element, so an empty tag text is skipped and adds no tags.
        String[] tags = data.getExt_tag().split(",");
        if (tags != null && tags.length > 0 && !data.getExt_tag().isEmpty()) {
            int index = 0;
            for (String tag : tags) {
                TextView textItem = new TextView(activity);
                textItem.setText(tag);
                textItem.setTextColor(Color.parseColor("#f75050"));
                textItem.setTextSize(12f);
                textItem.setLines(1);
                // The first chip uses the first background with zero margin; later chips use the
                // second background and a 10dp left margin, e.g. "a,b,c" gives gaps only before
                // "b" and "c".
                if (index == 0) {
                    textItem.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tag_bg);
                } else {
                    textItem.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tag_bg2);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (index != 0) {
                    params.leftMargin = DensityUtil.dip2px(activity, 10);
                } else {
                    params.leftMargin = 0;
                }
                textItem.setLayoutParams(params);
                itemViewHolder.tagViews.addView(textItem);
                index++;
            }
        }

        // The game type and the play_download value share one line, joined by a single space.
        itemViewHolder.tviewType.setText(data.getGame_type() + " " + data.getPlay_download());

        itemViewHolder.btnPlay.setTag(data);
        // The button's first argument is true only for wy_dj_flag 2, the same test the play
        // listener uses.
        itemViewHolder.btnPlay.setDownloadInfo(data.getWy_dj_flag() == 2, activity, data.getGame_id(), data.getGame_name(), data.getGame_logo(),
                data.getGame_url_android(), data.getAndroid_bundleid(), data.getGame_size(), data.getWy_dj_flag());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public int getDataSize() {
        return datas.size();
    }

    /* ------------------------------------------------- ViewHolder -------------------------------------------------------- */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iviewIcon;
        private TextView tviewName;
        private LinearLayout tagViews;
        private TextView tviewType;
        private OnlineDownloadButton btnPlay;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            iviewIcon = (ImageView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_anliwall_item_iview_icon);
            tviewName = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_anliwall_item_tview_name);
            tagViews = (LinearLayout) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_anliwall_item_view_tags);
            tviewType = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_anliwall_item_tview_type);
            btnPlay = (OnlineDownloadButton) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_anliwall_item_tview_play);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RAnliwall.Data clickData = (RAnliwall.Data) v.getTag();
                    RequestHelper.getInstance().clickOnlineTopRecommendGame(clickData.getPid(), clickData.getCat_id(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal normal) {

                        }
                    });
                    ActivityUtil.toGameDetailActivity(activity, clickData.getGame_id());
                }
            });

            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item stored by onBindViewHolder; the click report runs for every
                    // item and its response is ignored.
                    RAnliwall.Data clickData = (RAnliwall.Data) v.getTag();
                    RequestHelper.getInstance().clickOnlineTopRecommendGame(clickData.getPid(), clickData.getCat_id(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal normal) {

                        }
                    });
                    // Only wy_dj_flag 2 items start through playWebGame here; for other items this
                    // listener only reports the click.
                    if (clickData.getWy_dj_flag() == 2) {
                        ActivityUtil.playWebGame(activity, clickData.getGame_id(), clickData.getGame_url(), clickData.getStyle(), false, clickData.getIs_jump() == 1);
                    }
                }
            });
        }
    }

    /**
     * A null list leaves the current rows untouched. Otherwise items whose wy_dj_flag is not 2 get
     * updatePartData first, then their references replace the held contents and
     * notifyDataSetChanged redraws all rows.
     */
    public void setData(List<RAnliwall.Data> list) {
        if (list == null) {
            return;
        }

        for (RAnliwall.Data data : list) {
            if (data.getWy_dj_flag() != 2) {
                data.updatePartData(activity);
            }
        }

        datas.clear();
        datas.addAll(list);

        notifyDataSetChanged();
    }
}
