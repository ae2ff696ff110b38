/*
 * Shows the gift home screen as a pull-to-refresh list whose adapter receives banner, luxury and
 * per-game gift sections, with a search action in the toolbar. initView builds the views in
 * prepareView and then fires the first load. Pull-down and a tap on the no-results view rerun the
 * same three presenter requests. Load-more only advances mCurrentPage and repeats the newest-gift
 * request. Replies arrive through the MainGiftView built in createPresenter, which fills the
 * adapter, toggles the no-results view and stops the refresh and paging indicators. mCurrentPage
 * is shared by every path: it decides whether a page replaces or extends the rows, and getDataFail
 * steps it back after a failed page.
 */
package com.renledex.browser.newfram.module.main.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GiftListModel;
import com.renledex.browser.newfram.module.search.SearchActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RGameGifts;

import java.util.List;

/**
 * 礼包 首页礼包fragment
 */

public class MainGiftFragment extends MvpFragment<MainGiftPresenter> {
    MainGiftAdapter mMainGiftAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page of the newest-gift list last requested. It starts at 1, is reset to 1 by every full
     * reload, is raised by load-more and is lowered by getDataFail after a failure above page 1.
     */
    private int mCurrentPage = 1;
    private int wy_app = 1;

    private ComNoRestultsView comNoResultsView;
    protected CircleProgressBar circleProgressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu is not called, so the search item
        // would not appear.
        setHasOptionsMenu(true);
    }

    /**
     * wy_app is read each time a request is built, so a new value only affects later requests; it
     * has to be set before initView for the first load to use it.
     */
    public void setWy_app(int wy_app) {
        this.wy_app = wy_app;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.main_gift_fragment, container, false);

        // prepareView has to run first because the reply handlers use the adapter, list, progress
        // bar and no-results view that it assigns.
        prepareView(v);
        loadData();

        return v;
    }

    private void loadData() {
        // The page is reset before the requests so that the newest-gift reply sees page 1 and
        // replaces rows instead of appending them.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        // The banner and luxury requests always use fixed arguments; only the newest-gift request
        // follows mCurrentPage, so paging never reloads the upper sections.
        mvpPresenter.getMainGiftBannerDataNew(1, 1, 10, wy_app);
        mvpPresenter.getMainGiftLuxuryData(2, 1, 10, wy_app);
        mvpPresenter.getMainGiftNewestGiftData(mCurrentPage, wy_app);
    }

    /**
     * The cast to AppCompatActivity requires the host to be one. Making the toolbar the action bar
     * is what places the onCreateOptionsMenu items in it.
     */
    private void prepareView(View view) {
        //================= Tool Bar====================================================
        Toolbar toolbar = initToolBar(view, "礼包");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        //================= Tool Bar====================================================

        //=============== 加载遮罩 =============
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);


        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);

        mPullToRefreshRecyclerView.setSwipeEnable(true);

        // ============= RecyclerView && Adapter ==========================================
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // The divider is drawn between rows in the layout manager's orientation and uses the
        // line_divider drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(layoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);


        //下拉刷新
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh does not call showLoading because the swipe indicator is the visible
                // progress; it is ended by setOnRefreshComplete in the banner and newest-gift
                // replies.
                mCurrentPage = 1;
                mvpPresenter.getMainGiftBannerDataNew(1, 1, 10, wy_app);
                mvpPresenter.getMainGiftLuxuryData(2, 1, 10, wy_app);
                mvpPresenter.getMainGiftNewestGiftData(mCurrentPage, wy_app);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        //上拉加载
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Example: with page 2 shown, load-more raises the counter to 3 and asks for page
                // 3; that reply appends because the page is no longer 1.
                mCurrentPage++;
                mvpPresenter.getMainGiftNewestGiftData(mCurrentPage, wy_app);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // true is passed here so that load-more is live before the first reply arrives. The reply
        // handlers later pass true again after a page with rows, or false after an empty one.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // A tap reruns the full first load, including the progress bar, exactly as initView does.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMainGiftBannerDataNew(1, 1, 10, wy_app);
                mvpPresenter.getMainGiftLuxuryData(2, 1, 10, wy_app);
                mvpPresenter.getMainGiftNewestGiftData(mCurrentPage, wy_app);
            }
        });

        mMainGiftAdapter = new MainGiftAdapter(mActivity);
        // The adapter reports its own requests here. Before shows circleProgressBar, and both
        // after and error hide it, so the adapter shares that bar with showLoading and
        // hideLoading.
        mMainGiftAdapter.setOnCallBack(new MainGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String data) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String data) {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });

        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);

        //=============== RecyclerView ===============================
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    protected MainGiftPresenter createPresenter() {
        // Every presenter reply lands in this view. The banner, luxury and newest-gift handlers
        // can each change the no-results view, so the last reply decides it: a null banner reply
        // shows it, and a later non-null luxury reply hides it again.
        return new MainGiftPresenter(new MainGiftView() {
            @Override
            public void getMainGiftCollectData(List<GiftGameModel> data) {

            }

            @Override
            public void getMainGiftBannerDataNew(GiftListModel data) {

                // The pull indicator is stopped whether or not data came back.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (data != null) {
                    mMainGiftAdapter.setBanners(data.getData());
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getMainGiftLuxuryData(GiftListModel data) {
                if (data != null) {
                    mMainGiftAdapter.setGameLuxuryDatas(data.getData());
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getMainGiftNewestGiftData(List<GiftNewModel> data) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // This list is only tested for content. A null or empty list stops paging.
                if (data != null && !data.isEmpty()) {
                    // The per-game gift rows of this page come from the gift list request.
                    final boolean firstPage = mCurrentPage == 1;
                    RequestHelper.getInstance().getGameGifts(mCurrentPage, 10, wy_app, new IHttpCallback<RGameGifts>() {
                        @Override
                        public void onCallback(RGameGifts r) {
                            if (!r.isSuccess()) {
                                // A failed game list is a failed page: it is asked for again.
                                getDataFail(r.getMsg());
                            } else if (firstPage) {
                                // Page 1 replaces the adapter's game rows; later pages are
                                // appended to them.
                                mMainGiftAdapter.setGameGifts(r.getData());
                            } else {
                                mMainGiftAdapter.addGameGifts(r.getData());
                            }
                        }
                    });
                    // These lines run as soon as the gift list request is sent, not after its
                    // reply, so the no-results view hides and paging resumes while the rows are
                    // still on their way.
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    // false marks that no further pages follow. setOnLoadMoreComplete clears the
                    // footer of the load-more that asked for this empty page.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();


                }
            }

            @Override
            public void getDataFail(int errno) {

            }

            @Override
            public void getDataFail(String errmsg) {

                // The no-results view is shown only when the adapter holds fewer than two items.
                // With two or more items, the existing content stays visible and only the
                // indicators stop.
                if (mMainGiftAdapter.getItemCount() < 2) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // A page above 1 is only requested by load-more, so step back to retry it.
                if (mCurrentPage > 1) {
                    // Example: a failed load-more of page 4 leaves the counter at 3, so the next
                    // load-more asks for page 4 again. A failure on page 1 leaves the counter at
                    // 1.
                    mCurrentPage--;
                }
                // Both indicators are stopped because the failure may belong to either a refresh
                // or a load-more.
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();


            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_main_search_gift:
                // A user who is not logged in is sent to LoginActivity with request code 555
                // instead of to search. Either way the item counts as handled.
                if (!UserInfo.isLogin()) {
                    Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(loginIntent, 555);
                }else{
                    Intent intent = new Intent(mActivity, SearchActivity.class);
                    intent.putExtra("TYPE_KEY", 1);
                    mActivity.startActivity(intent);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already in the menu, so only the search item inflated here
        // remains.
        menu.clear();
        inflater.inflate(R.menu.menu_main_search_gift, menu);
        final MenuItem item = menu.findItem(R.id.action_main_search_gift);
        // An item with its own action view does not dispatch clicks to onOptionsItemSelected by
        // itself, so the click is forwarded here to reach the same login check.
        if (item != null && item.getActionView() != null) {
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


}
