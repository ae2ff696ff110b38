/*
 * Builds the scrolling home tab as one RecyclerView whose rows are sections: a header with an
 * auto-scrolling carousel and shortcut buttons, then up to seven game sections that appear only
 * when they hold data. Each public setter stores a section's list, or hands it to that section's
 * inner adapter, and then calls notifyDataSetChanged. The row count and the row type at each
 * position are then worked out again from which sections are non-empty. The all-play section keeps
 * one list per tab, and the shared field allPlayType picks which list is shown and which list
 * setAllPlayDatas fills. Clicks report to RequestHelper first and then open a game, a page or a
 * login flow.
 */
package com.renledex.browser.fragments.home.biwan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.activity.shengqianka.SaveMoneyActivity;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.LoginNextListener;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.fragments.home.HomeFragment;
import com.renledex.browser.newfram.module.main.user.score.MermberScoreActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;
import com.renledex.browser.request.RNormal2;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.PlayVideoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections keep their own lists or inner adapters, so row positions are not stored anywhere.
 * getItemCount and getItemViewType both derive them from the same "is this section non-empty"
 * tests, in the same fixed order.
 */
public class TabBiwanAdapter extends MyBaseAdapter {
    /**
     * The view type ids run from 1 to 8 in the order the sections appear on screen.
     * onCreateViewHolder maps each id to one layout and holder class.
     */
    private final int VIEW_TYPE_TOP = 1;
    private final int VIEW_TYPE_KOUBEI_JIAZUO = 2;
    private final int VIEW_TYPE_RENQI_SORT = 3;
    private final int VIEW_TYPE_NEW_GAMES_TIYAN = 4;
    private final int VIEW_TYPE_BENZOU_HOT = 5;
    private final int VIEW_TYPE_ANLI_WALL = 6;
    private final int VIEW_TYPE_SOW_GRASS = 7;
    private final int VIEW_TYPE_ALL_PLAY = 8;

    /**
     * Used to launch screens, play web games and configure download buttons. It is only set
     * through setActivity, so that call must come before any click or before setHeadPagerDatas.
     */
    private Activity activity;

    /**
     * This is the carousel of the header holder that was bound most recently. It is kept so that
     * setHeadPagerDatas can attach a replacement adapter to it, and it stays null until the header
     * row is first bound.
     */
    private ViewPager viewPager;
    /**
     * It is replaced on every setHeadPagerDatas call. TopViewHolder's constructor picks up
     * whichever instance is current at the time it runs.
     */
    private TabBiwanHeadPagerAdapter headPagerAdapter;
    /**
     * Holds the four-slot section's games. Only the first four are drawn, and the section exists
     * only while this list is non-empty.
     */
    private final List<RKouBeijiazuo.Data> kouBeijiazuoGames = new ArrayList<>();
    private BiwanRenqiSortAdapter biwanRenqiSortAdapter;
    /**
     * Index 0 fills the large feature card, and the remaining items go to biwanRenqiSortAdapter.
     * The list is non-empty whenever the section is shown, so get(0) during binding cannot miss.
     */
    private final List<RRenqiSort.Data> renqiSortDatas = new ArrayList<>();
    private NewGameTiyanAdapter newGamesTiyanAdapter;
    private WeekHotAdapter weekHotAdapter;
    private BiwanAnliwallAdapter anliwallAdapter;
    private final List<RSowgrass.Data> sowgrassDatas = new ArrayList<>();
    /**
     * There is one list per all-play tab: allPlayType 1 uses H5, 2 uses BT and 3 uses Jinpin. The
     * section is shown if any of the three holds data.
     */
    private final List<RAllPlay.Data> allPlayH5Datas = new ArrayList<>();
    private final List<RAllPlay.Data> allPlayBTDatas = new ArrayList<>();
    private final List<RAllPlay.Data> allPlayJinpinDatas = new ArrayList<>();
    /**
     * Scratch list that holds everything after the first three games of the active tab. It is
     * rebuilt on each bind and handed to allplayAdapter.
     */
    private final List<RAllPlay.Data> allPlayDatas = new ArrayList<>();
    /**
     * This value is shared by binding, setAllPlayDatas and the sort callback. It defaults to 1, so
     * the first tab is active before any tab is clicked.
     */
    private int allPlayType = 1;
    private BiwanAllplayAdapter allplayAdapter;

    /**
     * Called from doClick when the newly selected all-play tab has no data yet, so the owner can
     * fetch it and pass it to setAllPlayDatas.
     */
    private HomeTabBiwanFragment.ILoadAllPlayDataCallback loadAllPlayDataCallback;

    /**
     * Each inner adapter is created once here and shared by every holder of its section. The
     * context is cast to Activity, so a non-Activity context fails here with a ClassCastException.
     */
    public TabBiwanAdapter(Context context) {
        super(context);

        headPagerAdapter = new TabBiwanHeadPagerAdapter(context);
        biwanRenqiSortAdapter = new BiwanRenqiSortAdapter((Activity) context);
        newGamesTiyanAdapter = new NewGameTiyanAdapter((Activity) context);
        weekHotAdapter = new WeekHotAdapter((Activity) context);
        anliwallAdapter = new BiwanAnliwallAdapter((Activity) context);
        allplayAdapter = new BiwanAllplayAdapter((Activity) context);
        // The all-play list's sort link forwards the currently selected tab type to the home
        // callback. By contrast, the new-games "more" link passes -1.
        allplayAdapter.setCallback(new BiwanAllplayAdapter.ICallback() {
            @Override
            public void toSortUi() {
                if (homeCallback != null) {
                    homeCallback.toSortUi(allPlayType);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_top, parent, false);
            return new TopViewHolder(view);
        } else if (viewType == VIEW_TYPE_KOUBEI_JIAZUO) {
            View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo, parent, false);
            return new KoubeiJiazuoViewHolder(view);
        } else if (viewType == VIEW_TYPE_RENQI_SORT) {
            View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_renqi_sort, parent, false);
            return new RenqiSortViewHolder(view);
        } else if (viewType == VIEW_TYPE_NEW_GAMES_TIYAN) {
            View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_xyty, parent, false);
            return new XYTYViewHolder(view);
        } else if (viewType == VIEW_TYPE_BENZOU_HOT) {
            View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_weekhot, parent, false);
            return new WeekHotViewHolder(view);
        } else if (viewType == VIEW_TYPE_ANLI_WALL) {
            View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_anliwall, parent, false);
            return new AnliwallViewHolder(view);
        } else if (viewType == VIEW_TYPE_SOW_GRASS) {
            View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_sowgrass, parent, false);
            return new SowgrassViewHolder(view);
        } else if (viewType == VIEW_TYPE_ALL_PLAY) {
            View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_all_play, parent, false);
            return new AllPlayViewHolder(view);
        }

        return null;
    }

    /**
     * The holder's class tells which section is being bound. Sections that have an inner adapter
     * only refresh it, while the others copy fields from this adapter's lists into fixed slot
     * views.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            // The header's pager is remembered here so that later calls to setHeadPagerDatas can
            // swap in a new adapter.
            viewPager = topViewHolder.viewPager;
            // This steps i up in jumps of the data size until size plus i reaches 2500, so the
            // carousel starts far from both ends and on a multiple of the size. With 3 items i
            // ends at 2499, and with 5 items it ends at 2495.
            if (headPagerAdapter.getDataSize() > 0) {
                int i = 0;
                while (i <= 2500 && headPagerAdapter.getDataSize() + i < 2500) {
                    i += headPagerAdapter.getDataSize();
                }
                viewPager.setCurrentItem(i, true);
            }

            // Restarts the three-second auto-advance timer whenever the header is rebound.
            topViewHolder.toRun();
        } else if (holder instanceof KoubeiJiazuoViewHolder) {
            KoubeiJiazuoViewHolder koubeiJiazuoViewHolder = (KoubeiJiazuoViewHolder) holder;
            koubeiJiazuoViewHolder.setDatas();
        } else if (holder instanceof RenqiSortViewHolder) {
            RenqiSortViewHolder renqiSortViewHolder = (RenqiSortViewHolder) holder;
            // Only the first entry is drawn in this card, and the rest are shown by the nested
            // list attached in the holder's constructor.
            RRenqiSort.Data data = renqiSortDatas.get(0);
            renqiSortViewHolder.gameInfoView.setTag(data);
            // An empty logo string falls back to the bundled default icon instead of asking Glide
            // to load an empty URL.
            if (data.getGame_logo().length() > 0) {
                Glide.with(context).load(data.getGame_logo()).into(renqiSortViewHolder.iviewIcon);
            } else {
                renqiSortViewHolder.iviewIcon.setImageResource(R.drawable.ic_default);
            }
            renqiSortViewHolder.tviewName.setText(data.getGame_name());
            renqiSortViewHolder.tviewTag.setText(data.getExt_tag());
            // The tag text view is hidden when the tag is empty, so no blank label takes up space.
            renqiSortViewHolder.tviewTag.setVisibility(data.getExt_tag().isEmpty() ? View.GONE : View.VISIBLE);
            ((ViewGroup)renqiSortViewHolder.tviewGiftCount.getParent()).setVisibility(data.getGift_count() > 0 ? View.VISIBLE : View.GONE);
            renqiSortViewHolder.tviewGiftCount.setText(data.getGift_count() + "个礼包");
            renqiSortViewHolder.tviewGameType.setText(data.getGame_type() + " " + data.getPlay_download());
            renqiSortViewHolder.playVideoLayout.setVideoUrl(data.getVideo_url(), data.getImg());
            renqiSortViewHolder.tviewDesc.setText(data.getShort_desc().isEmpty() ? "暂无描述" : data.getShort_desc());
            // Both the info area and the play button carry the same data object in their tag,
            // because their click listeners read it back from the clicked view.
            renqiSortViewHolder.btnPlay.setTag(data);
            // The first argument is true only when wy_dj_flag is 2. The same flag decides whether
            // the play click listener opens a web game.
            renqiSortViewHolder.btnPlay.setDownloadInfo(data.getWy_dj_flag() == 2,
                    activity,
                    data.getGame_id(),
                    data.getGame_name(),
                    data.getGame_logo(),
                    data.getGame_url_android(),
                    data.getAndroid_bundleid(),
                    data.getGame_size(),
                    data.getWy_dj_flag());
            // The nested list is hidden when only the featured game exists. For example, with 1
            // item the list is GONE, and with 4 items it shows the other 3.
            renqiSortViewHolder.recyclerView.setVisibility(renqiSortDatas.size() > 1 ? View.VISIBLE : View.GONE);
        } else if (holder instanceof XYTYViewHolder) {
            XYTYViewHolder xytyViewHolder = (XYTYViewHolder) holder;
            // These sections keep their data inside the inner adapter, so binding only tells that
            // adapter to redraw.
            newGamesTiyanAdapter.notifyDataSetChanged();
        } else if (holder instanceof WeekHotViewHolder) {
            WeekHotViewHolder weekHotViewHolder = (WeekHotViewHolder) holder;
            weekHotAdapter.notifyDataSetChanged();
        } else if (holder instanceof AnliwallViewHolder) {
            AnliwallViewHolder anliwallViewHolder = (AnliwallViewHolder) holder;
            anliwallAdapter.notifyDataSetChanged();
        } else if (holder instanceof SowgrassViewHolder) {
            SowgrassViewHolder sowgrassViewHolder = (SowgrassViewHolder) holder;
            sowgrassViewHolder.setDatas();
        } else if (holder instanceof AllPlayViewHolder) {
            AllPlayViewHolder allPlayViewHolder = (AllPlayViewHolder) holder;
            // Picks the list for the selected tab. Any allPlayType other than 1 to 3 binds
            // nothing, but doClick only ever stores 1, 2 or 3.
            if (allPlayType == 1) {
                allPlayViewHolder.setData(allPlayH5Datas);
            } else if (allPlayType == 2) {
                allPlayViewHolder.setData(allPlayBTDatas);
            } else if (allPlayType == 3) {
                allPlayViewHolder.setData(allPlayJinpinDatas);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One fixed header row plus one row for each non-empty section. For example, with only the
        // new-games and all-play sections filled, the count is 3.
        return 1 //head
                + (kouBeijiazuoGames.size() > 0 ? 1 : 0)
                + (renqiSortDatas.size() > 0 ? 1 : 0)
                + (newGamesTiyanAdapter.getDataSize() > 0 ? 1 : 0)
                + (weekHotAdapter.getDataSize() > 0 ? 1 : 0)
                + (anliwallAdapter.getDataSize() > 0 ? 1 : 0)
                + (sowgrassDatas.size() > 0 ? 1 : 0)
                + (allPlayH5Datas.size() > 0 || allPlayBTDatas.size() > 0 || allPlayJinpinDatas.size() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Each section's position is 1 plus the number of earlier sections that are non-empty.
        // This must match the order and tests in getItemCount, or rows would be bound with the
        // wrong holder.
        if (position == 0) {
            return VIEW_TYPE_TOP;
        } else if (kouBeijiazuoGames.size() > 0 && position == 1) {
            return VIEW_TYPE_KOUBEI_JIAZUO;
        } else if (renqiSortDatas.size() > 0 &&
                position == 1 + (kouBeijiazuoGames.size() > 0 ? 1 : 0)) {
            return VIEW_TYPE_RENQI_SORT;
        } else if (newGamesTiyanAdapter.getDataSize() > 0 &&
                position == 1
                    + (kouBeijiazuoGames.size() > 0 ? 1 : 0)
                    + (renqiSortDatas.size() > 0 ? 1 : 0)) {
            return VIEW_TYPE_NEW_GAMES_TIYAN;
        } else if (weekHotAdapter.getDataSize() > 0 &&
                position == 1
                    + (kouBeijiazuoGames.size() > 0 ? 1 : 0)
                    + (renqiSortDatas.size() > 0 ? 1 : 0)
                    + (newGamesTiyanAdapter.getDataSize() > 0 ? 1 : 0)) {
            return VIEW_TYPE_BENZOU_HOT;
        } else if (anliwallAdapter.getDataSize() > 0 &&
                position == 1
                    + (kouBeijiazuoGames.size() > 0 ? 1 : 0)
                    + (renqiSortDatas.size() > 0 ? 1 : 0)
                    + (newGamesTiyanAdapter.getDataSize() > 0 ? 1 : 0)
                    + (weekHotAdapter.getDataSize() > 0 ? 1 : 0)) {
            return VIEW_TYPE_ANLI_WALL;
        } else if (sowgrassDatas.size() > 0 &&
                position == 1
                    + (kouBeijiazuoGames.size() > 0 ? 1 : 0)
                    + (renqiSortDatas.size() > 0 ? 1 : 0)
                    + (newGamesTiyanAdapter.getDataSize() > 0 ? 1 : 0)
                    + (weekHotAdapter.getDataSize() > 0 ? 1 : 0)
                    + (anliwallAdapter.getDataSize() > 0 ? 1 : 0)) {
            return VIEW_TYPE_SOW_GRASS;
        } else if ((allPlayH5Datas.size() > 0 || allPlayBTDatas.size() > 0 || allPlayJinpinDatas.size() > 0)&&
                position == 1
                    + (kouBeijiazuoGames.size() > 0 ? 1 : 0)
                    + (renqiSortDatas.size() > 0 ? 1 : 0)
                    + (newGamesTiyanAdapter.getDataSize() > 0 ? 1 : 0)
                    + (weekHotAdapter.getDataSize() > 0 ? 1 : 0)
                    + (anliwallAdapter.getDataSize() > 0 ? 1 : 0)
                    + (sowgrassDatas.size() > 0 ? 1 : 0)) {
            return VIEW_TYPE_ALL_PLAY;
        }

        return 0;
    }

    /**
     * Exposes the active all-play tab as 1, 2 or 3, so the owner can request data for the same tab
     * that setAllPlayDatas will fill.
     */
    public int getAllPlayType() {
        return allPlayType;
    }

    /**
     * Also passes the activity to the current head pager adapter. A replacement made later in
     * setHeadPagerDatas gets the activity again there.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        headPagerAdapter.setActivity(activity);
    }

    /**
     * A new pager adapter is built for every data set instead of updating the old one. It is
     * created with the activity field, so setActivity has to be called first.
     */
    public void setHeadPagerDatas(List<RCarousel.Data> datas) {
        headPagerAdapter = new TabBiwanHeadPagerAdapter(activity);
        headPagerAdapter.setActivity(activity);
        headPagerAdapter.setDatas(datas);

        // If the header has not been bound yet, nothing more is done here, because TopViewHolder's
        // constructor attaches the field's current adapter when it is created.
        if (viewPager != null) {
            viewPager.setAdapter(headPagerAdapter);

            // Same start-position stepping as in onBindViewHolder: with 4 items, i stops at 2496.
            if (headPagerAdapter.getDataSize() > 0) {
                int i = 0;
                while (i <= 2500 && headPagerAdapter.getDataSize() + i < 2500) {
                    i += headPagerAdapter.getDataSize();
                }
                viewPager.setCurrentItem(i, true);
            }
        }
    }

    /**
     * Null and empty input both clear the section. The row then disappears, because getItemCount
     * stops counting it.
     */
    public void setKouBeijiazuoDatas(List<RKouBeijiazuo.Data> datas) {
        kouBeijiazuoGames.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        kouBeijiazuoGames.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The nested adapter is emptied at the start, so a null or empty call clears both the card and
     * the list together.
     */
    public void setRenqiSortDatas(List<RRenqiSort.Data> datas) {
        renqiSortDatas.clear();
        biwanRenqiSortAdapter.setData(new ArrayList<>());
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // Each entry gets updatePartData with the context before it is stored, and this happens
        // before anything is displayed.
        for (RRenqiSort.Data data : datas) {
            data.updatePartData(context);
        }
        renqiSortDatas.addAll(datas);

        // A copy is taken so that removing the featured first entry does not change the caller's
        // list or renqiSortDatas. For example, 5 items give the nested list 4.
        List<RRenqiSort.Data> subDatas = new ArrayList<>();
        subDatas.addAll(datas);
        subDatas.remove(0);

        biwanRenqiSortAdapter.setData(subDatas);
        notifyDataSetChanged();
    }

    /**
     * These three setters pass the list straight to the section's adapter. Whether the section
     * shows then depends on that adapter's getDataSize.
     */
    public void setNewGamesTiyanDatas(List<RNewgameTiyan.Data> datas) {
        newGamesTiyanAdapter.setDatas(datas);
        notifyDataSetChanged();
    }

    public void setWeekHotDatas(List<RWeekHot.Data> datas) {
        weekHotAdapter.setDatas(datas);
        notifyDataSetChanged();
    }

    public void setAnliwallDatas(List<RAnliwall.Data> datas) {
        anliwallAdapter.setData(datas);
        notifyDataSetChanged();
    }

    /**
     * Same clear-then-fill pattern as the four-slot section. Up to eight items are drawn, in two
     * rows of four.
     */
    public void setSowgrassDatas(List<RSowgrass.Data> datas) {
        sowgrassDatas.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        sowgrassDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The data is written to the list of the currently selected tab, so a response that arrives
     * after the user has switched tabs lands in the new tab's list.
     */
    public void setAllPlayDatas(List<RAllPlay.Data> datas) {
        if (allPlayType == 1) {
            allPlayH5Datas.clear();
            if (datas == null || datas.size() == 0) {
                notifyDataSetChanged();
                return;
            }
            allPlayH5Datas.addAll(datas);
            notifyDataSetChanged();
        } else if (allPlayType == 2) {
            allPlayBTDatas.clear();
            if (datas == null || datas.size() == 0) {
                notifyDataSetChanged();
                return;
            }
            allPlayBTDatas.addAll(datas);
            notifyDataSetChanged();
        } else if (allPlayType == 3) {
            allPlayJinpinDatas.clear();
            if (datas == null || datas.size() == 0) {
                notifyDataSetChanged();
                return;
            }
            allPlayJinpinDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a fresh empty list each time, because the sections keep their own typed lists
     * instead of one shared BaseApk list.
     */
    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    /**
     * The fragment sets this so that switching to an empty all-play tab can start a load.
     */
    public void setLoadAllPlayDataCallback(HomeTabBiwanFragment.ILoadAllPlayDataCallback loadAllPlayDataCallback) {
        this.loadAllPlayDataCallback = loadAllPlayDataCallback;
    }

    /**
     * Receives the requests to open the sort screen: the active all-play type from the list's
     * callback, or -1 from the new-games "more" link.
     */
    private HomeFragment.IHomeCallback homeCallback;
    public void setCallback(HomeFragment.IHomeCallback callback) {
        this.homeCallback = callback;
    }

    /**
     * Notified with the color string of each carousel page as it becomes selected.
     */
    private IColorCallback colorCallback;
    public void setColorCallback(IColorCallback colorCallback) {
        this.colorCallback = colorCallback;
    }

    /**
     * Reports the color string that the head pager adapter returns for a selected page.
     */
    public interface IColorCallback {
        void onColor(String color);
    }

    /**
     * Shows up to four games in fixed slots. The four parallel arrays are indexed by slot, and
     * each slot's root view carries its game in its tag.
     */
    private class KoubeiJiazuoViewHolder extends RecyclerView.ViewHolder {
        /**
         * The arrays have a fixed size of 4, which matches the four slot views in the layout.
         * setDatas loops over this length.
         */
        private View[] subViews = new View[4];
        private ImageView[] iviewIcons = new ImageView[4];
        private ImageView[] iviewGifts = new ImageView[4];
        private TextView[] tviewGameNames = new TextView[4];
        private TextView[] tviewTags = new TextView[4];

        public KoubeiJiazuoViewHolder(@NonNull View itemView) {
            super(itemView);

            subViews[0] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_view_1);
            subViews[1] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_view_2);
            subViews[2] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_view_3);
            subViews[3] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_view_4);

            iviewIcons[0] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_iview_game_logo_1);
            iviewIcons[1] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_iview_game_logo_2);
            iviewIcons[2] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_iview_game_logo_3);
            iviewIcons[3] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_iview_game_logo_4);

            iviewGifts[0] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_iview_gift_1);
            iviewGifts[1] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_iview_gift_2);
            iviewGifts[2] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_iview_gift_3);
            iviewGifts[3] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_iview_gift_4);

            tviewGameNames[0] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tview_game_name_1);
            tviewGameNames[1] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tview_game_name_2);
            tviewGameNames[2] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tview_game_name_3);
            tviewGameNames[3] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tview_game_name_4);

            tviewTags[0] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tview_tag_1);
            tviewTags[1] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tview_tag_2);
            tviewTags[2] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tview_tag_3);
            tviewTags[3] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tview_tag_4);

            // All four slots share one listener, which finds its game through the clicked view's
            // tag that setDatas stores.
            subViews[0].setOnClickListener(gameItemOnClickListener);
            subViews[1].setOnClickListener(gameItemOnClickListener);
            subViews[2].setOnClickListener(gameItemOnClickListener);
            subViews[3].setOnClickListener(gameItemOnClickListener);
        }

        private View.OnClickListener gameItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RKouBeijiazuo.Data data = (RKouBeijiazuo.Data) v.getTag();
                // The click is reported with the game's pid and cat_id and an empty callback, and
                // then the detail screen opens without waiting for the report's result.
                RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getPid(), data.getCat_id(), new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal data) {

                    }
                });
                ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
            }
        };

        /**
         * Slots past the end of the list are made INVISIBLE rather than GONE, so the visible slots
         * keep their places. With 2 games, slots 2 and 3 are blank but still take space.
         */
        public void setDatas() {
            for (int i = 0; i < iviewIcons.length; i++) {
                subViews[i].setVisibility(i < kouBeijiazuoGames.size() ? View.VISIBLE : View.INVISIBLE);
                if (i < kouBeijiazuoGames.size()) {
                    RKouBeijiazuo.Data data = kouBeijiazuoGames.get(i);

                    // isRightUrl is inherited from the base adapter. When it rejects the logo, the
                    // launcher icon is shown instead.
                    if (isRightUrl(data.getGame_logo())) {
                        Glide.with(context).load(data.getGame_logo()).into(iviewIcons[i]);
                    } else {
                        iviewIcons[i].setImageResource(R.drawable.ic_launcher);
                    }

                    // The badge is hidden first, and then shown with one of two images for
                    // show_icon 1 or 2. Any other value leaves it hidden.
                    iviewGifts[i].setVisibility(View.GONE);
                    if (data.getShow_icon() == 1) {
                        iviewGifts[i].setVisibility(View.VISIBLE);
                        iviewGifts[i].setImageResource(R.drawable.box7724_icon_djq_648);
                    } else if (data.getShow_icon() == 2) {
                        iviewGifts[i].setVisibility(View.VISIBLE);
                        iviewGifts[i].setImageResource(R.drawable.box7724_icon_gift3);
                    } else {
                        iviewGifts[i].setVisibility(View.GONE);
                    }

                    tviewGameNames[i].setText(data.getGame_name());
                    tviewTags[i].setText(data.getExt_tag());

                    // The tag is only set for filled slots. Hidden slots keep their old tag, but
                    // they are not visible, so they cannot be clicked.
                    subViews[i].setTag(data);
                }
            }
        }
    }

    /**
     * Shows the first popular game as a large card with video, description and play button, above
     * a vertical list of the remaining games.
     */
    private class RenqiSortViewHolder extends RecyclerView.ViewHolder {
        View gameInfoView;
        ImageView iviewIcon;
        TextView tviewName;
        TextView tviewTag;
        TextView tviewGiftCount;
        TextView tviewGameType;
        OnlineDownloadButton btnPlay;
        PlayVideoLayout playVideoLayout;
        TextView tviewDesc;
        private RecyclerView recyclerView;

        public RenqiSortViewHolder(@NonNull View itemView) {
            super(itemView);

            gameInfoView = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_renqi_sort_view_game_info);
            iviewIcon = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_renqi_sort_iview_icon);
            tviewName = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_renqi_sort_tview_name);
            tviewTag = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_renqi_sort_tview_tag);
            tviewGiftCount = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_renqi_sort_tview_gift_count);
            tviewGameType = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_renqi_sort_tview_type);
            btnPlay = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_renqi_sort_tview_play);
            playVideoLayout = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_renqi_sort_layout_playVideo);
            tviewDesc = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_renqi_sort_tview_desc);
            // Sets the button's text for the open state. The label string is passed through
            // exactly as written.
            btnPlay.setMsgOpen("开始玩");

            // Reports the click, then starts the web game only for wy_dj_flag 2. For other flag
            // values this listener only reports the click.
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RRenqiSort.Data data = (RRenqiSort.Data) v.getTag();
                    RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getPid(), data.getCat_id(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal data) {

                        }
                    });
                    // The last argument to playWebGame is true when is_jump equals 1.
                    if (data.getWy_dj_flag() == 2) {
                        ActivityUtil.playWebGame(activity, data.getGame_id(), data.getGame_url(),
                                data.getStyle(), false, data.getIs_jump() == 1);
                    }
                }
            });

            // Tapping the info area reports the click and opens the game's detail screen for the
            // game id stored in the tag.
            gameInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RRenqiSort.Data data = (RRenqiSort.Data) v.getTag();
                    RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getPid(), data.getCat_id(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal data) {

                        }
                    });
                    ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
                }
            });

            // The nested list is vertical and uses the shared biwanRenqiSortAdapter, which
            // setRenqiSortDatas fills with every game after the first.
            recyclerView = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_renqi_sort_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
            dividerItemDecoration.setDrawable(context.getDrawable(R.drawable.box7724_main_tab_fragment_btgame_sub1_item_jingpin_games_item_divider_bg));
            recyclerView.setAdapter(biwanRenqiSortAdapter);
        }
    }

    /**
     * New-games row: a horizontal list backed by newGamesTiyanAdapter and a "more" link.
     */
    private class XYTYViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        public XYTYViewHolder(@NonNull View itemView) {
            super(itemView);

            // The "more" link asks the home callback to open the sort screen with -1. It does
            // nothing while no callback has been set.
            itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_xyty_view_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeCallback != null) {
                        homeCallback.toSortUi(-1);
                    }
                }
            });

            recyclerView = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_xyty_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
            dividerItemDecoration.setDrawable(context.getDrawable(R.drawable.box7724_main_tab_fragment_btgame_sub1_item_bz_new_games_item_divider_bg));
            recyclerView.addItemDecoration(dividerItemDecoration);

            // The adapter is created in the constructor and shared, so the list shows whatever
            // setNewGamesTiyanDatas last provided.
            recyclerView.setAdapter(newGamesTiyanAdapter);
        }
    }

    /**
     * Weekly-hot row: a horizontal list backed by weekHotAdapter.
     */
    private class WeekHotViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private DividerItemDecoration dividerItemDecoration21;
        private DividerItemDecoration dividerItemDecoration0;

        public WeekHotViewHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_weekhot_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            dividerItemDecoration21 = new DividerItemDecoration(context, layoutManager.getOrientation());
            dividerItemDecoration21.setDrawable(context.getDrawable(R.drawable.box7724_main_tab_fragment_home_tab_biwan_weekhot_item_divider_bg));
            dividerItemDecoration0 = new DividerItemDecoration(context, layoutManager.getOrientation());
            dividerItemDecoration0.setDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The decoration added here uses a transparent drawable, so it adds gaps between items
            // without drawing a visible line.
            recyclerView.addItemDecoration(dividerItemDecoration0);

            recyclerView.setAdapter(weekHotAdapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    /**
     * A vertical list backed by anliwallAdapter. Its data comes from setAnliwallDatas.
     */
    private class AnliwallViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        public AnliwallViewHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_anliwall_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
            dividerItemDecoration.setDrawable(context.getDrawable(R.drawable.box7724_main_tab_fragment_btgame_sub1_item_jingpin_games_item_divider_bg));
            recyclerView.setAdapter(anliwallAdapter);
        }
    }

    /**
     * Shows up to eight games in two rows of four. subView1 shows items 0 to 3 and subView2 shows
     * items 4 to 7.
     */
    private class SowgrassViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup subView1;
        private ViewGroup subView2;

        public SowgrassViewHolder(@NonNull View itemView) {
            super(itemView);

            subView1 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_sowgrass_view1);
            subView2 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_sowgrass_view2);

            // Splits the screen width into four square logos after taking off 10dp of padding on
            // each side and five 17dp gaps. If dip2px(10) is 30 and dip2px(17) is 51 on a 1080px
            // screen, w is (1080 - 60 - 255) / 4 = 191 after integer division.
            int w = (activity.getResources().getDisplayMetrics().widthPixels
                    - DensityUtil.dip2px(activity, 10) * 2
                    - DensityUtil.dip2px(activity, 17) * 5) / 4;

            // The layout is expected to hold at least four children in each row. Each child's logo
            // is sized to w by w, and every child gets the shared click listener.
            for (int i = 0; i < 4; i++) {
                ImageView iviewGameLogo = subView1.getChildAt(i).findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_sowgrass_item_iview_game_logo);
                iviewGameLogo.getLayoutParams().width = w;
                iviewGameLogo.getLayoutParams().height = w;
                iviewGameLogo.requestLayout();

                subView1.getChildAt(i).setOnClickListener(gameItemOnClickListener);
            }

            for (int i = 0; i < 4; i++) {
                ImageView iviewGameLogo = subView2.getChildAt(i).findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_sowgrass_item_iview_game_logo);
                iviewGameLogo.getLayoutParams().width = w;
                iviewGameLogo.getLayoutParams().height = w;
                iviewGameLogo.requestLayout();

                subView2.getChildAt(i).setOnClickListener(gameItemOnClickListener);
            }
        }

        /**
         * Reads the game from the clicked child's tag, which setDatas stores, then reports the
         * click and opens the detail screen.
         */
        private View.OnClickListener gameItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RSowgrass.Data data = (RSowgrass.Data) v.getTag();
                RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getPid(), data.getCat_id(), new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal data) {

                    }
                });
                ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
            }
        };

        /**
         * With four items or fewer, the second row is removed entirely. The first row's unused
         * slots only become INVISIBLE, so the four columns keep their alignment.
         */
        public void setDatas() {
            subView2.setVisibility(sowgrassDatas.size() > 4 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < 4; i++) {
                View view = subView1.getChildAt(i);
                // Slot i shows item i. For example, 3 items fill slots 0 to 2 and leave slot 3
                // blank but still taking space.
                view.setVisibility(i < sowgrassDatas.size() ? View.VISIBLE : View.INVISIBLE);
                if (i < sowgrassDatas.size()) {
                    ImageView iviewGameLogo = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_sowgrass_item_iview_game_logo);
                    RSowgrass.Data data = sowgrassDatas.get(i);
                    if (isRightUrl(data.getGame_logo())) {
                        Glide.with(context).load(data.getGame_logo()).into(iviewGameLogo);
                    } else {
                        iviewGameLogo.setImageResource(R.drawable.ic_launcher);
                    }
                    TextView tviewGameName = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_sowgrass_item_tview_game_name);
                    tviewGameName.setText(data.getGame_name());
                    view.setTag(data);
                }
            }

            // The second row maps slot i to item i + 4. With 6 items it fills slots 0 and 1 and
            // blanks slots 2 and 3, and items past the eighth are not drawn.
            for (int i = 0; i < 4; i++) {
                View view = subView2.getChildAt(i);
                view.setVisibility(i+4 < sowgrassDatas.size() ? View.VISIBLE : View.INVISIBLE);
                if (i+4 < sowgrassDatas.size()) {
                    ImageView iviewGameLogo = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_sowgrass_item_iview_game_logo);
                    RSowgrass.Data data = sowgrassDatas.get(i + 4);
                    if (isRightUrl(data.getGame_logo())) {
                        Glide.with(context).load(data.getGame_logo()).into(iviewGameLogo);
                    } else {
                        iviewGameLogo.setImageResource(R.drawable.ic_launcher);
                    }
                    TextView tviewGameName = view.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_sowgrass_item_tview_game_name);
                    tviewGameName.setText(data.getGame_name());
                    view.setTag(data);
                }
            }
        }
    }

    /**
     * All-play section: three tabs select a list, the first three games of that list fill fixed
     * slots, and the rest go to allplayAdapter's vertical list.
     */
    private class AllPlayViewHolder extends RecyclerView.ViewHolder {
        private View sortView1;
        private View sortView2;
        private View sortView3;
        private ImageView sortIviewLogo1;
        private ImageView sortIviewLogo2;
        private ImageView sortIviewLogo3;
        private TextView sortTviewName1;
        private TextView sortTviewName2;
        private TextView sortTviewName3;
        private TextView sortTviewTag1;
        private TextView sortTviewTag2;
        private TextView sortTviewTag3;
        private OnlineDownloadButton sortBtnPlay1;
        private OnlineDownloadButton sortBtnPlay2;
        private OnlineDownloadButton sortBtnPlay3;
        private RecyclerView recyclerView;

        /**
         * Tab visuals, indexed 0 to 2 for H5, BT and Jinpin. doClick turns the visuals for the
         * chosen index on and the rest off.
         */
        private final View[] viewTabsLeft = new View[3];
        private final View[] viewTabsRight = new View[3];
        private final View[] viewTabLines = new View[3];
        private final TextView[] tviewTabs = new TextView[3];

        public AllPlayViewHolder(@NonNull View itemView) {
            super(itemView);

            View layoutH5 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_tab_h5);
            viewTabsLeft[0] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_iview_tab_h5_left);
            tviewTabs[0] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_tview_tab_h5);
            viewTabsRight[0] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_iview_tab_h5_right);
            viewTabLines[0] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_tab_h5_line);

            View layoutBT = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_tab_bt);
            viewTabsLeft[1] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_iview_tab_bt_left);
            tviewTabs[1] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_tview_tab_bt);
            viewTabsRight[1] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_iview_tab_bt_right);
            viewTabLines[1] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_tab_bt_line);

            View layoutJingpin = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_tab_jingpin);
            viewTabsLeft[2] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_iview_tab_jingpin_left);
            tviewTabs[2] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_tview_tab_jingpin);
            viewTabsRight[2] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_iview_tab_jingpin_right);
            viewTabLines[2] = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_tab_jingpin_line);

            // All three tab containers share one listener, which tells them apart by view id.
            layoutH5.setOnClickListener(tabClick);
            layoutBT.setOnClickListener(tabClick);
            layoutJingpin.setOnClickListener(tabClick);

            sortView1 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_1);
            sortView2 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_2);
            sortView3 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_3);

            sortIviewLogo1 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_iview_logo_1);
            sortIviewLogo2 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_iview_logo_2);
            sortIviewLogo3 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_iview_logo_3);

            sortTviewName1 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_tview_name_1);
            sortTviewName2 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_tview_name_2);
            sortTviewName3 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_tview_name_3);

            sortTviewTag1 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_tview_ext_tag_1);
            sortTviewTag2 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_tview_ext_tag_2);
            sortTviewTag3 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_tview_ext_tag_3);

            sortBtnPlay1 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_btn_play_1);
            sortBtnPlay2 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_btn_play_2);
            sortBtnPlay3 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_btn_play_3);

            // The slot views open details, and the slot play buttons may launch a web game. Both
            // read their game from the tag that setData stores.
            sortView1.setOnClickListener(sortViewClick);
            sortView2.setOnClickListener(sortViewClick);
            sortView3.setOnClickListener(sortViewClick);
            sortBtnPlay1.setClickListener1(sortBtnPlayClick);
            sortBtnPlay2.setClickListener1(sortBtnPlayClick);
            sortBtnPlay3.setClickListener1(sortBtnPlayClick);

            // The vertical list is backed by allplayAdapter, which receives allPlayDatas, meaning
            // everything past the third game.
            recyclerView = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
            dividerItemDecoration.setDrawable(context.getDrawable(R.drawable.box7724_main_tab_fragment_btgame_sub1_item_jingpin_games_item_divider_bg));
            recyclerView.setAdapter(allplayAdapter);
        }

        /**
         * Fills up to three slots. A slot with no matching game gets null tags, so its click
         * listeners return early.
         */
        protected void setData(List<RAllPlay.Data> datas) {
            if (datas.size() > 0) {
                setData(datas.get(0), sortView1, sortIviewLogo1, sortTviewName1, sortTviewTag1, sortBtnPlay1);
            } else {
                // Only the tags are cleared here, and the slot's images and text are left as they
                // are.
                sortView1.setTag(null);
                sortBtnPlay1.setTag(null);
            }
            if (datas.size() > 1) {
                setData(datas.get(1), sortView2, sortIviewLogo2, sortTviewName2, sortTviewTag2, sortBtnPlay2);
            } else {
                sortView2.setTag(null);
                sortBtnPlay2.setTag(null);
            }
            if (datas.size() > 2) {
                setData(datas.get(2), sortView3, sortIviewLogo3, sortTviewName3, sortTviewTag3, sortBtnPlay3);
            } else {
                sortView3.setTag(null);
                sortBtnPlay3.setTag(null);
            }

            // the first three games are shown above, the list gets the rest
            allPlayDatas.clear();
            // For example, with 5 games the list receives items 3 and 4. With 3 or fewer it
            // receives an empty list, because the clear above has already run.
            if (datas != null && datas.size() > 3) {
                allPlayDatas.addAll(datas);
                allPlayDatas.remove(0);
                allPlayDatas.remove(0);
                allPlayDatas.remove(0);
            }
            // The same allPlayDatas instance is passed on every bind, so what this adapter holds
            // depends on how allplayAdapter.setData treats that list.
            allplayAdapter.setData(allPlayDatas);
        }

        /**
         * Fills one slot from one game. A null game leaves the slot unchanged, and an empty logo
         * string falls back to the default icon.
         */
        private void setData(RAllPlay.Data data, View sortView, ImageView sortIviewLogo, TextView sortTviewName, TextView sortTviewTag, OnlineDownloadButton sortBtnPlay) {
            if (data == null) {
                return;
            }
            if (data.getGame_logo().length() > 0) {
                Glide.with(context).load(data.getGame_logo()).into(sortIviewLogo);
            } else {
                sortIviewLogo.setImageResource(R.drawable.ic_default);
            }

            sortTviewName.setText(data.getGame_name());

            sortTviewTag.setText(data.getExt_tag());

            // Both the slot and its button carry the game in their tag, so each click listener can
            // find it.
            sortView.setTag(data);
            sortBtnPlay.setTag(data);
            sortBtnPlay.setDownloadInfo(data.getWy_dj_flag() == 2,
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
         * Ignores slots with no game, otherwise reports the click and opens the game's detail
         * screen.
         */
        private View.OnClickListener sortViewClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RAllPlay.Data data = (RAllPlay.Data) v.getTag();
                if (data == null) {
                    return;
                }
                RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getPid(), data.getCat_id(), new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal data) {

                    }
                });
                ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
            }
        };

        /**
         * Ignores empty slots. Otherwise it reports the click and launches the web game only when
         * wy_dj_flag is 2, passing true as the last argument when is_jump is 1.
         */
        private View.OnClickListener sortBtnPlayClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RAllPlay.Data data = (RAllPlay.Data) v.getTag();
                if (data == null) {
                    return;
                }
                RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getPid(), data.getCat_id(), new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal readData) {

                    }
                });
                if (data.getWy_dj_flag() == 2) {
                    ActivityUtil.playWebGame(activity, data.getGame_id(), data.getGame_url(),
                            data.getStyle(), false, data.getIs_jump() == 1);
                }
            }
        };

        /**
         * Maps the H5 container to index 0, BT to 1 and Jinpin to 2. Clicks from any other id are
         * ignored.
         */
        private View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_tab_h5) {
                    doClick(0);
                } else if (v.getId() == R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_tab_bt) {
                    doClick(1);
                } else if (v.getId() == R.id.box7724_main_tab_fragment_home_tab_biwan_all_play_view_tab_jingpin) {
                    doClick(2);
                }
            }
        };

        /**
         * Updates the shared allPlayType, redraws the tab visuals, asks for data if the chosen tab
         * is still empty, and then rebinds. Index 1, for example, sets allPlayType to 2.
         */
        private void doClick(int index) {
            // Index to type is always index plus one. An unexpected index falls back to type 1,
            // but the visual loop below still uses the raw index.
            if (index == 0) {
                allPlayType = 1;
            } else if (index == 1) {
                allPlayType = 2;
            } else if (index == 2) {
                allPlayType = 3;
            } else {
                allPlayType = 1;
            }

            // The active tab gets the darker color and a bold typeface, and the others use the
            // lighter color and the normal typeface.
            int colorActive = Color.parseColor("#111111");
            int colorInactive = Color.parseColor("#333333");
            // Every tab's left and right views and its underline are visible only for the selected
            // index, and INVISIBLE otherwise so the tab widths stay the same.
            for (int i = 0; i < viewTabsLeft.length; i++) {
                viewTabsLeft[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
                tviewTabs[i].setTextColor(i == index ? colorActive : colorInactive);
                tviewTabs[i].setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                viewTabsRight[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
                viewTabLines[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
            }

            // A load is requested only when the chosen tab's list is empty. Its result is expected
            // to come back through setAllPlayDatas, which fills the list for the now-current
            // allPlayType.
            if (index == 0 && allPlayH5Datas.size() == 0 && loadAllPlayDataCallback != null) {
                loadAllPlayDataCallback.loadData();
            } else if (index == 1 && allPlayBTDatas.size() == 0 && loadAllPlayDataCallback != null) {
                loadAllPlayDataCallback.loadData();
            } else if (index == 2 && allPlayJinpinDatas.size() == 0 && loadAllPlayDataCallback != null) {
                loadAllPlayDataCallback.loadData();
            }

            // Rebinding the adapter runs onBindViewHolder again, which then reads the list for the
            // new allPlayType.
            notifyDataSetChanged();
        }
    }

    /**
     * Header row: a looping, auto-advancing carousel with scale effects, plus shortcut buttons
     * that report their click type before navigating.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {
        /**
         * Mirrors the pager's scroll state. The auto-advance runnable only moves the pager while
         * this is idle.
         */
        private int viewPagerState = 0;
        private ViewPager viewPager;
        private Handler handler;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);

            // The handler is bound to the main looper, so the auto-advance runnable always runs on
            // the UI thread.
            handler = new Handler(Looper.getMainLooper());

            viewPager = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_viewPager);
            // The pager is as wide as the screen minus 25dp on each side. For example, a width of
            // 930px gives a height of (int)(930 × 0.563) = 523.
            int w = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 25) * 2;
            viewPager.getLayoutParams().width = w;
            viewPager.getLayoutParams().height = (int) (w * 0.563f);
            viewPager.requestLayout();
            // Keeps up to ten neighboring pages alive on each side, so the pages next to the
            // current one stay drawn while the transformer scales them.
            viewPager.setOffscreenPageLimit(10);
            viewPager.setPageMargin(DensityUtil.dip2px(context, 8));
            viewPager.setAdapter(headPagerAdapter);
            // Setting the first argument to true makes the pages draw in reverse order, and
            // ScalePagerTransformer shrinks and shifts the pages that are away from the center.
            viewPager.setPageTransformer(true, new ScalePagerTransformer());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Reports the color of each newly selected page to colorCallback, and does nothing
                // when no callback has been set.
                @Override
                public void onPageSelected(int position) {
                    if (colorCallback != null) {
                        printMessage("onPageSelected position " + position);
                        colorCallback.onColor(headPagerAdapter.getItemColor(position));
                    }
                }

                // When scrolling stops on the first or the last page, the pager jumps to the
                // middle without animation, so the user can keep scrolling in both directions.
                // With 5000 pages, it jumps to 2500.
                @Override
                public void onPageScrollStateChanged(int state) {
                    viewPagerState = state;
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 || viewPager.getCurrentItem() == 0) {
                            viewPager.setCurrentItem(viewPager.getAdapter().getCount() / 2, false);
                        }
                    }
                }
            });

            // The touch listener pauses auto-advance while a finger is down or moving.
            viewPager.setOnTouchListener(mOnTouchListener);

            // The timer starts when the header is attached and is removed when it is detached, so
            // an off-screen header does not keep reposting.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    toRun();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(run);
                }
            });

            // Each shortcut first reports its click type through uploadClickTabEvent. This one
            // then sends a broadcast with a fixed action string.
            itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_h5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadClickTabEvent(v.getId());
                    activity.sendBroadcast(new Intent("action_com.renledex.browser.newfram.module.main.MainActivity_click_tab_online_play"));
                }
            });
            itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_djq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadClickTabEvent(v.getId());
                    ActivityUtil.toCouponActivity(activity, 1, 3);
                }
            });
            itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_01z).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadClickTabEvent(v.getId());
                    ActivityUtil.toGame01zkActivity(activity, 1);
                }
            });


            // The jpsy shortcut and its divider are always hidden here, although a click listener
            // is still attached.
            itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_left_line_jpsy).setVisibility(View.GONE);
            View jpsyView = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_jpsy);
            jpsyView.setVisibility(View.GONE);
            jpsyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadClickTabEvent(v.getId());
                    activity.sendBroadcast(new Intent("action_com.renledex.browser.newfram.module.main.MainActivity_click_tab_sy"));
                }
            });

            // The sqk shortcut and its divider show only while the application's showWeekMonthCard
            // flag is true when the holder is created.
            itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_left_line_sqk).setVisibility(Game7724Application.app.showWeekMonthCard ? View.VISIBLE : View.GONE);
            View sqkView = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_sqk);
            sqkView.setVisibility(Game7724Application.app.showWeekMonthCard ? View.VISIBLE : View.GONE);
            sqkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadClickTabEvent(v.getId());
                    activity.startActivity(new Intent(activity, SaveMoneyActivity.class));
                }
            });

            // Opens the member score screen right away when the user is logged in.
            itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_act).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadClickTabEvent(v.getId());
                    // When logged out, a listener is registered first and the login screen is
                    // opened, with 3 passed to both calls. The score screen opens only if the user
                    // really is logged in when that listener runs.
                    if (!Game7724Application.app.getLoginData().isLogin()) {
                        Game7724Application.app.addLoginNextListener(3, new LoginNextListener() {
                            @Override
                            public void onCallback(int loginType) {
                                if (Game7724Application.app.getLoginData().isLogin()) {
                                    activity.startActivity(new Intent(activity, MermberScoreActivity.class));
                                }
                            }
                        });
                        ActivityUtil.toLoginActivity(activity, 3);
                        return;
                    }

                    activity.startActivity(new Intent(activity, MermberScoreActivity.class));
                }
            });
        }

        /**
         * Stops auto-advance on down, move and pointer-down actions, and restarts it on every
         * other action such as up or cancel.
         */
        private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    handler.removeCallbacks(run);
                } else {
                    toRun();
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles the
                // swipe itself.
                return false;
            }
        };

        /**
         * Advances the carousel by one page every three seconds. It always reposts itself, so only
         * toRun and detach should add or remove it.
         */
        public Runnable run = new Runnable() {
            int index = 0;

            @Override
            public void run() {
                // A tick that comes during a drag or a settle does not move the pager, but it
                // still reposts, so the loop continues.
                if (viewPagerState == ViewPager.SCROLL_STATE_IDLE) {
                    index = viewPager.getCurrentItem();
                    index++;
                    // Moving past the last page wraps to the middle. For example, with 5000 pages,
                    // going from 4999 to 5000 becomes 2500.
                    if (index > viewPager.getAdapter().getCount() - 1) {
                        index = viewPager.getAdapter().getCount() / 2;
                    }
                    LogHelper.e("", "viewPagerState index " + index);
                    viewPager.setCurrentItem(index, true);
                }
                LogHelper.e("", "viewPagerState " + viewPagerState);

                // Reposting from inside run keeps a single chain going. toRun removes any pending
                // copy before posting a new one.
                handler.postDelayed(this, 3000);
            }
        };

        /**
         * Removing before posting means repeated calls from binding, attaching and touches leave
         * only one pending tick, three seconds later.
         */
        public void toRun() {
            handler.removeCallbacks(run);
            handler.postDelayed(run, 3000);
        }

        /**
         * Maps each shortcut's view id to a report type: 5 for h5, 6 for djq, 7 for 01z, 8 for
         * jpsy, 9 for act and 14 for sqk.
         */
        private void uploadClickTabEvent(int vid) {
            int apiType = -1;
            if (vid == R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_h5) {
                apiType = 5;
            } else if (vid ==R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_djq) {
                apiType = 6;
            } else if (vid ==R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_01z) {
                apiType = 7;
            } else if (vid ==R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_jpsy) {
                apiType = 8;
            } else if (vid ==R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_act) {
                apiType = 9;
            } else if (vid ==R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_sqk) {
                apiType = 14;
            }

        // Unknown ids keep the value -1 and send nothing. The report's response is ignored.
        if (apiType != -1) RequestHelper.getInstance().clickHome(apiType, 0, new IHttpCallback<RNormal2>() {
                @Override
                public void onCallback(RNormal2 data) {

                }
            });
        }

        /**
         * Shrinks pages as they move away from the center and shifts them inward, so the
         * neighboring pages peek in beside the current one.
         */
        class ScalePagerTransformer implements ViewPager.PageTransformer {
            private final float MIN_SCALE = 0.82f;
            private final float MIN_ALPHA = 0.5f;

            @Override
            public void transformPage(View page, float position) {
                // The pivot is the page's center, so scaling shrinks the page evenly on all sides
                // instead of toward a corner.
                float pageHeight = page.getHeight();
                float pageWidth = page.getWidth();
                float scaleFactor = MIN_SCALE;
                if (Math.abs(position) > 1) {
                    scaleFactor = MIN_SCALE;
                } else {
                    // Scale runs linearly from 1 at the center to MIN_SCALE at one page away. At
                    // position ±0.5 it is 0.82 + 0.5 × 0.18 = 0.91, and beyond ±1 it stays at
                    // 0.82.
                    scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (1.0f - MIN_SCALE);
                }

                // This is half of the width lost by scaling. For a 900px page at scale 0.82, it is
                // 900 × 0.18 / 2 = 81px.
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;

                float transX = horzMargin;
                page.setPivotX(0.5f * pageWidth);
                page.setPivotY(0.5f * pageHeight);
                // Pages on the left, with negative positions, shift right, and pages on the right
                // shift left. Both move toward the center by the width they lost.
                if (position < 0) {
                    page.setTranslationX(transX);
                } else {
                    page.setTranslationX(-transX);
                }

                // Width and height use the same factor, so the page keeps its aspect ratio.
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        }
    }
}
