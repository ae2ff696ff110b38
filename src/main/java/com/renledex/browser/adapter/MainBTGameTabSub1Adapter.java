/*
 * Builds a vertically stacked BT games list with up to five sections, in fixed order: a header
 * with an auto-advancing ViewPager and five menu shortcuts, then jinping, hot recommend, BZ new
 * games and HZYX rows. Each row after the header appears only when its list is non-empty. The host
 * pushes data through the set and add methods. These fill the outer class's lists and notify both
 * this adapter and the nested per-section adapters, which read those same lists directly. Item
 * clicks are reported through RequestHelper and open screens through ActivityUtil. Load-more and
 * menu actions go back to the host through ICallback, which setCallback must supply.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.activity.BTRankingActivity;
import com.renledex.browser.activity.ClassifyAllActivity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.module.main.gift.MainGiftActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RMainBTGamesTabSub1BZNewGames;
import com.renledex.browser.request.RMainBTGamesTabSub1HZYXGames;
import com.renledex.browser.request.RMainBTGamesTabSub1HotGameRecommend;
import com.renledex.browser.request.RMainBTGamesTabSub1JinpingGames;
import com.renledex.browser.request.RNormal;
import com.renledex.browser.request.RTopBTGames;
import com.renledex.browser.widget.HProgressBar;
import com.renledex.browser.widget.OnlineDownloadButton;
import com.renledex.browser.widget.PlayVideoLayout;
import com.renledex.browser.widget.TagsView;

import java.util.ArrayList;
import java.util.List;

public class MainBTGameTabSub1Adapter extends MyBaseAdapter {
    /**
     * Host-side hooks. The two load-more methods are fired by the "more" views in the hot
     * recommend and HZYX rows. toNewGame is fired by the header menu and by the BZ link.
     * getFActivity supplies the Activity used to start the ranking, gift and event screens. A null
     * callback, or a null activity, makes those clicks do nothing.
     */
    public static interface ICallback {
        public void toLoadMoreForHotRecommend();

        public void toNewGame();

        public void toLoadMoreForHZYX();

        public Activity getFActivity();
    }


    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder. Zero is not
     * among them; getItemViewType returns it for a position that matches no section.
     */
    private final int VIEW_TYPE_TOP = 1;
    private final int VIEW_TYPE_JINPING_GAMES = 2;
    private final int VIEW_TYPE_HOT_RECOMMEND = 3;
    private final int VIEW_TYPE_BZ_NEW_GAMES = 4;
    private final int VIEW_TYPE_HZYX_GAMES = 5;


    /**
     * Header pages come from this separate pager adapter, not from the section lists below.
     */
    private MainBTGameTabSub1HeadPagerAdapter headPagerAdapter;
    /**
     * Section lists are final and are only cleared and refilled. Because the nested adapters read
     * them directly, those adapters always see the current contents without being rebuilt.
     */
    private final List<RMainBTGamesTabSub1JinpingGames.Data> jinpingGames = new ArrayList<>();
    private final List<RMainBTGamesTabSub1HotGameRecommend.Data> hotRecommendDatas = new ArrayList<>();
    private final List<RMainBTGamesTabSub1BZNewGames.Data> bzNewGames = new ArrayList<>();
    private final List<RMainBTGamesTabSub1HZYXGames.Data> hzyxGames = new ArrayList<>();
    /**
     * Nested adapters are created once and reused across every rebind of their rows. Their hasMore
     * flags and activity therefore survive outer refreshes.
     */
    private JinpingGamesAdapter jinpingGamesAdapter;
    private HotRecommendAdapter hotRecommendAdapter;
    private BZNewGamesAdapter bzNewGamesAdapter;
    private HZYXGamesAdapter hzyxGamesAdapter;
    private ICallback callback;
    /**
     * ViewPager of the most recently bound header holder. It stays null until the header row is
     * first bound, so setHeadPagerDatas can only recenter after that.
     */
    private ViewPager viewPager;

    /**
     * All nested adapters exist before any holder is created, because some holder constructors
     * attach them at once.
     */
    public MainBTGameTabSub1Adapter(Context context) {
        super(context);
        headPagerAdapter = new MainBTGameTabSub1HeadPagerAdapter(context);
        jinpingGamesAdapter = new JinpingGamesAdapter();
        hotRecommendAdapter = new HotRecommendAdapter();
        bzNewGamesAdapter = new BZNewGamesAdapter();
        hzyxGamesAdapter = new HZYXGamesAdapter();
    }


    /**
     * Only the hot recommend adapter receives the activity, which it passes to each row's download
     * button. HZYX rows pass the adapter's context instead.
     */
    public void setActivity(Activity activity) {
        hotRecommendAdapter.setActivity(activity);
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * Recenters the header on its middle page so the user can swipe both ways from the start. For
     * example, a pager count of 10 selects item 5.
     */
    public void setHeadPagerDatas(List<RTopBTGames.Data> datas) {
        headPagerAdapter.setDatas(datas);
        if (viewPager != null) viewPager.setCurrentItem(headPagerAdapter.getCount() / 2);
    }

    /**
     * Clears first, so null or empty input leaves the section with no data. getItemCount then
     * drops the jinping row and every later row moves up one position. Both adapters are notified:
     * this one because a row may appear or vanish, the inner one because its items changed.
     */
    public void setJingpinDatas(List<RMainBTGamesTabSub1JinpingGames.Data> datas) {
        jinpingGames.clear();
        if (datas == null || datas.size() == 0) {
            this.notifyDataSetChanged();
            jinpingGamesAdapter.notifyDataSetChanged();
            return;
        }
        jinpingGames.addAll(datas);
        jinpingGamesAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * Each item is prepared with updatePartData before it is stored. Only the outer adapter is
     * notified. Rebinding the hot row calls setAdapter with hotRecommendAdapter again, which makes
     * the inner list read hotRecommendDatas afresh.
     */
    public void setHotRecommendDatas(List<RMainBTGamesTabSub1HotGameRecommend.Data> datas) {
        hotRecommendDatas.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        for (RMainBTGamesTabSub1HotGameRecommend.Data data : datas) {
            data.updatePartData(context);
        }

        hotRecommendDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends a load-more page without clearing. Null or empty input is ignored, leaving the list
     * untouched. Only the inner adapter is notified, so the outer row count is not recomputed
     * here.
     */
    public void addHotRecommendDatas(List<RMainBTGamesTabSub1HotGameRecommend.Data> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (RMainBTGamesTabSub1HotGameRecommend.Data data : datas) {
            data.updatePartData(context);
        }
        hotRecommendDatas.addAll(datas);
        hotRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * Only null takes the early path; an empty list is added as it is. getItemCount counts the BZ
     * row only when bzNewGames is non-empty, so the row still disappears in that case.
     */
    public void setBZNewGamesDatas(List<RMainBTGamesTabSub1BZNewGames.Data> datas) {
        bzNewGames.clear();
        if (datas == null) {
            this.notifyDataSetChanged();
            bzNewGamesAdapter.notifyDataSetChanged();
            return;
        }
        bzNewGames.addAll(datas);
        bzNewGamesAdapter.notifyDataSetChanged();

        notifyDataSetChanged();
    }

    /**
     * While preparing items with updatePartData, logs each game name through printMessage between
     * marker lines. The outer notify rebinds the HZYX row, whose card shows hzyxGames.get(0). The
     * inner notify refreshes the remaining games below it.
     */
    public void setHZYXDatas(List<RMainBTGamesTabSub1HZYXGames.Data> datas) {
        hzyxGames.clear();
        if (datas == null || datas.size() == 0) {
            this.notifyDataSetChanged();
            hzyxGamesAdapter.notifyDataSetChanged();
            return;
        }
        printMessage("=========画质优选 set==============");
        for (RMainBTGamesTabSub1HZYXGames.Data data : datas) {
            data.updatePartData(context);
            printMessage(data.getGame_name());
        }
        printMessage("==============================");
        hzyxGames.addAll(datas);

        notifyDataSetChanged();
        hzyxGamesAdapter.notifyDataSetChanged();
    }

    /**
     * New games go after the current last one, so the card game at index 0 stays the same. Only
     * the inner adapter, which shows index 1 onward, needs to be notified.
     */
    public void addHZYXDatas(List<RMainBTGamesTabSub1HZYXGames.Data> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        printMessage("=========画质优选 add==============");
        for (RMainBTGamesTabSub1HZYXGames.Data data : datas) {
            data.updatePartData(context);
            printMessage(data.getGame_name());
        }
        printMessage("==============================");
        hzyxGames.addAll(datas);
        hzyxGamesAdapter.notifyDataSetChanged();
    }

    /**
     * Sets whether the last hot row shows its "more" view. setHasMore redraws the inner list at
     * once.
     */
    public void setHasMoreOfHotRecommendDatas(boolean hasMore) {
        hotRecommendAdapter.setHasMore(hasMore);
    }

    /**
     * Same switch for the last HZYX list row.
     */
    public void setHasMoreOfHZYXGamesData(boolean hasMore) {
        hzyxGamesAdapter.setHasMore(hasMore);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates its own section layout into a matching holder. A type outside
        // the five constants reaches the final null return.
        if (viewType == VIEW_TYPE_TOP) {
            return new TopViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .box7724_main_tab_fragment_btgame_sub1_item_top, parent, false));
        } else if (viewType == VIEW_TYPE_JINPING_GAMES) {
            return new JinpingGameViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .box7724_main_tab_fragment_btgame_sub1_item_jinpin_games, parent, false));
        } else if (viewType == VIEW_TYPE_HOT_RECOMMEND) {
            return new HotRecommendViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .box7724_main_tab_fragment_btgame_sub1_item_hot_recommend, parent, false));

        } else if (viewType == VIEW_TYPE_BZ_NEW_GAMES) {
            return new BZNewGameViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .box7724_main_tab_fragment_btgame_sub1_item_bz_new_games, parent, false));

        } else if (viewType == VIEW_TYPE_HZYX_GAMES) {
            return new HZYXGameViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Most rows need no per-position data because each nested adapter reads the shared lists.
        // The branches only reattach adapters and, for HZYX, fill the card.
        if (holder instanceof TopViewHolder) {
            TopViewHolder viewHolder = (TopViewHolder) holder;
            // Reattaching headPagerAdapter and recentering runs on every rebind; a pager count of
            // 8, for example, lands on item 4. The holder's pager is kept for setHeadPagerDatas,
            // and toRun restarts auto-advance.
            viewHolder.viewPager.setAdapter(headPagerAdapter);
            viewHolder.viewPager.setCurrentItem(headPagerAdapter.getCount() / 2);
            viewPager = viewHolder.viewPager;
            viewHolder.toRun();
        } else if (holder instanceof JinpingGameViewHolder) {
            // Jinping and BZ holders attach their adapters in their constructors, so binding has
            // nothing to set for them.
            JinpingGameViewHolder viewHolder = (JinpingGameViewHolder) holder;
        } else if (holder instanceof HotRecommendViewHolder) {
            HotRecommendViewHolder viewHolder = (HotRecommendViewHolder) holder;
            viewHolder.recyclerView.setAdapter(hotRecommendAdapter);
        } else if (holder instanceof BZNewGameViewHolder) {
            BZNewGameViewHolder viewHolder = (BZNewGameViewHolder) holder;
        } else if (holder instanceof HZYXGameViewHolder) {
            HZYXGameViewHolder viewHolder = (HZYXGameViewHolder) holder;
            // The first HZYX game fills the large card. The tag lets the card's click listener
            // find the game shown.
            RMainBTGamesTabSub1HZYXGames.Data data = hzyxGames.get(0);
            viewHolder.cardView.setTag(data);
            // Logos that isRightUrl rejects show the launcher icon instead of being loaded.
            if (this.isRightUrl(data.getGame_logo()))
                Glide.with(context).load(data.getGame_logo()).into(viewHolder.iviewIcon);
            else viewHolder.iviewIcon.setImageResource(R.drawable.ic_launcher);
            viewHolder.tviewName.setText(data.getGame_name());
            viewHolder.tviewFen.setText(data.getStar_level());
            viewHolder.tviewType.setText(data.getGame_type());
            // The open time is written with its suffix, then the view is hidden when the open time
            // is empty, so a lone suffix never shows.
            viewHolder.tviewOpenTime.setText(data.getOpenTime() + " 新服");
            viewHolder.tviewOpenTime.setVisibility(data.getOpenTime().isEmpty() ? View.GONE : View
                    .VISIBLE);
            viewHolder.playVideoLayout.setVideoUrl(data.getVideo(), data.getImg());
            // An empty short description is replaced by a fixed placeholder text.
            viewHolder.tviewDesc.setText(data.getShort_desc().isEmpty() ? "暂无描述" : data
                    .getShort_desc());
            // The inner list holds only the games after the first, so it is hidden when there is
            // just one. For example, with 3 games the card shows game 0 and the list shows games 1
            // and 2.
            viewHolder.recyclerView.setVisibility(hzyxGames.size() > 1 ? View.VISIBLE : View.GONE);
            viewHolder.recyclerView.setAdapter(hzyxGamesAdapter);
        }
    }

    /**
     * One header row always, plus one row per non-empty section. For example, jinping empty and
     * the other three filled gives 1 + 0 + 1 + 1 + 1 = 4. This must stay in step with
     * getItemViewType.
     */
    @Override
    public int getItemCount() {
        return 1 + (jinpingGames.size() > 0 ? 1 : 0) + (hotRecommendDatas.size() > 0 ? 1 : 0) +
                (bzNewGames.size() > 0 ? 1 : 0) + (hzyxGames.size() > 0 ? 1 : 0);
    }

    /**
     * Each section's position is 1 plus the number of earlier non-empty sections. With jinping
     * empty and the rest filled: 0 is top, 1 is hot, 2 is BZ, 3 is HZYX. Changing the section
     * order means changing every condition here and in getItemCount together.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TOP;
        } else if (jinpingGames.size() > 0 && position == 1) {
            return VIEW_TYPE_JINPING_GAMES;
        } else if (hotRecommendDatas.size() > 0 && position == 1 + (jinpingGames.size() > 0 ?
                1 : 0)) {
            return VIEW_TYPE_HOT_RECOMMEND;
        } else if (bzNewGames.size() > 0 && position == 1 + (hotRecommendDatas.size() > 0 ? 1 : 0) +
                (jinpingGames.size() > 0 ? 1 : 0)) {
            return VIEW_TYPE_BZ_NEW_GAMES;
        } else if (hzyxGames.size() > 0 && position == 1 + (hotRecommendDatas.size() > 0 ? 1 : 0) +
                (jinpingGames.size() > 0 ? 1 : 0) + (bzNewGames.size() > 0 ? 1 : 0)) {
            return VIEW_TYPE_HZYX_GAMES;
        }

        return 0;
    }

    /**
     * Base-class hook answered with a fresh empty list on each call. This adapter's rows come from
     * the section lists, not from BaseApk items.
     */
    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    /**
     * Holder that only wraps its item view, with no child lookups.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Header row holder. It sizes the pager and menu icons to the screen, and runs a 3000 ms
     * auto-advance on the main looper. The advance pauses while touched and stops when the row is
     * detached.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {
        /**
         * Last scroll state reported by the pager. run advances only when this is idle, so an
         * automatic step never interrupts a drag or a settling scroll.
         */
        private int viewPagerState = 0;
        /**
         * The handler is bound to the main looper because run changes the ViewPager, which has to
         * happen on the UI thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private ViewPager viewPager;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_top_viewPager);
            // The offscreen limit of 3 keeps nearby pages built; the 6 dp margin separates pages.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageMargin(DensityUtil.dip2px(context, 6f));
            viewPager.setAdapter(headPagerAdapter);
            // Height follows the width left after two 10 dp side gaps. For example, on a 1080 px
            // screen where dip2px(context, 10f) returns 30, the width is 1020 px, and 1020 × 0.767
            // = 782.34 truncates to 782 px.
            int width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil
                    .dip2px(context, 10f) * 2;
            viewPager.getLayoutParams().height = (int) (width * 0.767f);
            viewPager.requestLayout();

            // Sizes the menu icons and wires their click handling, using views already inflated in
            // itemView.
            setMenuViewWidth();

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int
                        positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Stored for run, which skips its step unless this is SCROLL_STATE_IDLE.
                    viewPagerState = state;
                    //滑动停止在最后一项时，跳回第一项
                    if (state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() ==
                            viewPager.getAdapter().getCount() - 1) {
                        // Passing false skips the smooth scroll, so the wrap to page 0 is instant
                        // instead of animating back across every page.
                        viewPager.setCurrentItem(0, false);
                    }
                }
            });
            //设置viewpager的触摸事件
            viewPager.setOnTouchListener(mOnTouchListener);
            // Auto-advance runs only while the header is attached to a window.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // toRun clears any pending run before posting, so attaching right after a bind
                    // does not stack two timers.
                    toRun();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Removing the pending run ends the self-reposting loop. Without this, run
                    // would keep posting against a detached pager.
                    handler.removeCallbacks(run);
                }
            });
        }

        /**
         * Any action other than down, move or second-finger down, such as up or cancel, restarts
         * the timer 3000 ms later. Returning false leaves the event to the ViewPager, so swiping
         * still works.
         */
        private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == event.ACTION_DOWN || event.getActionMasked() == event
                        .ACTION_MOVE || event.getActionMasked() == event.ACTION_POINTER_DOWN) {
                    // 停止切换    把消息队列里面的消息移除
                    handler.removeCallbacks(run);
                } else {
                    handler.removeCallbacks(run);
                    handler.postDelayed(run, 3000);
                }
                return false;
            }
        };
        /**
         * Self-reposting auto-advance step. It reads the current item each time instead of
         * trusting its own index, so manual swipes are respected.
         */
        public Runnable run = new Runnable() {
            private int index = 0;

            @Override
            public void run() {
                if (viewPagerState == ViewPager.SCROLL_STATE_IDLE) {
                    index = viewPager.getCurrentItem();
                    index++;
                    // Wraps past the last page. For example, with a count of 5 and current item 4,
                    // the index becomes 5, exceeds 4 and resets to 0.
                    if (index > viewPager.getAdapter().getCount() - 1) {
                        index = 0;
                    }
                    LogHelper.e("", "viewPagerState index " + index);
                    viewPager.setCurrentItem(index, true);
                }
                // The repost happens whether or not the page moved, so a skipped step is retried
                // on the next tick. The loop ends only through removeCallbacks.
                handler.postDelayed(this, 3000);
            }
        };

        /**
         * Dispatches on the clicked group's id; the five ids match the groups wired in
         * setMenuViewWidth.
         */
        private View.OnClickListener menuOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.box7724_main_tab_fragment_btgame_sub1_item_top_view_fenlei) {
                    // Requires the callback and its activity, yet starts the screen from context
                    // cast to Activity, so context must be an Activity here.
                    if (callback == null || callback.getFActivity() == null) return;
                    ((Activity) context).startActivity(new Intent(context, ClassifyAllActivity
                            .class));
                } else if (v.getId() == R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_top_view_new_game) {
                    // The new game entry only needs the callback, not an activity.
                    if (callback != null) callback.toNewGame();
                } else if (v.getId() == R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_top_view_paihangbang) {
                    if (callback == null || callback.getFActivity() == null) return;
                    Intent it = new Intent(callback.getFActivity(), BTRankingActivity.class);
                    callback.getFActivity().startActivity(it);
                } else if (v.getId() == R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_top_view_libao) {
                    if (callback == null || callback.getFActivity() == null) return;
                    Intent it = new Intent(callback.getFActivity(), MainGiftActivity.class);
                    // The gift screen receives a wy_app extra of 3 and a fixed title.
                    it.putExtra("wy_app", 3);
                    it.putExtra("title", "礼包");
                    callback.getFActivity().startActivity(it);
                } else if (v.getId() == R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_top_view_huodong) {
                    if (callback == null || callback.getFActivity() == null) return;
                    // The event list gets the host activity and the value 3 as passed here.
                    ActivityUtil.toEventListActivity(callback.getFActivity(), 3);
                }
            }
        };

        /**
         * Squares the first child of each of the five menu groups to 0.12258064 of the screen
         * width; a 1080 px screen gives 132 px. The listener is set on the group, so the whole
         * entry is tappable. Each id must resolve to a ViewGroup with at least one child.
         */
        private void setMenuViewWidth() {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels *
                    0.12258064f);

            ViewGroup viewGroup = (ViewGroup) itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_top_view_fenlei);
            View ivew = viewGroup.getChildAt(0);
            ivew.getLayoutParams().width = width;
            ivew.getLayoutParams().height = ivew.getLayoutParams().width;
            ivew.requestLayout();
            viewGroup.setOnClickListener(menuOnClickListener);

            viewGroup = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_item_top_view_new_game);
            ivew = viewGroup.getChildAt(0);
            ivew.getLayoutParams().width = width;
            ivew.getLayoutParams().height = ivew.getLayoutParams().width;
            ivew.requestLayout();
            viewGroup.setOnClickListener(menuOnClickListener);

            viewGroup = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_item_top_view_paihangbang);
            ivew = viewGroup.getChildAt(0);
            ivew.getLayoutParams().width = width;
            ivew.getLayoutParams().height = ivew.getLayoutParams().width;
            ivew.requestLayout();
            viewGroup.setOnClickListener(menuOnClickListener);

            viewGroup = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_item_top_view_libao);
            ivew = viewGroup.getChildAt(0);
            ivew.getLayoutParams().width = width;
            ivew.getLayoutParams().height = ivew.getLayoutParams().width;
            ivew.requestLayout();
            viewGroup.setOnClickListener(menuOnClickListener);

            viewGroup = itemView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_item_top_view_huodong);
            ivew = viewGroup.getChildAt(0);
            ivew.getLayoutParams().width = width;
            ivew.getLayoutParams().height = ivew.getLayoutParams().width;
            ivew.requestLayout();
            viewGroup.setOnClickListener(menuOnClickListener);
        }

        /**
         * Removing before posting keeps one pending run at a time, even though both bind and
         * attach call this. The post runs the first step at once.
         */
        public void toRun() {
            handler.removeCallbacks(run);
            handler.post(run);
        }
    }

    /**
     * Jinping row holder: a horizontal list with a drawable divider. Its adapter is attached once
     * here, so later data changes only need notifies.
     */
    private class JinpingGameViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public JinpingGameViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_jinping_games_RecyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            DividerItemDecoration decoration = new DividerItemDecoration(context, manager
                    .getOrientation());
            decoration.setDrawable(context.getDrawable(R.drawable
                    .box7724_main_tab_fragment_btgame_sub1_item_jingpin_games_item_divider_bg));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(jinpingGamesAdapter);
        }
    }

    /**
     * Hot recommend row holder: a vertical list with the same divider drawable. Its adapter is
     * attached in onBindViewHolder instead of here.
     */
    private class HotRecommendViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public HotRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_hot_recommend_RecyclerView);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            DividerItemDecoration decoration = new DividerItemDecoration(context, manager
                    .getOrientation());
            decoration.setDrawable(context.getDrawable(R.drawable
                    .box7724_main_tab_fragment_btgame_sub1_item_jingpin_games_item_divider_bg));
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * BZ row holder. Its "to new game" link calls toNewGame, the same action as the header menu
     * entry. Its horizontal list gets bzNewGamesAdapter once.
     */
    private class BZNewGameViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public BZNewGameViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_bz_new_games_tview_to_newgame)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) callback.toNewGame();
                        }
                    });

            recyclerView = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_bz_new_games_RecyclerView);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            DividerItemDecoration decoration = new DividerItemDecoration(context, manager
                    .getOrientation());
            decoration.setDrawable(context.getDrawable(R.drawable
                    .box7724_main_tab_fragment_btgame_sub1_item_bz_new_games_item_divider_bg));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(bzNewGamesAdapter);
        }
    }

    /**
     * HZYX row holder: the large card for the first game plus a vertical list for the rest.
     */
    private class HZYXGameViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private ImageView iviewIcon;
        private TextView tviewName;
        private TextView tviewFen;
        private TextView tviewType;
        private TextView tviewOpenTime;
        private PlayVideoLayout playVideoLayout;
        private TextView tviewDesc;
        private RecyclerView recyclerView;

        public HZYXGameViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_cardView);
            iviewIcon = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_iview_icon);
            tviewName = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_tview_name);
            tviewFen = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_tview_fen);
            tviewType = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_tview_type);
            tviewOpenTime = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_tview_openTime);
            playVideoLayout = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_layout_playVideo);
            tviewDesc = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_tview_desc);
            recyclerView = itemView.findViewById(R.id
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_recyclerView);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            DividerItemDecoration decoration = new DividerItemDecoration(context, manager
                    .getOrientation());
            decoration.setDrawable(context.getDrawable(R.drawable
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_item_divider_bg));
            recyclerView.addItemDecoration(decoration);

            // Reads the game stored by onBindViewHolder, reports the click by pid with the
            // response ignored, then opens the detail screen by game id. The cast requires context
            // to be an Activity.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RMainBTGamesTabSub1HZYXGames.Data data = (RMainBTGamesTabSub1HZYXGames.Data) v
                            .getTag();
                    RequestHelper.getInstance().clickAdvertGame(data.getPid(),
                            new IHttpCallback<RNormal>() {
                                @Override
                                public void onCallback(RNormal response) {

                                }
                            });
                    ActivityUtil.toGameDetailActivity((Activity) context, data.getGame_id());
                }
            });
        }
    }

    /**
     * Horizontal jinping items, read directly from jinpingGames.
     */
    private class JinpingGamesAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .box7724_main_tab_fragment_btgame_sub1_item_jinpin_games_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            RMainBTGamesTabSub1JinpingGames.Data data = jinpingGames.get(position);
            viewHolder.itemView.setTag(data);
            if (data.getGame_logo().isEmpty() || !(data.getGame_logo().toLowerCase().startsWith
                    ("http://") || data.getGame_logo().toLowerCase().startsWith("https://"))) {
                viewHolder.iviewIcon.setImageResource(R.drawable.ic_launcher);
            } else
                Glide.with(context).load(data.getGame_logo()).error(R.drawable.ic_launcher)
                        .placeholder(R.drawable.ic_launcher).into(viewHolder.iviewIcon);

            viewHolder.tviewName.setText(data.getGame_name());
            viewHolder.tviewType.setText(data.getGame_type());
            // Only the first non-blank tag is shown, and the tag view is hidden when there is
            // none.
            String tag = getTag1(data.getExt_tag());
            if (tag == null) tag = "";
            viewHolder.tviewTag.setText(tag);
            viewHolder.tviewTag.setVisibility(tag.isEmpty() ? View.GONE : View.VISIBLE);

            // The left line shows only on the first item; other positions reset it because holders
            // are recycled.
            viewHolder.viewLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * Returns the first non-blank comma-separated part of the trimmed ext tag, without
         * trimming that part itself. For example, " ,hot,new" becomes ",hot,new", splits to ["",
         * "hot", "new"] and gives "hot". "a, b" gives "a". Null or blank input gives "".
         */
        private String getTag1(String extTag) {
            if (extTag == null || extTag.trim().isEmpty()) return "";
            String[] ss = extTag.trim().split(",");
            if (ss == null || ss.length == 0) return "";
            String tag = "";
            for (String str : ss) {
                if (str == null || str.trim().isEmpty()) continue;
                tag = str;
                break;
            }
            return tag;
        }

        @Override
        public int getItemCount() {
            return jinpingGames.size();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private View viewLine;
            private ImageView iviewIcon;
            private TextView tviewName;
            private TextView tviewType;
            private TextView tviewTag;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                viewLine = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_jinpin_games_item_view_left);
                iviewIcon = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_jinpin_games_item_iview_icon);
                tviewName = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_jinpin_games_item_tview_name);
                tviewType = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_jinpin_games_item_tview_type);
                tviewTag = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_jinpin_games_item_tview_tag);

                // Icon side is 0.176 of the screen width and the icon's column 0.186; on a 1080 px
                // screen that is 190 px (from 190.08) and 200 px (from 200.88). The icon's parent
                // must be a LinearLayout for the cast.
                int size = (int) (context.getResources().getDisplayMetrics().widthPixels *
                        0.176f);
                iviewIcon.getLayoutParams().width = size;
                iviewIcon.getLayoutParams().height = iviewIcon.getLayoutParams().width;
                iviewIcon.requestLayout();

                size = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.186f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout) iviewIcon.getParent()).setLayoutParams(params);

                // Reports the click by pid with the response ignored, then opens the detail screen
                // for the tagged game.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RMainBTGamesTabSub1JinpingGames.Data data = (RMainBTGamesTabSub1JinpingGames
                                .Data) v.getTag();
                        RequestHelper.getInstance().clickAdvertGame(data.getPid(),
                                new IHttpCallback<RNormal>() {
                                    @Override
                                    public void onCallback(RNormal response) {

                                    }
                                });
                        ActivityUtil.toGameDetailActivity((Activity) context,
                                data.getGame_id());
                    }
                });
                // The line starts hidden; onBindViewHolder shows it for position 0.
                viewLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Vertical hot recommend items read from hotRecommendDatas, each with a download button and an
     * optional "more" view.
     */
    private class HotRecommendAdapter extends RecyclerView.Adapter {
        private Activity activity;
        /**
         * Defaults to true, so the last item shows "more" until the host reports otherwise.
         */
        private boolean hasMore = true;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .box7724_main_tab_fragment_btgame_sub1_item_hot_recommend_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            RMainBTGamesTabSub1HotGameRecommend.Data data = hotRecommendDatas.get(position);
            viewHolder.itemView.setTag(data);
            if (isRightUrl(data.getGame_logo())) {
                Glide.with(context).load(data.getGame_logo()).error(R.drawable.ic_launcher)
                        .placeholder(R.drawable.ic_launcher).into(viewHolder.iconView);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.ic_launcher);
            }
            viewHolder.tviewName.setText(data.getGame_name());
            viewHolder.tagsView.setTags(data.getExt_tag());
            // The type ends with " · " only when an open time follows. For example, type "RPG"
            // with open time "10:00" gives "RPG · " and "10:00开服". An empty type gives "" even
            // when an open time exists.
            viewHolder.tviewType.setText(data.getGame_type().isEmpty() ? "" : data.getGame_type() +
                    (data.getOpenTime().isEmpty() ? "" : " · "));
            viewHolder.tviewOpenTime.setText(data.getOpenTime().isEmpty() ? "" : data.getOpenTime
                    () + "开服");
            viewHolder.itemView.setTag(data);

            // "More" shows only on the last item and only while hasMore is true. Every other
            // position sets it to GONE because holders are recycled.
            if (position == hotRecommendDatas.size() - 1) {
                viewHolder.viewMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);

            } else {
                viewHolder.viewMore.setVisibility(View.GONE);
            }

            // The djj flag takes priority over the gift flag; with neither, the flag view is
            // hidden.
            if (data.hasDjj()) {
                viewHolder.iviewFlag.setVisibility(View.VISIBLE);
                viewHolder.iviewFlag.setImageResource(R.drawable.box7724_icon_flag_djj);
            } else if (data.hasGift()) {
                viewHolder.iviewFlag.setVisibility(View.VISIBLE);
                viewHolder.iviewFlag.setImageResource(R.drawable.box7724_icon_flag_gift);
            } else {
                viewHolder.iviewFlag.setVisibility(View.GONE);
            }

            // The button's tag lets the setClickListener1 handler find its game. setDownloadInfo
            // receives the activity from setActivity, and an empty string where HZYX rows pass the
            // Android bundle id.
            viewHolder.btnPlay.setTag(data);
            viewHolder.btnPlay.setDownloadInfo(false, activity, data.getGame_id(), data
                    .getGame_name(), data.getGame_logo(), data.getDownload_url(), "", data
                    .getGame_size(), data.getWy_dj_flag());
        }

        @Override
        public int getItemCount() {
            return hotRecommendDatas.size();
        }

        /**
         * flayoutPlay and hProgressBar are never looked up here, so they stay null.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            ImageView iviewFlag;
            TextView tviewName;
            TagsView tagsView;
            TextView tviewType;
            TextView tviewOpenTime;
            OnlineDownloadButton btnPlay;

            FrameLayout flayoutPlay;
            View viewMore;
            HProgressBar hProgressBar;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hot_recommend_item_iview_icon);
                iviewFlag = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hot_recommend_item_iview_flag);
                tviewName = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hot_recommend_item_tview_name);
                tagsView = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hot_recommend_item_TagsView);
                // Tags are drawn at size 12 in a fixed red.
                tagsView.setTagSize(12);
                tagsView.setTagColor(Color.parseColor("#ff004e"));
                tviewType = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hot_recommend_item_tview_type);
                tviewOpenTime = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hot_recommend_item_tview_open_time);
                btnPlay = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hot_recommend_item_btn_play);
                viewMore = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hot_recommend_item_view_more);

                // The play button only reports the click by pid; opening the detail screen is left
                // to the row's own click.
                btnPlay.setClickListener1(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RMainBTGamesTabSub1HotGameRecommend.Data data =
                                (RMainBTGamesTabSub1HotGameRecommend.Data) v.getTag();
                        RequestHelper.getInstance().clickAdvertGame(data.getPid(),
                                new IHttpCallback<RNormal>() {
                                    @Override
                                    public void onCallback(RNormal response) {

                                    }
                                });
                    }
                });

                itemView.setClickable(true);
                // Row click reports the click by pid, then opens the detail screen. The cast
                // requires context to be an Activity.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RMainBTGamesTabSub1HotGameRecommend.Data data = (RMainBTGamesTabSub1HotGameRecommend
                                .Data) v.getTag();
                        RequestHelper.getInstance().clickAdvertGame(data.getPid(),
                                new IHttpCallback<RNormal>() {
                                    @Override
                                    public void onCallback(RNormal response) {

                                    }
                                });
                        ActivityUtil.toGameDetailActivity((Activity) context,
                                data.getGame_id());
                    }
                });

                // Asks the host for the next page; the matching entry points here are
                // addHotRecommendDatas and setHasMoreOfHotRecommendDatas.
                viewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) callback.toLoadMoreForHotRecommend();
                    }
                });
            }
        }
    }

    /**
     * Horizontal BZ new game items read from bzNewGames.
     */
    private class BZNewGamesAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .box7724_main_tab_fragment_btgame_sub1_item_bz_new_games_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            RMainBTGamesTabSub1BZNewGames.Data data = bzNewGames.get(position);
            viewHolder.itemView.setTag(data);
            // Same logo rule as the jinping items: an empty or non-http(s) logo shows the launcher
            // icon.
            if (data.getGame_logo().isEmpty() || !(data.getGame_logo().toLowerCase().startsWith
                    ("http://") || data.getGame_logo().toLowerCase().startsWith("https://"))) {
                viewHolder.iviewIcon.setImageResource(R.drawable.ic_launcher);
            } else
                Glide.with(context).load(data.getGame_logo()).error(R.drawable.ic_launcher)
                        .placeholder(R.drawable.ic_launcher).into(viewHolder.iviewIcon);

            viewHolder.tviewName.setText(data.getGame_name());
            viewHolder.tviewType.setText(data.getGame_type());
            // INVISIBLE rather than GONE keeps the space the open time takes, so cards with and
            // without one lay out alike.
            viewHolder.tviewOpenTime.setVisibility(data.getOpenTime().isEmpty() ? View.INVISIBLE
                    : View.VISIBLE);
            viewHolder.tviewOpenTime.setText(data.getOpenTime().isEmpty() ? "" : data.getOpenTime()
                    + " 开服");

            // The djj flag takes priority over the gift flag, as in the hot recommend rows.
            if (data.hasDjj()) {
                viewHolder.iviewFlag.setVisibility(View.VISIBLE);
                viewHolder.iviewFlag.setImageResource(R.drawable.box7724_icon_flag_djj);
            } else if (data.hasGift()) {
                viewHolder.iviewFlag.setVisibility(View.VISIBLE);
                viewHolder.iviewFlag.setImageResource(R.drawable.box7724_icon_flag_gift);
            } else {
                viewHolder.iviewFlag.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return bzNewGames.size();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView iviewIcon;
            private ImageView iviewFlag;
            private TextView tviewName;
            private TextView tviewType;
            private TextView tviewOpenTime;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                iviewIcon = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_bz_new_games_item_iview_icon);
                iviewFlag = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_bz_new_games_item_iview_flag);
                tviewName = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_bz_new_games_item_tview_name);
                tviewType = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_bz_new_games_item_tview_type);
                tviewOpenTime = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_bz_new_games_item_tview_openTime);

                //size
                int width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil
                        .dip2px(context, 10) * 2 - DensityUtil.dip2px(context, 10) * 2;
                int size = (int) (width * 0.22f);
                ((ViewGroup) iviewIcon.getParent()).getLayoutParams().width = size;
                ((ViewGroup) iviewIcon.getParent()).getLayoutParams().height = size;
                ((ViewGroup) iviewIcon.getParent()).requestLayout();
                size = (int) (width * 0.27f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ViewGroup) iviewIcon.getParent().getParent()).setLayoutParams(layoutParams);


                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RMainBTGamesTabSub1BZNewGames.Data data = (RMainBTGamesTabSub1BZNewGames
                                .Data) v.getTag();
                        // BZ clicks are reported through clickBZXYGame with the item's position
                        // and game id, not through clickAdvertGame with a pid.
                        RequestHelper.getInstance().clickBZXYGame(data.getPosition(), data
                                        .getGame_id(),
                                new IHttpCallback<RNormal>() {
                                    @Override
                                    public void onCallback(RNormal response) {

                                    }
                                });
                        ActivityUtil.toGameDetailActivity((Activity) context,
                                data.getGame_id());
                    }
                });
            }
        }
    }

    /**
     * HZYX list items for the games after the first one, which the card in HZYXGameViewHolder
     * shows.
     */
    private class HZYXGamesAdapter extends RecyclerView.Adapter {
        private boolean hasMore = true;

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // The list index is one ahead of the adapter position because index 0 belongs to the
            // card.
            RMainBTGamesTabSub1HZYXGames.Data data = hzyxGames.get(position + 1);
            viewHolder.itemView.setTag(data);
            if (isRightUrl(data.getGame_logo())) {
                Glide.with(context).load(data.getGame_logo()).error(R.drawable.ic_launcher)
                        .placeholder(R.drawable.ic_launcher).into(viewHolder.iconView);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.ic_launcher);
            }
            viewHolder.tviewName.setText(data.getGame_name());
            viewHolder.tagsView.setTags(data.getTag());
            viewHolder.tviewType.setText(data.getGame_type().isEmpty() ? "" : data.getGame_type()
                    + (data.getOpenTime().isEmpty() ? "" : " · "));
            viewHolder.tviewOpenTime.setText(data.getOpenTime().isEmpty() ? "" : data.getOpenTime
                    () + "开服");
            viewHolder.itemView.setTag(data);

            // Checks the shifted index against the last game. For example, with 5 games the count
            // is 4, and position 3 maps to index 4, so "more" shows there while hasMore is true.
            if ((position + 1) == hzyxGames.size() - 1) {
                viewHolder.viewMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.viewMore.setVisibility(View.GONE);
            }

            if (data.hasDjj()) {
                viewHolder.iviewFlag.setVisibility(View.VISIBLE);
                viewHolder.iviewFlag.setImageResource(R.drawable.box7724_icon_flag_djj);
            } else if (data.hasGift()) {
                viewHolder.iviewFlag.setVisibility(View.VISIBLE);
                viewHolder.iviewFlag.setImageResource(R.drawable.box7724_icon_flag_gift);
            } else {
                viewHolder.iviewFlag.setVisibility(View.GONE);
            }

            viewHolder.btnPlay.setTag(data);
            // Unlike the hot rows, this passes context rather than an activity, plus the Android
            // bundle id, size and flag from HZYX data.
            viewHolder.btnPlay.setDownloadInfo(false, context, data.getGame_id(),
                    data.getGame_name(), data.getGame_logo(), data.getDownload_url(), data
                            .getAndroid_bundleid(), data.getSize(), data.getWydjflag());
        }

        @Override
        public int getItemCount() {
            // Games minus the card; fewer than two games gives 0. For example, 1 game gives 0 and
            // 4 games give 3.
            return hzyxGames.size() < 2 ? 0 : (hzyxGames.size() - 1);
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            ImageView iviewFlag;
            TextView tviewName;
            TagsView tagsView;
            TextView tviewType;
            TextView tviewOpenTime;
            OnlineDownloadButton btnPlay;
            View viewMore;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_item_iview_icon);
                iviewFlag = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_item_iview_flag);
                tviewName = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_item_tview_name);
                tagsView = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_item_TagsView);
                tagsView.setTagSize(12);
                tagsView.setTagColor(Color.parseColor("#ff004e"));

                tviewType = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_item_tview_type);
                tviewOpenTime = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_item_tview_open_time);
                btnPlay = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_item_btn_play);
                viewMore = itemView.findViewById(R.id
                        .box7724_main_tab_fragment_btgame_sub1_item_hzyx_games_item_view_more);

                // The play button only reports the click by pid; the row's click opens the detail
                // screen.
                btnPlay.setClickListener1(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RMainBTGamesTabSub1HZYXGames.Data data =
                                (RMainBTGamesTabSub1HZYXGames.Data) v.getTag();
                        RequestHelper.getInstance().clickAdvertGame(data.getPid(),
                                new IHttpCallback<RNormal>() {
                                    @Override
                                    public void onCallback(RNormal response) {

                                    }
                                });
                    }
                });

                itemView.setClickable(true);
                // Row click reports the click by pid, then opens the detail screen for the tagged
                // game.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RMainBTGamesTabSub1HZYXGames.Data data = (RMainBTGamesTabSub1HZYXGames
                                .Data) v.getTag();
                        RequestHelper.getInstance().clickAdvertGame(data.getPid(),
                                new IHttpCallback<RNormal>() {
                                    @Override
                                    public void onCallback(RNormal response) {

                                    }
                                });
                        ActivityUtil.toGameDetailActivity((Activity) context,
                                data.getGame_id());
                    }
                });

                // Asks the host for more; the matching entry points here are addHZYXDatas and
                // setHasMoreOfHZYXGamesData.
                viewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) callback.toLoadMoreForHZYX();
                    }
                });
            }
        }
    }
}
