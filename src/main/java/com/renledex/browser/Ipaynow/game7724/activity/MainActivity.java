/*
 * Builds the home screen of a game catalogue: a swipe-to-refresh page with an auto-scrolling
 * banner, a grid of recommended games, a list of new games, a recently played strip and navigation
 * buttons. onCreate runs initView, which finds views first, then attaches the banner, grid and
 * list adapters, and then calls fetchPrograms. fetchPrograms sends two GET requests. Their
 * callbacks share the countLoading and netFailCount counters, which decide when the spinner stops
 * and when the offline panel shows. onResume rebuilds the history strip from DBManager each time
 * the screen returns. The back key exits only on a second press within two seconds.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.browser.Ipaynow.game7724.adapter.AutoListViewAdapter;
import com.renledex.browser.Ipaynow.game7724.adapter.FineRecommendationGridAdapter;
import com.renledex.browser.Ipaynow.game7724.adapter.GalleryAdapter;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724System;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.Game7724BannerModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.Ipaynow.game7724.widget.AutoScrollViewPager;
import com.renledex.browser.Ipaynow.game7724.widget.GridViewInList;
import com.renledex.browser.Ipaynow.game7724.widget.ListViewInList;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 主页面
 *
 */
public class MainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Supplies the banner pages; onPageSelected asks it for data at a position before highlighting
     * a dot.
     */
    private GalleryAdapter pager;
    private AutoListViewAdapter newGamesAdapter;
    private LinearLayout mPagerLay;
    /**
     * Holder for the recently played items; initHisView empties and refills it on every resume.
     */
    private LinearLayout play_laster_layout_im;
    private ImageView user_center, main_search;
    private View view_line;
    private LinearLayout new_game_main, hot_game_main;
    private LinearLayout classify_game_main, online_game_main;
    private LinearLayout classify_navigation, play_laster_layout;
    private LinearLayout network_notwork;
    private LinearLayout recommendation_ll, newgames_recommendation_ll;
    /**
     * Created in initComponentLinster, which runs from onCreate, so it exists before onResume
     * calls initHisView.
     */
    private DBManager mgr;
    private Button newgames_recommendation_more;
    private FineRecommendationGridAdapter gridViewApdater;
    private AutoScrollViewPager autoScrollViewPager;
    private SwipeRefreshLayout mSwipeLayout;
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Static, so the flag is shared by every instance in the process; it is set by exitBy2Click
     * and cleared from the Timer thread.
     */
    private static Boolean isExit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every find in the init methods looks up
        // views in it.
        setContentView(R.layout.activity_main);
        initView();
        Game7724System.init(this);
    }

    private void initView() {
        // This must run first: it assigns autoScrollViewPager, mSwipeLayout and the other fields
        // that the later init methods and fetchPrograms use.
        initComponentLinster();
        initBannerView();
        initGridView();
        initNewGameView();
        // 请求网络
        fetchPrograms();
    }

    private void initComponentLinster() {
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner starts on and is turned off in dismiss once both requests of the first fetch
        // have completed.
        mSwipeLayout.setRefreshing(true);
        mSwipeLayout.setColorScheme(android.R.color.holo_green_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        mgr = new DBManager(this);
        user_center = (ImageView) findViewById(R.id.user_center);
        network_notwork = (LinearLayout) findViewById(R.id.network_notwork);
        view_line = findViewById(R.id.view_line);
        main_search = (ImageView) findViewById(R.id.main_search);
        new_game_main = (LinearLayout) findViewById(R.id.new_game_main);
        hot_game_main = (LinearLayout) findViewById(R.id.hot_game_main);
        play_laster_layout_im = (LinearLayout) findViewById(R.id.play_laster_layout_im);
        classify_game_main = (LinearLayout) findViewById(R.id.classify_game_main);
        online_game_main = (LinearLayout) findViewById(R.id.online_game_main);
        newgames_recommendation_more = (Button) findViewById(R.id.newgames_recommendation_more);
        mPagerLay = (LinearLayout) findViewById(R.id.mPagerLay);
        classify_navigation = (LinearLayout) findViewById(R.id.classify_navigation);
        play_laster_layout = (LinearLayout) findViewById(R.id.play_laster_layout);
        recommendation_ll = (LinearLayout) findViewById(R.id.recommendation_ll);
        newgames_recommendation_ll = (LinearLayout) findViewById(R.id.newgames_recommendation_ll);
        autoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.autoScrollViewPager_gallery);
        // All navigation views share one listener, which tells them apart by view id.
        user_center.setOnClickListener(onClickWithStatist);
        main_search.setOnClickListener(onClickWithStatist);
        new_game_main.setOnClickListener(onClickWithStatist);
        hot_game_main.setOnClickListener(onClickWithStatist);
        classify_game_main.setOnClickListener(onClickWithStatist);
        online_game_main.setOnClickListener(onClickWithStatist);
        newgames_recommendation_more.setOnClickListener(onClickWithStatist);
        // The retry button reruns the whole fetch, which also resets both counters.
        findViewById(R.id.game_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                fetchPrograms();
            }
        });
    }

    /**
     * 新游戏
     */
    private void initNewGameView() {
        ListViewInList recyclerView = (ListViewInList) findViewById(R.id.newgames_recyclerview);
        newGamesAdapter = new AutoListViewAdapter(MainActivity.this);
        recyclerView.setAdapter(newGamesAdapter);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is looked up by position in the adapter and handed to the game
                // launcher.
                RecommendationModel recommendationModel = newGamesAdapter.getItem(position);
                StartGameActivityUtils.jump2GamePlay(MainActivity.this, recommendationModel);
            }
        });
    }

    /**
     * 精品推荐
     */
    private void initGridView() {
        GridViewInList gridView = (GridViewInList) findViewById(R.id.grid_view);
        // An alpha of 0 makes the selector fully transparent, so grid taps show no highlight
        // colour.
        gridView.setSelector(new ColorDrawable(Color.argb(0, 244, 244, 244)));
        gridViewApdater = new FineRecommendationGridAdapter(this);
        gridView.setAdapter(gridViewApdater);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecommendationModel recommendationModel = (RecommendationModel) gridViewApdater.getItem(position);
                StartGameActivityUtils.jump2GamePlay(MainActivity.this, recommendationModel);
            }
        });
    }

    /**
     * 轮播图
     */
    private void initBannerView() {
        pager = new GalleryAdapter(this);
        autoScrollViewPager.setAdapter(pager);
        autoScrollViewPager.setInterval(2500);
        // The pager rotates pages on a timer with a 2500 interval; focus is requested so the
        // carousel is the focused view.
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setFocusable(true);
        autoScrollViewPager.setFocusableInTouchMode(true);
        autoScrollViewPager.requestFocus();
        autoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int position) {
                // All dots are reset to black, then only the dot at the selected index is
                // coloured. For example, selecting position 2 with three dots colours the third.
                // Nothing is coloured if the adapter has no data there or no dot exists at that
                // index.
                clearPagesIndicators();
                if (pager.getData(position) != null) {
                    ImageView view = (ImageView) mPagerLay.getChildAt(position);
                    if (view != null) {
                        view.setBackgroundResource(R.color.title_bar_color);
                    }
                }
            }
        });
        pager.setOnPageChangedListener(new GalleryAdapter.OnPageListener() {
            @Override
            public void onPageCallback(View view, Object object) {
                // Banner taps pass the bound model; a null object is ignored.
                if (object != null) {
                    Game7724BannerModel bannerModel = (Game7724BannerModel) object;
                    StartGameActivityUtils.jump2GamePlay(MainActivity.this, bannerModel);
                }
            }
        });

    }

    /**
     * 清空页码圆点
     */
    private void clearPagesIndicators() {
        for (int i = 0; i < mPagerLay.getChildCount(); i++) {
            // Every child is cast to ImageView, which holds for the dots that intiPages adds.
            ImageView view = (ImageView) mPagerLay.getChildAt(i);
            view.setBackgroundResource(R.color.black);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the activity leaves the foreground, including when it opens another
        // screen.
        DasHttp.httpQuit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After normal teardown the whole app process is killed, so no state outlives this
        // activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers the exit logic. The method returns false for every key and
        // never calls super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * 两秒内连按两次返回键才退出程序
     */
    private void exitBy2Click() {
        final Timer tExit;
        // On the first press the flag is set, a toast is shown and a reset is scheduled for 2000
        // ms later. A press at 1500 ms finds the flag true and exits; a press at 2500 ms finds it
        // false again and starts a new window.
        if (isExit == false) {
            isExit = true;
            CommonUtils.showToast(this, "再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    // The task cancels its own Timer so the Timer's thread ends after this single
                    // run.
                    tExit.cancel();
                }
            }, 2000);

        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Counts the completed callbacks of the current fetch; fetchPrograms resets it to 0 before
     * sending its two requests.
     */
    private int countLoading = 0;

    private void dismiss() {
        countLoading++;
        // The loading dialog and the refresh spinner close only when the count reaches exactly 2.
        // Any later completions do not close them again.
        if (countLoading == 2) {
            dismissLoadingDialog();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Failures since the last non-empty result. Example: both requests fail, the count reaches 2
     * and the panel shows. If one fails and the other returns games, isNetAvailiable resets the
     * count to 0 and hides the panel.
     */
    private int netFailCount = 0;

    /**
     * 判断网络不可用
     */
    private void isNetNotAvailiable() {
        netFailCount++;
        // The no-network panel appears only on exactly the second failure without a success in
        // between.
        if (netFailCount == 2) {
            network_notwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络可用
     */
    private void isNetAvailiable() {
        // A non-empty result in either callback clears the count and hides the offline panel,
        // whatever happened before.
        netFailCount = 0;
        network_notwork.setVisibility(View.GONE);

    }

    /**
     * 请求网络数据
     */
    private synchronized void fetchPrograms() {
        // The counters are reset before the requests go out, so only completions from this fetch
        // count toward 2.
        showLoadingDialog("加载中");
        countLoading = 0;
        netFailCount = 0;
        classify_navigation.setVisibility(View.VISIBLE);
        // 请求网络，获取推荐游戏
        DasHttp.get(this, AppConf.RECOMMENDATION, null, false,
                new DasHttpCallBack<List<RecommendationModel>>(new TypeToken<List<RecommendationModel>>() {
                }.getType()) {

                    @Override
                    public void doFinish(boolean success, boolean isFromCache, List<RecommendationModel> recommendationModels) {
                        // dismiss runs first on both success and failure, so every completion
                        // advances the spinner count.
                        MainActivity.this.dismiss();
                        if (!success) {
                            isNetNotAvailiable();
                        }
                        // A null or empty list leaves this section's visibility and data as they
                        // were. A failed response that still carries a list runs both the failure
                        // and the success paths; the success path resets the count.
                        if (recommendationModels != null && recommendationModels.size() > 0) {
                            isNetAvailiable();
                            recommendation_ll.setVisibility(View.VISIBLE);
                            gridViewApdater.setData(true, recommendationModels);
                        }
                    }
                });
        // 请求网络，获取新游戏
        DasHttp.get(this, AppConf.NEW_GAMES, null, false,
                new DasHttpCallBack<List<RecommendationModel>>(new TypeToken<List<RecommendationModel>>() {
                }.getType()) {

                    @Override
                    public void doFinish(boolean success, boolean isFromCache, List<RecommendationModel> recommendationModels) {
                        // Same handling as the recommendation callback, but it fills the new-games
                        // list and shows its section.
                        MainActivity.this.dismiss();
                        if (!success) {
                            isNetNotAvailiable();
                        }
                        if (recommendationModels != null && recommendationModels.size() > 0) {
                            isNetAvailiable();
                            newgames_recommendation_ll.setVisibility(View.VISIBLE);
                            newGamesAdapter.setData(recommendationModels);
                        }
                    }
                });


    }

    /**
     * 设置历史记录
     */
    private void initHisView() {
        // A null or empty history returns early, so the views and visibility from the previous
        // resume stay as they were.
        List<RecommendationModel> list = mgr.query();
        if (list == null) {
            return;
        }
        if (list.size() < 1) {
            return;
        }
        // Old items are removed first so that repeated resumes do not add the same games twice.
        play_laster_layout_im.removeAllViews();
        // One LayoutParams object is shared by all items; the margins set in the loop are the same
        // on every pass.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view_line.setVisibility(View.VISIBLE);
        play_laster_layout.setVisibility(View.VISIBLE);
        for (final RecommendationModel model : list) {
            // The item is inflated with no parent; its layout parameters are supplied when it is
            // added below.
            View view = LayoutInflater.from(this).inflate(R.layout.imgview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.game_logo);
            TextView textView = (TextView) view.findViewById(R.id.game_name);
            param.setMargins(15, 0, 15, 0);
            DasBitmap.getInstance().display(imageView, model.game_logo);
            // The game name is shortened by subStringOfTextView with a length argument of 4 before
            // display.
            textView.setText(CommonUtils.subStringOfTextView(model.game_name, 4));
            play_laster_layout_im.addView(view, param);

            // Each listener captures its own final model, so every item launches the game it
            // shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartGameActivityUtils.jump2GamePlay(MainActivity.this, model);
                }
            });
        }
    }

    /**
     * Adds one indicator dot per banner and colours the first one. A weight of 1 on each dot
     * splits the row equally, so three banners give three equal-width dots. A null list adds
     * nothing.
     */
    private void intiPages(List<Game7724BannerModel> bannerModels) {
        if (bannerModels == null) {
            return;
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        param.weight = 1.0f;
        for (int i = 0; i < bannerModels.size(); i++) {
            ImageView imageView = new ImageView(this);
            if (i == 0) {
                imageView.setBackgroundResource(R.color.title_bar_color);
            } else {
                imageView.setBackgroundResource(R.color.black);
            }
            mPagerLay.addView(imageView, param);
        }
    }

    /**
     * For each matched id, setModule records a key and a label before the screen starts. The base
     * onClick runs after the switch for every click, matched or not.
     */
    private OnClickWithStatist onClickWithStatist = new OnClickWithStatist() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_search:
                    setModule("MAIN_SERACH", "首先-搜索");
                    Intent serachIntent = new Intent(MainActivity.this, SearchGameActivity.class);
                    startActivity(serachIntent);
                    break;
                case R.id.newgames_recommendation_more:
                    setModule("MAIN_NEWGAMES_MORE", "查看更多游戏");
                    // This intent variable is declared inside this case but is in scope for the
                    // later cases, which assign it again.
                    Intent intent = new Intent(MainActivity.this, NewGamesActivity.class);
                    startActivity(intent);
                    break;
                case R.id.user_center:
                    setModule("MAIN_USER_CENTER", "个人中心");
                    // Logged-in users go to the user center; everyone else goes to the login
                    // screen.
                    if (UserInfo.isLogin()) {
                        intent = new Intent(MainActivity.this, UserCenterActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.new_game_main:
                    setModule("MAIN_NEW_GAMES", "首页-最新");
                    intent = new Intent(MainActivity.this, MainGiftActivity.class);
                    startActivity(intent);
                    break;
                case R.id.hot_game_main:
                    setModule("MAIN_HOT_GAMES", "首页-最热");
                    intent = new Intent(MainActivity.this, RankingGamesActivity.class);
                    startActivity(intent);
                    break;
                case R.id.classify_game_main:
                    setModule("MAIN_CLASSIFY", "首页-分类");
                    intent = new Intent(MainActivity.this, ClassifyActivity.class);
                    startActivity(intent);
                    break;
                case R.id.online_game_main:
                    setModule("MAIN_ONLINE_GAME", "首页-网游");
                    intent = new Intent(MainActivity.this, OlineNewHotGamesActivity.class);
                    startActivity(intent);
                    break;
            }
            super.onClick(v);
        }
    };

    @Override
    protected void onResume() {
        // Rebuilding history on each resume makes games recorded while the user was away appear
        // when returning here.
        initHisView();
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the full fetch. Because the fetch resets countLoading, the
        // spinner stops after both new callbacks arrive.
        fetchPrograms();
    }
}
