/*
 * Shows a gift list in a RecyclerView: position 0 is a header with three category tabs, a search
 * button and an all-games button, and each later position shows one game entry with its icon,
 * name, description, a play/download button and a nested list backed by a cached SubGiftAdapter.
 * Entries are stored per category (wy_app 1, 2 or 3), and datas holds the entries actually
 * displayed. setDatas and addDatas fill the current category's list and copy it into datas, while
 * setWy_app switches datas to another stored list. When a tab's list is empty, the tab sets wy_app
 * directly and asks the fragment callback to refresh, so the fragment's next setDatas call lands
 * in that category. setActivity must be called before views are created or bound, because Glide,
 * the nested layout managers and the click handlers all use activity.
 */
package com.renledex.browser.fragments.home.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabGiftAdapter extends MyBaseAdapter {

    private Activity activity;
    /**
     * The displayed list, read by binding and counting. The entry at adapter position p is
     * datas.get(p - 1), because the header takes position 0.
     */
    private final List<RHomeGifts.Data> datas;
    /**
     * Per-category stores, created once and only cleared or refilled. The tab handler maps h5Datas
     * to wy_app 1, syDatas to 2 and btDatas to 3.
     */
    private final List<RHomeGifts.Data> h5Datas;
    private final List<RHomeGifts.Data> syDatas;
    private final List<RHomeGifts.Data> btDatas;

    /**
     * With 0, no category store is used, so setDatas and addDatas write only to datas.
     * setWy_app(0) does not change datas.
     */
    private int wy_app = 0;

    private final int VIEW_TYPE_HEAD = 1, VIEW_TYPE_NORMAL = 2;

    private HomeTabGiftFragment.ICallback homeTabGiftFragmentCallback;

    /**
     * All four lists are final, so their references never change, and holders and callers always
     * see the same list objects.
     */
    public TabGiftAdapter(Context context) {
        super(context);
        this.datas = new ArrayList<>();
        this.h5Datas = new ArrayList<>();
        this.syDatas = new ArrayList<>();
        this.btDatas = new ArrayList<>();
    }

    /**
     * Returns a new empty list on each call rather than datas, so anything the base class derives
     * from getDatas sees no entries.
     */
    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // holder is null only for a view type other than the two below, and getItemViewType never
        // returns one.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_HEAD) {
            holder = new TopViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_gift_item_head, parent, false));
        } else if (viewType == VIEW_TYPE_NORMAL) {
            holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_gift_item_normal, parent, false));
        }
        return holder;
    }

    /**
     * May stay null; both listeners that use it check for null first.
     */
    public void setHomeTabGiftFragmentCallback(HomeTabGiftFragment.ICallback homeTabGiftFragmentCallback) {
        this.homeTabGiftFragmentCallback = homeTabGiftFragmentCallback;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_NORMAL;
        // The header is always at position 0, which is why getItemCount adds one to datas.size().
        if (position == 0) {
            viewType = VIEW_TYPE_HEAD;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header binds nothing; tab highlight and wy_app are changed only by its own click
        // handler.
        if (viewHolder instanceof TopViewHolder) {

        } else if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // Offset by one for the header: position 1 reads datas.get(0), and the last position,
            // datas.size(), reads the last entry.
            RHomeGifts.Data data = datas.get(position - 1);
            itemViewHolder.viewHead.setTag(data);
            // Compares by reference, so viewBg shows only on the row holding the same object as
            // datas.get(0). It must be set on every bind, because recycled holders carry the
            // previous visibility.
            itemViewHolder.viewBg.setVisibility(data == datas.get(0) ? View.VISIBLE : View.GONE);
            if (!data.getGame_icon().isEmpty() &&
                    (data.getGame_icon().toLowerCase().startsWith("http://") ||
                            data.getGame_icon().toLowerCase().startsWith("https://"))) {
                Glide.with(activity).load(data.getGame_icon())
                        .error(R.drawable.lunb_default)
                        .placeholder(R.drawable.lunb_default)
                        .into(itemViewHolder.iviewIcon);
            } else {
                itemViewHolder.iviewIcon.setImageResource(R.drawable.lunb_default);
            }
            itemViewHolder.tviewName.setText(data.getGame_name());
            itemViewHolder.tviewDesc.setText(data.getGame_desc());

            // The tag gives the play-button listener in ItemViewHolder the entry bound most
            // recently, since the holder is reused across positions.
            itemViewHolder.btnPlay.setTag(data);
            // The first argument is true only for flag 2, the same case in which the play-button
            // listener opens a web game.
            itemViewHolder.btnPlay.setDownloadInfo(data.getWy_dj_flag() == 2,
                    activity,
                    data.getGame_id(),
                    data.getGame_name(),
                    data.getGame_icon(),
                    data.getDownload_url(),
                    data.getAndroid_bundleid(),
                    data.getGame_size(),
                    data.getWy_dj_flag());

            // Only logs; entries without flag 2 and with an empty download URL are still bound
            // normally.
            if (data.getWy_dj_flag() != 2 && data.getDownload_url().isEmpty()) {
                printMessage("错误地址  " + data.getGame_name() + " " + data.getDownload_url());
            }

            // One SubGiftAdapter is cached per game id and reused on every rebind. setDatas is
            // called only when it is first created, so it keeps the entry it was built from until
            // this adapter's setDatas clears the cache.
            SubGiftAdapter adapter = giftAdapterMap.get(data.getGame_id());
            if (adapter == null) {
                adapter = new SubGiftAdapter(activity);
                adapter.setDatas(data);
                giftAdapterMap.put(data.getGame_id(), adapter);
            }
            printMessage("onBindViewHolder GameGiftAdapter " + adapter.getItemCount());
            // The cached adapter is reattached on every bind, so scrolling a game back into view
            // keeps its nested list instead of rebuilding it.
            itemViewHolder.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // An empty datas still gives 1, so the header is always shown.
        return datas.size() + 1;
    }

    /**
     * Any value outside 1 to 3, including 0, is stored but leaves datas unchanged and sends no
     * notify.
     */
    public void setWy_app(int wy_app) {
        this.wy_app = wy_app;
        if (wy_app == 1 || wy_app == 2 || wy_app == 3) {
            datas.clear();
            if (wy_app == 1) {
                datas.addAll(h5Datas);
            } else if (wy_app == 2) {
                datas.addAll(syDatas);
            } else if (wy_app == 3) {
                datas.addAll(btDatas);
            }
            this.notifyDataSetChanged();

        }
    }

    public int getWy_app() {
        return wy_app;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears datas, the sub-adapter cache and the current category's store, then refills them.
     * Example: with wy_app 2 and a list of 5, syDatas and datas both hold 5 entries and
     * getItemCount returns 6. A null or empty list leaves that store empty, so clicking its tab
     * later calls toRefreshData again.
     */
    public void setDatas(List<RHomeGifts.Data> list) {
        datas.clear();
        giftAdapterMap.clear();
        if (wy_app == 1) {
            h5Datas.clear();
        } else if (wy_app == 2) {
            syDatas.clear();
        } else if (wy_app == 3) {
            btDatas.clear();
        }
        if (list == null || list.size() == 0) {
            this.notifyDataSetChanged();
            return;
        }

        // wy_app is read at call time, so data requested after a tab click that set wy_app lands
        // in that tab's store.
        if (wy_app == 0) {
            datas.addAll(list);
        } else if (wy_app == 1) {
            h5Datas.addAll(list);
            datas.addAll(h5Datas);
        } else if (wy_app == 2) {
            syDatas.addAll(list);
            datas.addAll(syDatas);
        } else if (wy_app == 3) {
            btDatas.addAll(list);
            datas.addAll(btDatas);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current category and rebuilds datas from that whole store. Unlike setDatas,
     * it keeps giftAdapterMap, and null or empty input returns without notifying.
     */
    public void addDatas(List<RHomeGifts.Data> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        if (wy_app == 0) {
            datas.addAll(list);
        } else if (wy_app == 1) {
            h5Datas.addAll(list);
            datas.clear();
            datas.addAll(h5Datas);
        } else if (wy_app == 2) {
            syDatas.addAll(list);
            datas.clear();
            datas.addAll(syDatas);
        } else if (wy_app == 3) {
            btDatas.addAll(list);
            datas.clear();
            datas.addAll(btDatas);
        }
        this.notifyDataSetChanged();
    }


    /**
     * Built only for position 0. Its listeners read and write the adapter's wy_app and its stores
     * directly.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {

        /**
         * Index order is sy, h5, bt, matching wy_app 2, 1 and 3. It is not ordered by wy_app
         * value.
         */
        private final TextView[] tabTviews = new TextView[3];
        private int choiceColor = Color.WHITE;
        private int noChoiceColor = Color.parseColor("#333333");

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_head_view_search)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes wy_app through only when it is 1, 2 or 3; any other value
                            // sends 0 to the search screen.
                            int wyApp = 0;
                            if (wy_app == 1) {
                                wyApp = 1;
                            } else if (wy_app == 2) {
                                wyApp = 2;
                            } else if(wy_app == 3){
                                wyApp = 3;
                            }
                            ActivityUtil.toSearchActivity(activity, 1, wyApp);
                        }
                    });

            // wy_app  1 H5 2 弱联网 3变态
            tabTviews[0] = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_head_tab_tview_sy);
            tabTviews[1] = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_head_tab_tview_h5);
            tabTviews[2] = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_head_tab_tview_bt);
            tabTviews[0].setOnClickListener(tabClick);
            tabTviews[1].setOnClickListener(tabClick);
            tabTviews[2].setOnClickListener(tabClick);
            // Only forwards to the fragment callback; the adapter's data is left unchanged.
            itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_head_tab_view_all_games).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeTabGiftFragmentCallback != null) {
                        homeTabGiftFragmentCallback.showGameDialog();
                    }
                }
            });
        }

        /**
         * Instance field initializers run before the rest of the constructor body, so tabClick is
         * already set when the constructor attaches it to the three tabs.
         */
        private View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the clicked tab and resets the other two by comparing view ids. This
                // happens before any data arrives, so the highlight can change while the old list
                // is still shown.
                for (TextView tv : tabTviews) {
                    tv.setBackgroundResource(tv.getId() == view.getId() ? R.drawable.box7724_main_tab_fragment_home_tab_gift_item_head_tab_select_bg : R.drawable.box7724_main_tab_fragment_home_tab_gift_item_head_tab_no_select_bg);
                    tv.setTextColor(tv.getId() == view.getId() ? choiceColor : noChoiceColor);
                }
                if (view.getId() == R.id.box7724_main_tab_fragment_home_tab_gift_item_head_tab_tview_sy) {//弱联网
                    // A non-empty store is shown at once through setWy_app. An empty one only sets
                    // wy_app, so datas keeps the previous category until the fragment's refresh
                    // calls setDatas.
                    if (syDatas.size() > 0) {
                        setWy_app(2);
                    } else {
                        wy_app = 2;
                        if (homeTabGiftFragmentCallback != null) {
                            homeTabGiftFragmentCallback.toRefreshData();
                        }

                    }
                } else if (view.getId() == R.id.box7724_main_tab_fragment_home_tab_gift_item_head_tab_tview_h5) {//h5
                    if (h5Datas.size() > 0) {
                        setWy_app(1);
                    } else {
                        wy_app = 1;
                        if (homeTabGiftFragmentCallback != null) {
                            homeTabGiftFragmentCallback.toRefreshData();
                        }
                    }
                } else if (view.getId() == R.id.box7724_main_tab_fragment_home_tab_gift_item_head_tab_tview_bt) {//变态
                    if (btDatas.size() > 0) {
                        setWy_app(3);
                    } else {
                        wy_app = 3;
                        if (homeTabGiftFragmentCallback != null) {
                            homeTabGiftFragmentCallback.toRefreshData();
                        }
                    }
                }
            }
        };

    }

    /**
     * Each holder builds its own layout manager and divider once, and onBindViewHolder only swaps
     * the nested adapter.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private View viewHead, viewBg;
        private ImageView iviewIcon;
        private TextView tviewName, tviewDesc;
        private OnlineDownloadButton btnPlay;
        private RecyclerView recyclerView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            viewHead = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_normal_view_head);
            viewBg = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_normal_view_bg);
            iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_normal_iview_icon);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_normal_tview_name);
            tviewDesc = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_normal_tview_desc);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_normal_btn_play);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_item_normal_recyclerview);

            // Starts hidden; onBindViewHolder sets the final visibility on every bind.
            viewBg.setVisibility(View.GONE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, linearLayoutManager.getOrientation());
            // The divider uses a transparent drawable, so it adds space between nested gift rows
            // without drawing a line.
            dividerItemDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(dividerItemDecoration);

            // Only flag 2 entries open the web game here; is_jump equal to 1 is passed as the
            // final boolean.
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RHomeGifts.Data data = (RHomeGifts.Data) view.getTag();
                    if (data.getWy_dj_flag() == 2) {
                        ActivityUtil.playWebGame(activity, data.getGame_id(), data.getGame_url(), data.getStyle(), false, data.getIs_jump() == 1);
                    }
                }
            });
            // Opens the detail screen for whichever entry was bound to this row last, read from
            // the tag set in onBindViewHolder.
            viewHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RHomeGifts.Data data = (RHomeGifts.Data) view.getTag();
                    ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
                }
            });
        }

    }

    /**
     * Keyed by game id and cleared by setDatas but not by setWy_app, so adapters built for one tab
     * are reused if the same game appears again.
     */
    private Map<Integer, SubGiftAdapter> giftAdapterMap = new HashMap<>();

}
