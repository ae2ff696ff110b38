/*
 * Feeds a RecyclerView with an optional carousel row followed by a list of game cards. Row 0 is
 * the carousel only while the nested TabHotHeadPagerAdapter holds data, so the item count, the
 * view type and the index into datas all shift by one depending on that. The carousel holder runs
 * a main-thread Handler loop that advances its ViewPager every 3 seconds. Touches and detaching
 * pause that loop, and the pager snaps back to the middle of its virtual page range when it
 * settles at either end. Callers supply the Activity through setActivity, head data through
 * setHeadData and list data through setDatas or addDatas, and each of these refreshes the whole
 * list.
 */
package com.renledex.browser.fragments.home.hot;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;
import com.renledex.browser.widget.RoundImageView1;

import java.util.ArrayList;
import java.util.List;

public class TabHotAdapter extends MyBaseAdapter {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int VIEW_TYPE_HEAD = 1;
    private final int VIEW_TYPE_NORMAL = 2;
    private Activity activity;
    /**
     * Game cards, shown after the carousel row if there is one; setDatas replaces them and
     * addDatas extends them.
     */
    private final List<RHotGameData.Data> datas = new ArrayList<>();
    /**
     * Supplies the carousel pages; the row count and view types depend on its getDataSize, and
     * setHeadData replaces it with a new instance.
     */
    private TabHotHeadPagerAdapter headPagerAdapter;
    /**
     * Pager of the most recently bound carousel row, kept so setHeadData can hand a new adapter to
     * a carousel that already exists; it stays null until the first head bind.
     */
    private ViewPager viewPager;

    /**
     * Holds one game card; its views are looked up once and filled again on every bind.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iviewIcon;
        private TextView tviewName;
        private TextView tviewType;
        private LinearLayout tagViews;
        private ImageView iviewIconZk;
        private RoundImageView1 imageAdView;
        private TextView tviewDesc;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_item_normal_iview_icon);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_item_normal_tview_name);
            tviewType = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_item_normal_tview_type);
            tagViews = (LinearLayout) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_item_normal_view_tags);
            iviewIconZk = (ImageView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_item_normal_iview_icon_zk);
            imageAdView = (RoundImageView1) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_item_normal_iview_image);
            tviewDesc = (TextView) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_item_normal_tview_desc);

            // The banner image keeps a fixed aspect: its height is 0.563 of the screen width less
            // a 22 dp margin on each side.
            int w = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 22) * 2;
            imageAdView.getLayoutParams().height = (int) (w * 0.563f);
            imageAdView.requestLayout();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Data set in onBindViewHolder, so a click acts on the game
                    // currently shown in this recycled row.
                    RHotGameData.Data data = (RHotGameData.Data) view.getTag();
                    // Reports the click with the game's pid and cat_id; the reply is ignored, and
                    // navigation does not wait for it.
                    RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getPid(), data.getCat_id(), new IHttpCallback<RNormal>() {
                        @Override
                        public void onCallback(RNormal o) {

                        }
                    });
                    ActivityUtil.toGameDetailActivity(activity, data.getGame_id());

                }
            });
        }
    }

    /**
     * Holds the carousel row and owns its auto-scroll loop, pausing it while the user touches the
     * pager or the row is off the window.
     */
    private class TopViewHolder extends RecyclerView.ViewHolder {
        private ViewPager viewPager;
        /**
         * Last scroll state reported by the pager; 0 is SCROLL_STATE_IDLE, the only state in which
         * the timer moves a page.
         */
        private int viewPagerState = 0;
        /**
         * Advances one page with animation, then reposts itself after 3000 ms so it repeats until
         * its callbacks are removed. While the pager is being dragged or is settling, it skips the
         * move but keeps the loop alive.
         */
        public Runnable run = new Runnable() {
            int index = 0;

            @Override
            public void run() {
                if (viewPagerState == 0) {
                    index = viewPager.getCurrentItem();
                    index++;
                    // Stepping past the last virtual page wraps to the middle page instead of 0;
                    // with 5000 pages that is page 2500.
                    if (index > viewPager.getAdapter().getCount() - 1) {
                        index = viewPager.getAdapter().getCount() / 2;
                    }
                    LogHelper.e("", "viewPagerState index " + index);
                    viewPager.setCurrentItem(index, true);
                }
                handler.postDelayed(this, 3000);
            }
        };
        private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down, move and extra-finger presses stop the timer; any other event, such as up
                // or cancel, restarts the 3 second countdown.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE
                        || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    handler.removeCallbacks(run);
                } else {
                    toRun();
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        };
        /**
         * Bound to the main looper so the runnable can touch the ViewPager.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_top_viewPager);
            // The pager's height is 0.616 of the screen width; for example, a 1080 px wide screen
            // gives 665 px.
            int w = context.getResources().getDisplayMetrics().widthPixels;
            viewPager.getLayoutParams().height = (int) (w * 0.616f);
            viewPager.requestLayout();
            // Keeps up to 10 pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(10);
            viewPager.setPageMargin(DensityUtil.dip2px(context, 0.0f));
            // Uses the pager adapter that is current when the holder is created; later head data
            // reaches this pager through setHeadData.
            viewPager.setAdapter(headPagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    viewPagerState = i;
                    // When a scroll settles on the first or last virtual page, the pager jumps
                    // without animation to the middle page so the user can keep swiping both ways.
                    if (i == ViewPager.SCROLL_STATE_IDLE) {
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 || viewPager.getCurrentItem() == 0) {
                            viewPager.setCurrentItem(viewPager.getAdapter().getCount() / 2, false);
                        }
                    }
                }
            });
            viewPager.setOnTouchListener(mOnTouchListener);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Starts the countdown each time the row appears and cancels it when the row
                    // leaves, so no loop runs for an off-screen row.
                    toRun();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(run);
                }
            });
        }

        /**
         * Removing first guarantees at most one pending run, so repeated calls reset the 3 second
         * delay rather than stacking timers.
         */
        public void toRun() {
            handler.removeCallbacks(run);
            handler.postDelayed(run, 3000);
        }

        /*带缩放的ViewPager*/
        class ScalePagerTransformer implements ViewPager.PageTransformer {
            /**
             * Pages one page or more away shrink to 0.82; between there and the center the scale
             * grows linearly to 1.
             */
            private final float MIN_SCALE = 0.82f;
            private final float MIN_ALPHA = 0.5f;

            /**
             * Scales each page about its center and shifts it toward the center by half the width
             * it lost. Example: position -0.5 gives scale 0.82 + 0.5 × 0.18 = 0.91, and on a 1000
             * px page moveX_ = 1000 × 0.09 / 2 = 45, so the page moves 45 px right.
             */
            @Override
            public void transformPage(@NonNull View page, float position) {
                int w = page.getWidth();
                int h = page.getHeight();

                float scale = 0.82f;

                if (!(Math.abs(position) > 1)) {
                    scale = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
                }

                /**
                 * 水平移动的距离 :
                 * 由于缩放后自身会缩小,导致两边有空隙,
                 * 这里为了解决缩放后两边的间隙
                 * (如果不移动，缩放后会左右都会有空隙，这样第一张图右边的空隙和最后一张图左边的空隙会很大)，
                 * 设置了左右移动
                 * 向左或者向右移动的距离 = 移动系数 * 宽度 * (1 - scale) / 2
                 */
                //小于0 表示左边
                float moveX_ = w * (1 - scale) / 2;
                page.setPivotX(w * 0.5f);//设置中心点
                page.setPivotY(h * 0.5f);//设置中心点
                /**
                 * <-- 左边页面 <==
                 * ==> 右边页面 -- >
                 */
                if (position < 0){
                    //通知左边页面向右移动
                    page.setTranslationX(moveX_);
                }else {
                    //通知右边页面向左移动
                    page.setTranslationX(-moveX_);
                }
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }

    /**
     * Inflates the carousel or the card layout by view type; any other type yields null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_hot_item_head, parent, false);
            return new TopViewHolder(view);
        } else if (viewType == VIEW_TYPE_NORMAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.box7724_main_tab_fragment_home_tab_hot_item_normal, parent, false);
            return new ItemViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            TopViewHolder viewHolder = (TopViewHolder) holder;
            viewPager = viewHolder.viewPager;

            // With several items, the carousel starts on a page that is a multiple of the data
            // size just below MAX_SIZE / 2. Then page % size is 0, so the first item shows and
            // there is room to swipe both ways. Example: with 3 items, pos grows by 3 until pos +
            // 3 reaches 2500, stopping at 2499.
            if (headPagerAdapter.getDataSize() > 1) {
                int pos = 0;
                while (pos <= TabHotHeadPagerAdapter.MAX_SIZE / 2
                        && (headPagerAdapter.getDataSize() + pos) < (TabHotHeadPagerAdapter.MAX_SIZE / 2)) {
                    pos = pos + headPagerAdapter.getDataSize();
                }
                viewPager.setCurrentItem(pos, true);
            }
            // Restarts the countdown on every rebind, for example after setHeadData triggers a
            // refresh.
            viewHolder.toRun();
        }
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Card rows follow the carousel row when it exists, so the list index is one less than
            // the adapter position.
            RHotGameData.Data data = datas.get(headPagerAdapter.getDataSize() == 0 ? position : position - 1);
            itemViewHolder.itemView.setTag(data);
            // Only http or https URLs go to Glide; anything else, including an empty string, shows
            // the launcher icon directly.
            if (!data.getGame_logo().isEmpty() && (data.getGame_logo().toLowerCase().startsWith("http://") || data.getGame_logo().toLowerCase().startsWith("https://"))) {
                Glide.with(activity).load(data.getGame_logo()).error(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher).into(itemViewHolder.iviewIcon);
            } else {
                itemViewHolder.iviewIcon.setImageResource(R.drawable.ic_launcher);
            }

            itemViewHolder.tviewName.setText(data.getGame_name());
            itemViewHolder.tviewType.setText(data.getGame_type() + " " + data.getPlay_download());

            // Rows are recycled, so the previous tag views are cleared before rebuilding.
            itemViewHolder.tagViews.removeAllViews();
            // Tags are comma separated; empty pieces, such as the middle one in "a,,b", are
            // skipped and not counted.
            String[] strings = data.getExt_tag().split(",");

            if (strings != null && strings.length > 0) {
                int lastIndex = 0;
                for (String tag : strings) {
                    if (tag.isEmpty()) {
                        continue;
                    }
                    TextView tviewTag = new TextView(activity);
                    tviewTag.setText(tag);
                    tviewTag.setTextColor(Color.parseColor("#f75050"));
                    tviewTag.setTextSize(12);
                    tviewTag.setLines(1);
                    // lastIndex counts only tags actually added, so the first shown tag gets the
                    // first background and no left margin, and later ones get the second
                    // background and a 10 dp gap.
                    if (lastIndex == 0) {
                        tviewTag.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tag_bg);
                    } else {
                        tviewTag.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tag_bg2);
                    }

                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (lastIndex == 0) {
                        ll.leftMargin = 0;
                    } else {
                        ll.leftMargin = DensityUtil.dip2px(activity, 10);
                    }
                    tviewTag.setLayoutParams(ll);
                    itemViewHolder.tagViews.addView(tviewTag);
                    lastIndex++;
                }
            }

            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            itemViewHolder.iviewIconZk.setVisibility(data.getShow_right_icon() == 0 ? View.INVISIBLE : View.VISIBLE);

            if (!data.getImg().isEmpty() && (data.getImg().toLowerCase().startsWith("http://") || data.getImg().toLowerCase().startsWith("https://"))) {
                Glide.with(activity).load(data.getImg()).error(R.drawable.lunb_default).placeholder(R.drawable.lunb_default).into(itemViewHolder.imageAdView);
            } else {
                itemViewHolder.imageAdView.setImageResource(R.drawable.lunb_default);
            }
            itemViewHolder.tviewDesc.setText(data.getShort_desc());
        }
    }

    /**
     * Adds one row for the carousel only while head data exists; for example, 3 banners and 20
     * games give 21 rows.
     */
    @Override
    public int getItemCount() {
        return (headPagerAdapter.getDataSize() == 0 ? 0 : 1) + datas.size();
    }

    /**
     * Position 0 is the carousel unless there is no head data, in which case it is the first card;
     * this must agree with getItemCount and with the index shift in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (headPagerAdapter.getDataSize() == 0) {
                return VIEW_TYPE_NORMAL;
            } else {
                return VIEW_TYPE_HEAD;
            }
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Starts with an empty pager adapter so the count and type methods work before any head data
     * arrives.
     */
    public TabHotAdapter(Context context) {
        super(context);
        headPagerAdapter = new TabHotHeadPagerAdapter(context);
    }

    /**
     * Returns a fresh empty list; this adapter's rows come from datas and from the pager adapter
     * instead.
     */
    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<BaseApk>();
    }

    public boolean hasHeadData() {
        return headPagerAdapter.getDataSize() > 0;
    }

    /**
     * Cards and banner pages use this Activity for Glide loads and navigation, so set it before
     * rows are bound.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        headPagerAdapter.setActivity(activity);
    }

    /**
     * Null or empty input keeps the current pager adapter and its pages and only refreshes.
     */
    public void setHeadData(List<RHotHeadData.Data> data) {
        if (data == null || data.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // A new adapter is built rather than refilling the old one, and it is handed to the bound
        // pager if one exists. A pager created later picks it up through headPagerAdapter in
        // TopViewHolder.
        headPagerAdapter = new TabHotHeadPagerAdapter(activity);
        headPagerAdapter.setActivity(activity);
        headPagerAdapter.setDatas(data);
        if (viewPager != null) {
            viewPager.setAdapter(headPagerAdapter);
            if (headPagerAdapter.getDataSize() > 1) {
                int pos = 0;
                while (pos <= TabHotHeadPagerAdapter.MAX_SIZE / 2
                        && (headPagerAdapter.getDataSize() + pos) < (TabHotHeadPagerAdapter.MAX_SIZE / 2)) {
                    pos = pos + headPagerAdapter.getDataSize();
                }
                // Jumps to the middle virtual page, 2500, so the carousel can scroll both ways.
                viewPager.setCurrentItem(TabHotHeadPagerAdapter.MAX_SIZE / 2, true);
            }
        }
        // Refreshes so the head row appears and the card positions shift to match.
        notifyDataSetChanged();
    }

    /**
     * Replaces all cards; null or empty input clears the list.
     */
    public void setDatas(List<RHotGameData.Data> data) {
        this.datas.clear();
        if (data == null || data.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends cards, for example a further page of results; null or empty input is ignored without
     * a refresh.
     */
    public void addDatas(List<RHotGameData.Data> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        this.datas.addAll(data);
        notifyDataSetChanged();
    }
}
