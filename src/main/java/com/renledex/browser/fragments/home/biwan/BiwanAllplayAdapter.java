/*
 * Shows a ranked RecyclerView list of games, each row with a logo, name, comma-separated tag
 * chips, type text and an OnlineDownloadButton, numbered from 4. setData replaces the held list
 * and triggers a full rebind. onBindViewHolder fills a recycled ItemViewHolder and stores the
 * row's RAllPlay.Data as a view tag, so listeners attached once in the holder constructor read the
 * current item on click. Row taps and play-button taps both send clickOnlineTopRecommendGame
 * before acting. Only the last row shows the "more" view, which forwards to the ICallback given
 * through setCallback.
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

public class BiwanAllplayAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * The adapter's own list; setData replaces its contents rather than the reference, so it can
     * stay final.
     */
    private final List<RAllPlay.Data> datas = new ArrayList<>();
    /**
     * Optional listener; while it is null, tapping the "more" view does nothing.
     */
    private ICallback callback;

    public BiwanAllplayAdapter(Activity activity) {
        this.activity = activity;
        datas.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_all_play_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        RAllPlay.Data data = datas.get(position);

        // Listeners are attached once per holder, so the bound item travels on the tag; without it
        // a recycled row would report the item it was first bound to.
        itemViewHolder.itemView.setTag(data);

        // The rank label is offset by 4, so position 0 shows "4" and position 5 shows "9".
        itemViewHolder.tviewPosition.setText((position + 4) + "");
        // logo
        if (!data.getGame_logo().isEmpty() &&
                (data.getGame_logo().toLowerCase().startsWith("http://") || data.getGame_logo().toLowerCase().startsWith("https://"))) {
            // Only absolute http or https URLs, matched case-insensitively, go through Glide, with
            // the launcher icon shown while loading and on error; any other value sets the
            // launcher icon directly so a recycled row never keeps an old logo.
            Glide.with(activity).load(data.getGame_logo()).error(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher).into(itemViewHolder.iviewIcon);
        } else {
            itemViewHolder.iviewIcon.setImageResource(R.drawable.ic_launcher);
        }

        itemViewHolder.tviewName.setText(data.getGame_name());

        // A recycled holder still holds the chips of its previous item, so they are removed before
        // new ones are added.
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
                // The first chip gets one background and no left margin; each later chip gets the
                // second background and a 10dp gap converted to pixels, e.g. "hot,new" puts "hot"
                // flush left and "new" 10dp after it.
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

        itemViewHolder.tviewType.setText(data.getGame_type() + "");

        itemViewHolder.btnPlay.setTag(data);
        // The first argument is true only when wy_dj_flag is 2; the flag itself is also passed
        // unchanged.
        itemViewHolder.btnPlay.setDownloadInfo(data.getWy_dj_flag() == 2, activity, data.getGame_id(), data.getGame_name(), data.getGame_logo(),
                data.getGame_url_android(), data.getAndroid_bundleid(), data.getGame_size(), data.getWy_dj_flag());

        // Only the last row shows the "more" view, e.g. with 6 items only position 5 shows it.
        itemViewHolder.viewMore.setVisibility(position != datas.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public int getDataSize() {
        return datas.size();
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public interface ICallback {
        void toSortUi();
    }

    /* ------------------------------------------------- ViewHolder -------------------------------------------------------- */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tviewPosition;
        private ImageView iviewIcon;
        private TextView tviewName;
        private LinearLayout tagViews;
        private TextView tviewType;
        private OnlineDownloadButton btnPlay;
        private View viewMore;

        public ItemViewHolder(@NonNull View view) {
            super(view);

            tviewPosition = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_item_tview_position);
            iviewIcon = (ImageView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_item_iview_icon);
            tviewName = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_item_tview_name);
            tagViews = (LinearLayout) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_item_view_tags);
            tviewType = (TextView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_item_tview_type);
            btnPlay = (OnlineDownloadButton) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_item_tview_play);
            viewMore = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_item_view_more);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the item stored by onBindViewHolder and reports the click; the
                    // response is ignored and the detail screen opens without waiting for it.
                    RAllPlay.Data clickData = (RAllPlay.Data) v.getTag();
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
                    RAllPlay.Data clickData = (RAllPlay.Data) v.getTag();
                    RequestHelper.getInstance().clickOnlineTopRecommendGame(clickData.getPid(), clickData.getCat_id(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal normal) {

                        }
                    });
                    // The click is reported for every item, but only items with wy_dj_flag 2 are
                    // launched here through playWebGame, with is_jump == 1 passed as a boolean;
                    // for other items this listener only reports the click.
                    if (clickData.getWy_dj_flag() == 2) {
                        ActivityUtil.playWebGame(activity, clickData.getGame_id(), clickData.getGame_url(), clickData.getStyle(), false, clickData.getIs_jump() == 1);
                    }
                }
            });

            viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.toSortUi();
                    }
                }
            });
        }
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise each item whose wy_dj_flag is
     * not 2 gets updatePartData before the contents are swapped, so rows bind the updated data.
     * The element references are copied into the adapter's own list, and notifyDataSetChanged
     * rebinds every row.
     */
    public void setData(List<RAllPlay.Data> list) {
        if (list == null) {
            return;
        }

        for (RAllPlay.Data data : list) {
            if (data.getWy_dj_flag() != 2) {
                data.updatePartData(activity);
            }
        }

        datas.clear();
        datas.addAll(list);

        notifyDataSetChanged();
    }

}
