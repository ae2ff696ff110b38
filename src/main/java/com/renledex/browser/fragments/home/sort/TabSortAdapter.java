/*
 * Shows a ranked list of games in a RecyclerView. Row 0 is a header that holds the first three
 * entries side by side. Every later row shows one entry from the fourth onward, with its rank
 * number, icon, name, tags, type and a play/download button. setDatas replaces and addDatas
 * appends to one shared datas list, and getItemCount, getItemViewType and onBindViewHolder map
 * adapter positions onto that list with an offset of two. setActivity must be called before rows
 * are bound, because image loading, tag views, download buttons and click navigation all use that
 * activity; clicks report a statistics event and then open the game's detail page or start a web
 * game.
 */
package com.renledex.browser.fragments.home.sort;

import android.app.Activity;
import android.content.Context;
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
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.fragments.home.sort.RHomeSortData.Data;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal2;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

public class TabSortAdapter extends MyBaseAdapter {
    /**
     * 适配器分两种
     * 1、前三排序
     * <p>
     * 2、后三排序
     */
    private final int VIEW_TYPE_HEAD = 1;   //头部
    private final int VIEW_TYPE_NORMAL = 2; //普通条目

    /**
     * Full ranking in display order: indexes 0 to 2 go to the header, and index i from 3 up is
     * shown at adapter position i − 2. It is final, so the holders always read the same list that
     * setDatas and addDatas change.
     */
    private final List<RHomeSortData.Data> datas;
    private Activity activity;

    /**
     * Ranking kind, used only for click statistics; while it stays -1, no click is reported.
     */
    private int sortType = -1;

    public TabSortAdapter(Context context) {
        super(context);
        datas = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_sort_tab_item_head, parent, false);
            return new TopViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_NORMAL) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_sort_tab_item_normal, parent, false);
            return new ItemViewHolder(itemView);
        }
        // getItemViewType returns only the two handled types, so this return is not reached by
        // rows of this adapter.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header ignores position and reads datas directly, so it always shows entries 0 to 2.
        if (holder instanceof TabSortAdapter.TopViewHolder) {
            ((TabSortAdapter.TopViewHolder) holder).setData();

        } else if (holder instanceof TabSortAdapter.ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // The header takes one position but three entries, so normal rows are shifted by two:
            // position 1 shows index 3, position 2 shows index 4, and so on.
            int realPosition = position + 2;

            final Data data = datas.get(realPosition);
            viewHolder.itemView.setTag(data);

            // Holders are recycled, so the spacer is hidden first and shown again only by the
            // branches for the last row.
            viewHolder.viewSpace.setVisibility(View.GONE);
            // Position 1 is the first normal row. With exactly four entries it is also the last
            // row, so it gets the all-corners background and the spacer; otherwise it gets the top
            // background. For example, six entries give positions 1, 2 and 3 (indexes 3, 4 and 5)
            // with the top, middle and bottom backgrounds.
            if (position == 1) {
                if (datas.size() <= 4) {
                    viewHolder.rootView.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_sort_item_normal_all_bg);
                    viewHolder.viewSpace.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rootView.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_sort_item_normal_top_bg);
                }
            } else if (realPosition == (datas.size() - 1)) {
                viewHolder.rootView.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_sort_item_normal_bottom_bg);
                viewHolder.viewSpace.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rootView.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_sort_item_normal_middle_bg);
            }
            // The rank is position + 3: position 1 shows "4", because index 3 is the fourth entry.
            viewHolder.tviewPosition.setText((position + 3) + "");
            if (!data.getGame_logo().isEmpty() && (data.getGame_logo().toLowerCase().startsWith("http://") || data.getGame_logo().toLowerCase().startsWith("https://"))) {
                Glide.with(activity).load(data.getGame_logo())
                        .error(R.drawable.ic_launcher)
                        .placeholder(R.drawable.ic_launcher)
                        .into(viewHolder.iviewIcon);
            } else {
                viewHolder.iviewIcon.setImageResource(R.drawable.ic_launcher);
            }

            viewHolder.tviewName.setText(data.getGame_name());

            // A recycled row may still hold tag views from an earlier entry, so they are removed
            // before the new ones are added.
            viewHolder.tagViews.removeAllViews();
            // split never returns null and always yields at least one element. An empty ext_tag
            // is therefore skipped, so it adds no tag view.
            String[] tags = data.getExt_tag().split(",");
            if (tags != null && tags.length > 0 && !data.getExt_tag().isEmpty()) {
                int tagIndex = 0;
                for (String tag : tags) {
                    TextView tviewTag = new TextView(activity);
                    tviewTag.setText(tag);
                    tviewTag.setTextColor(Color.parseColor("#f75050"));
                    tviewTag.setTextSize(12);
                    tviewTag.setLines(1);
                    // The first tag gets the first background and no left margin. Each later tag
                    // gets the second background and a 6dp gap from the tag before it.
                    if (tagIndex == 0) {
                        tviewTag.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tag_bg);
                    } else {
                        tviewTag.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tag_bg2);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (tagIndex == 0) {
                        layoutParams.leftMargin = 0;
                    } else {
                        layoutParams.leftMargin = DensityUtil.dip2px(activity, 6);
                    }
                    tviewTag.setLayoutParams(layoutParams);

                    viewHolder.tagViews.addView(tviewTag);

                    tagIndex++;
                }
            }

            // Appending "" turns the type into text, so setText treats it as a string and never as
            // a resource id.
            viewHolder.tviewType.setText(data.getGame_type() + "");

            // The button's click listener reads this tag. The first argument marks web games (flag
            // 2), and the raw flag is passed as well.
            viewHolder.btnPlay.setTag(data);
            viewHolder.btnPlay.setDownloadInfo(
                    data.getWy_dj_flag() == 2,
                    activity,
                    data.getGame_id(),
                    data.getGame_name(),
                    data.getGame_logo(),
                    data.getGame_url_android(),
                    data.getAndroid_bundleid(),
                    data.getGame_size(),
                    data.getWy_dj_flag());
        }
    }


    /**
     * Returns a new empty list on each call, so the base adapter gets no entries through this
     * method; the rows come from datas.
     */
    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows, and one to three entries give only the header, whose unused
        // slots are cleared. With more entries the header covers three in one row, so the count is
        // size − 2: seven entries give 1 header + 4 normal rows = 5.
        if (datas.size() == 0) return 0;
        if (datas.size() <= 3) return 1;

        return datas.size() - 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole ranking. The list is cleared before the null/empty check, so null or
     * empty input empties the adapter and redraws it.
     */
    public void setDatas(List<RHomeSortData.Data> datas) {
        this.datas.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // Entries whose flag is not 2 go through updatePartData with the adapter's context before
        // they are stored; web entries (flag 2) are stored as received.
        for (Data data : datas) {
            if (data.getWy_dj_flag() != 2) {
                data.updatePartData(context);
            }
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends to the ranking, and null or empty input is ignored without a redraw.
     * notifyDataSetChanged rebinds every row, so the row that was last before gets the middle
     * background and loses its spacer.
     */
    public void addDatas(List<RHomeSortData.Data> datas) {
        if (datas == null || datas.size() == 0) return;
        for (Data data : datas) {
            if (data.getWy_dj_flag() != 2) {
                data.updatePartData(context);
            }
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Header row with three fixed slots for entries 0, 1 and 2. Each slot has a clickable area,
     * logo, name and play button, and the shared listeners find their entry through the view tag.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {
        private View sortView1;
        private View sortView2;
        private View sortView3;
        private ImageView sortIviewLogo1;
        private ImageView sortIviewLogo2;
        private ImageView sortIviewLogo3;
        private TextView sortTviewName1;
        private TextView sortTviewName2;
        private TextView sortTviewName3;
        private OnlineDownloadButton sortBtnPlay1;
        private OnlineDownloadButton sortBtnPlay2;
        private OnlineDownloadButton sortBtnPlay3;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            sortView1 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_view_1);
            sortView2 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_view_2);
            sortView3 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_view_3);
            sortIviewLogo1 = (ImageView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_iview_logo_1);
            sortIviewLogo2 = (ImageView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_iview_logo_2);
            sortIviewLogo3 = (ImageView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_iview_logo_3);
            sortTviewName1 = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_tview_name_1);
            sortTviewName2 = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_tview_name_2);
            sortTviewName3 = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_tview_name_3);
            sortBtnPlay1 = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_btn_play_1);
            sortBtnPlay2 = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_btn_play_2);
            sortBtnPlay3 = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_head_btn_play_3);

            sortView1.setOnClickListener(sortViewClick);
            sortView2.setOnClickListener(sortViewClick);
            sortView3.setOnClickListener(sortViewClick);

            sortBtnPlay1.setClickListener1(sortBtnPlayClick);
            sortBtnPlay2.setClickListener1(sortBtnPlayClick);
            sortBtnPlay3.setClickListener1(sortBtnPlayClick);
        }

        /**
         * Fills one slot; a null entry leaves the slot unchanged. An empty logo shows the default
         * icon, and any other string is passed to Glide with the adapter context. The entry is set
         * as tag on both the slot view and the button, so the shared listeners know which game was
         * tapped.
         */
        private void setData(RHomeSortData.Data data, View sortView, ImageView sortIviewLogo, TextView sortTviewName, OnlineDownloadButton sortBtnPlay) {
            if (data == null) {
                return;
            }
            if (data.getGame_logo().length() > 0) {
                Glide.with(context).load(data.getGame_logo()).into(sortIviewLogo);
            } else {
                sortIviewLogo.setImageResource(R.drawable.ic_default);
            }
            sortTviewName.setText(data.getGame_name());
            sortView.setTag(data);

            sortBtnPlay.setTag(data);
            sortBtnPlay.setVisibility(View.VISIBLE);
            sortBtnPlay.setDownloadInfo(
                    data.getWy_dj_flag() == 2,
                    activity,
                    data.getGame_id(),
                    data.getGame_name(),
                    data.getGame_logo(),
                    data.getGame_url_android(),
                    data.getAndroid_bundleid(),
                    data.getGame_size(),
                    data.getWy_dj_flag());
        }

        /**
         * Empties a slot when there are fewer than three entries. Clearing both tags makes the
         * listeners return early, and INVISIBLE hides the button but keeps its space in the
         * layout.
         */
        private void clearSlot(View sortView, ImageView sortIviewLogo, TextView sortTviewName, OnlineDownloadButton sortBtnPlay) {
            sortView.setTag(null);
            sortBtnPlay.setTag(null);
            sortIviewLogo.setImageDrawable(null);
            sortTviewName.setText("");
            sortBtnPlay.setVisibility(View.INVISIBLE);
        }

        /**
         * Every slot is either filled or cleared on each bind, so a recycled header never keeps an
         * entry that is no longer in the list.
         */
        protected void setData() {
            if (datas.size() > 0) {
                setData(datas.get(0), sortView1, sortIviewLogo1, sortTviewName1, sortBtnPlay1);
            } else {
                clearSlot(sortView1, sortIviewLogo1, sortTviewName1, sortBtnPlay1);
            }
            if (datas.size() > 1) {
                setData(datas.get(1), sortView2, sortIviewLogo2, sortTviewName2, sortBtnPlay2);
            } else {
                clearSlot(sortView2, sortIviewLogo2, sortTviewName2, sortBtnPlay2);
            }
            if (datas.size() > 2) {
                setData(datas.get(2), sortView3, sortIviewLogo3, sortTviewName3, sortBtnPlay3);
            } else {
                clearSlot(sortView3, sortIviewLogo3, sortTviewName3, sortBtnPlay3);
            }
        }

        private View.OnClickListener sortViewClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data data = (Data) v.getTag();
                // A cleared slot has a null tag, so tapping it does nothing.
                if (data == null) return;

                uploadClickEvent(data.getGame_id());
                ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
            }
        };

        private View.OnClickListener sortBtnPlayClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data data = (Data) v.getTag();
                if (data == null) return;

                uploadClickEvent(data.getGame_id());

                // Only web games (flag 2) are launched here; for other entries this listener only
                // reports the click. is_jump equal to 1 becomes the last boolean argument.
                if (data.getWy_dj_flag() == 2) {
                    ActivityUtil.playWebGame(
                            activity,
                            data.getGame_id(),
                            data.getGame_url(),
                            data.getStyle(),
                            false, data.getIs_jump() == 1);
                }
            }
        };
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tviewPosition;
        private ImageView iviewIcon;
        private TextView tviewName;
        private LinearLayout tagViews;
        private TextView tviewType;
        private OnlineDownloadButton btnPlay;
        private View viewSpace;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_normal_view_root);
            tviewPosition = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_normal_tview_position);
            iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_normal_iview_icon);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_normal_tview_name);
            tagViews = (LinearLayout) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_normal_view_tags);
            tviewType = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_normal_tview_type);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_normal_tview_play);
            viewSpace = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_item_normal_view_space);

            // Both listeners read the Data that onBindViewHolder sets as tag on itemView and
            // btnPlay, so they rely on the row having been bound before it is clicked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Data data = (Data) v.getTag();
                    uploadClickEvent(data.getGame_id());
                    ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
                }
            });
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Data data = (Data) v.getTag();
                    uploadClickEvent(data.getGame_id());
                    // Same rule as in the header: only web games are started from this button.
                    if (data.getWy_dj_flag() == 2) {
                        ActivityUtil.playWebGame(
                                activity,
                                data.getGame_id(),
                                data.getGame_url(),
                                data.getStyle(),
                                false, data.getIs_jump() == 1);
                    }
                }
            });
        }
    }

    /**
     * Sends an event only when sortType is 1, 2 or 3; -1 and any other value send nothing. The
     * request goes through RequestHelper.clickHome with the mapped type and the game id, and the
     * callback ignores the result.
     */
    private void uploadClickEvent(int gameId) {
        // 统计点击事件
        if (sortType == -1) return;

        //排序类型 1、2、3 分别上报为 10、11、12

        if (sortType == 1 || sortType == 2 || sortType == 3) {
            int type = -1;
            if (sortType == 1) {
                type = 10;
            } else if (sortType == 2) {
                type = 11;
            } else if (sortType == 3) {
                type = 12;
            }

            if (type == -1) return;

            RequestHelper.getInstance().clickHome(type, gameId, new IHttpCallback<RNormal2>() {
                @Override
                public void onCallback(RNormal2 result) {

                }
            });
        }
    }
}
