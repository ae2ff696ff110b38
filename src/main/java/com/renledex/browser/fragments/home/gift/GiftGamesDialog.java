/*
 * Full-screen, non-cancelable dialog that lists gift games for one category, chosen by wy_app
 * before show(), in the four-per-row grid of GiftGameAdapter. Each category from 0 to 3 has its
 * own cache list that outlives a dismiss, so reopening the same category shows the cached games
 * and continues paging from there. refreshDatas fetches page 1 and replaces the category's cache
 * and the adapter's rows, while loadMoreDatas fetches the next page and appends to both. After
 * each response, either the list or the no-results view is shown, depending on whether any rows
 * remain.
 */
package com.renledex.browser.fragments.home.gift;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.dialog.BaseDialog;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;

import java.util.ArrayList;
import java.util.List;

public class GiftGamesDialog extends BaseDialog {

    /**
     * Rows per page: PAGE_SIZE games at four per row gives 28 / 4 = 7, which is passed as the
     * list's load-more count.
     */
    private final int ROW = 7;
    private final int PAGE_SIZE = 28;
    private Activity activity;
    private GiftGameAdapter adapter;
    /**
     * One-based number of the last page loaded for the current category; loadMoreDatas requests
     * the page after it.
     */
    private int currentPage = 1;
    private PullToRefreshRecyclerView mRecyclerView;
    private ComNoRestultsView noResultsView;

    /**
     * Category code sent with each request and used to pick the cache: 0 uses datas, 1 h5Datas, 2
     * syDatas and 3 btDatas.
     */
    private int wy_app = 0;
    private List<RHomeGiftGames.Data> datas = new ArrayList<>();
    private List<RHomeGiftGames.Data> syDatas = new ArrayList<>();
    private List<RHomeGiftGames.Data> h5Datas = new ArrayList<>();
    private List<RHomeGiftGames.Data> btDatas = new ArrayList<>();

    public GiftGamesDialog(@NonNull Activity activity) {
        this(activity, R.style.myDialog);
    }

    public GiftGamesDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        // Back presses and outside taps don't close the dialog; only the close view calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Created here rather than in onCreate, so setShowGameGiftDialogCallback can be called
        // before the dialog is first shown.
        adapter = new GiftGameAdapter(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        View view_content = findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_view_content);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The content takes 70% of the screen height, for example 1344 px on a 1920 px screen,
        // while the window itself is full screen.
        view_content.getLayoutParams().height = (int) (dm.heightPixels * 0.7f);
        view_content.requestLayout();

        findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRecyclerView = findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_recyclerView);
        noResultsView = findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_dialog_gift_games_no_results_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                linearLayoutManager.getOrientation());
        // Color 0 is fully transparent, so no visible divider line is drawn.
        dividerItemDecoration.setDrawable(new ColorDrawable(0));


        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mRecyclerView.setSwipeEnable(true);
        mRecyclerView.setRefreshEnadble(false);

        // Tapping the empty view retries page 1 with the progress dialog.
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });

        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });

        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDatas(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.setLoadMoreCount(ROW);
        mRecyclerView.onFinishLoading(true, false);

        mRecyclerView.setAdapter(adapter);


        // The list stays hidden until a response leaves at least one row; visibility is only
        // updated in the response callbacks, not in show().
        mRecyclerView.setVisibility(View.GONE);
        noResultsView.setVisibility(View.VISIBLE);
    }

    /**
     * Must be called before show() to take effect for that load; returns this for chaining.
     */
    public GiftGamesDialog setWy_app(int wy_app) {
        this.wy_app = wy_app;
        return this;
    }

    @Override
    public void show() {
        super.show();
        List<RHomeGiftGames.Data> cached;
        if (wy_app == 0) {
            cached = datas;
        } else if (wy_app == 1) {
            cached = h5Datas;
        } else if (wy_app == 2) {
            cached = syDatas;
        } else if (wy_app == 3) {
            cached = btDatas;
        } else {
            // Any other category has no cache, so nothing is loaded.
            return;
        }
        // An empty cache still clears the grid, so games from a previous category don't stay
        // visible while this one loads.
        adapter.setDatas(cached);
        if (cached.size() == 0) {
            refreshDatas(true);
        } else {
            // Rounded-up page count of the cache; for example, 60 cached games give (60 + 27) / 28
            // = 3, so the next load-more asks for page 4.
            currentPage = (cached.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }
    }

    /**
     * isFirst adds the progress dialog for a first load or a retry from the empty view; the
     * pull-refresh path passes false.
     */
    private void refreshDatas(boolean isFirst) {
        if (isFirst) {
            showProgressDialog();
        }
        currentPage = 1;

        RequestHelper.getInstance().getHomeGiftGames(wy_app, currentPage, PAGE_SIZE, new IHttpCallback<RHomeGiftGames>() {
            @Override
            public void onCallback(RHomeGiftGames data) {
                // Closed on every response, including when none was opened.
                closeProgressDialog();
                mRecyclerView.setOnRefreshComplete();
                if (data.isSuccess()) {
                    // An empty successful page only shows the message and keeps the current rows
                    // and cache.
                    if (data.getData().size() == 0) {
                        showMessage(data.getMsg());
                    } else {
                        if (wy_app == 0) {
                            GiftGamesDialog.this.datas.clear();
                            GiftGamesDialog.this.datas.addAll(data.getData());
                            adapter.setDatas(GiftGamesDialog.this.datas);
                        } else if (wy_app == 1) {
                            GiftGamesDialog.this.h5Datas.clear();
                            GiftGamesDialog.this.h5Datas.addAll(data.getData());
                            adapter.setDatas(GiftGamesDialog.this.h5Datas);
                        } else if (wy_app == 2) {
                            GiftGamesDialog.this.syDatas.clear();
                            GiftGamesDialog.this.syDatas.addAll(data.getData());
                            adapter.setDatas(GiftGamesDialog.this.syDatas);
                        } else if (wy_app == 3) {
                            GiftGamesDialog.this.btDatas.clear();
                            GiftGamesDialog.this.btDatas.addAll(data.getData());
                            adapter.setDatas(GiftGamesDialog.this.btDatas);
                        }
                    }
                } else {
                    showMessage(data.getMsg());
                }
                // Visibility follows the adapter's row count, so cached rows stay visible even
                // after an empty or failed response.
                mRecyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                noResultsView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                mRecyclerView.onFinishLoading(true, false);
            }
        });
    }

    private void loadMoreDatas() {
        // Incremented before the request so that the page asked for is the one after the last
        // loaded; it is stepped back below on an error.
        currentPage++;
        RequestHelper.getInstance().getHomeGiftGames(wy_app, currentPage, PAGE_SIZE, new IHttpCallback<RHomeGiftGames>() {
            @Override
            public void onCallback(RHomeGiftGames data) {
                closeProgressDialog();
                if (data.getData().size() == 0) {
                    // Code 1 with no games is treated as the end of the list. Any other empty
                    // response is an error: the page is stepped back so the next load-more retries
                    // it, and onFinishLoading receives true instead of false.
                    if (data.getCode() == 1) {
                        showMessage("没有更多了");
                    } else {
                        showMessage(data.getMsg());
                        currentPage--;
                    }
                    mRecyclerView.onFinishLoading(data.getCode() != 1, false);
                } else {
                    if (wy_app == 0) {
                        // The adapter holds its own copy of the games, so each page is appended to
                        // both the cache and the adapter to keep them equal for the next show().
                        GiftGamesDialog.this.datas.addAll(data.getData());
                        adapter.addDatas(data.getData());
                    } else if (wy_app == 1) {
                        GiftGamesDialog.this.h5Datas.addAll(data.getData());
                        adapter.addDatas(data.getData());
                    } else if (wy_app == 2) {
                        GiftGamesDialog.this.syDatas.addAll(data.getData());
                        adapter.addDatas(data.getData());
                    } else if (wy_app == 3) {
                        GiftGamesDialog.this.btDatas.addAll(data.getData());
                        adapter.addDatas(data.getData());
                    }
                    mRecyclerView.onFinishLoading(true, false);
                }
                mRecyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                noResultsView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public GiftGamesDialog setShowGameGiftDialogCallback(IShowGameGiftDialogCallback giftGamesDialog) {
        adapter.setShowGameGiftDialogCallback(giftGamesDialog);
        return this;
    }

    /**
     * Receives the game whose grid slot was tapped, only while the network is connected.
     */
    public interface IShowGameGiftDialogCallback {
        void onShow(RHomeGiftGames.Data data);
    }

}
