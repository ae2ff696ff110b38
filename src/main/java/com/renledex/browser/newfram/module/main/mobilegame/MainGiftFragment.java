/*
 * Shows a mobile-game gift home list that loads banner, luxury and gift-list sections through the
 * presenter into a MainMobileGiftAdapter. The list refreshes on pull-down or a tap on the
 * no-results view, and pages with load-more. init builds the views first and then fires the three
 * requests. Replies come back through the MainGiftView built in createPresenter. The gift-list
 * reply fills rows directly, replacing them on page 1 and appending them on later pages.
 * mCurrentPage is raised by load-more and stepped back by getDataFail.
 */
package com.renledex.browser.newfram.module.main.mobilegame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GiftListModel;
import com.renledex.browser.newfram.module.download.Gift.GiftModel;
import com.renledex.browser.newfram.module.search.SearchActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

/**
 * 礼包 首页礼包fragment mobilegame
 */

public class MainGiftFragment extends MvpFragment<MainGiftPresenter> {

    MainMobileGiftAdapter mMainGiftAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page of the gift list last requested. It is reset to 1 by every full reload, raised by
     * load-more and lowered after a failure above page 1.
     */
    private int mCurrentPage = 1;
    private int wy_app = 1;

    private ComNoRestultsView comNoResultsView;
    protected CircleProgressBar circleProgressBar;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.main_gift_fragment, container, false);

        init(v);

        return v;
    }

    public void setWy_app(int wy_app) {
        this.wy_app = wy_app;
    }

    private void init(View view) {
        // The views must exist before any request, since the reply handlers write to the adapter,
        // list, progress bar and no-results view that prepareView assigns.
        prepareView(view);
        // The page is reset before the requests so that the gift-list reply sees page 1 and
        // replaces rows instead of appending them.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMainGiftBannerDataNew(1, 1, 10);
        mvpPresenter.getMainGiftLuxuryData(2, 1, 10);
        // Only this request follows mCurrentPage; its first argument is 1 in every call, and the
        // banner and luxury requests keep fixed arguments, so paging never reloads them.
        mvpPresenter.getGiftData(1, mCurrentPage, 10);
    }

    private void prepareView(View view) {


        //=============== 加载遮罩 =============
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);


        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);

        mPullToRefreshRecyclerView.setSwipeEnable(true);

        // ============= RecyclerView && Adapter ==========================================
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(layoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);


        //下拉刷新
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh does not call showLoading because the swipe indicator is the visible
                // progress; the banner and gift-list replies end it.
                mCurrentPage = 1;
                mvpPresenter.getMainGiftBannerDataNew(1, 1, 10);
                mvpPresenter.getMainGiftLuxuryData(2, 1, 10);
                mvpPresenter.getGiftData(1, mCurrentPage, 10);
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
                // Example: with page 2 shown, load-more raises the counter to 3 and requests page
                // 3; the reply appends because the page is no longer 1.
                mCurrentPage++;
                mvpPresenter.getGiftData(1, mCurrentPage, 10);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // true is passed so that load-more is live before the first reply. The gift-list handler
        // later passes false once a page comes back empty.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // A tap reruns the full first load with the progress bar shown, as init does.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMainGiftBannerDataNew(1, 1, 10);
                mvpPresenter.getMainGiftLuxuryData(2, 1, 10);
                mvpPresenter.getGiftData(1, mCurrentPage, 10);
            }
        });

        mMainGiftAdapter = new MainMobileGiftAdapter(mActivity);
        // The adapter's own requests show circleProgressBar before they run and hide it after
        // success or error. This shares the bar with showLoading and hideLoading.
        mMainGiftAdapter.setOnCallBack(new MainMobileGiftAdapter.IGiftRelateCallBack() {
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
        // The banner, luxury and gift-list handlers can each change the no-results view, so the
        // last reply to arrive decides it. For example, a null banner reply followed by a non-null
        // luxury reply ends with the view hidden.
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
            public void getGiftData(GiftModel data) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A null or empty list marks the end of paging. Otherwise mCurrentPage is read
                // when the reply arrives: page 1 replaces the rows through setGiftNewModels, and
                // later pages append through addData.
                if (data.getData() != null && !data.getData().isEmpty()) {
                    if (mCurrentPage == 1) {
                        mMainGiftAdapter.setGiftNewModels(data.getData());
                    } else {
                        mMainGiftAdapter.addData(data.getData());
                    }
                    comNoResultsView.setVisibility(View.GONE);
                    // true keeps load-more available after a page that had rows.
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    // false stops further load-more, and setOnLoadMoreComplete clears the footer
                    // of the request that returned nothing.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(int errno) {

            }

            @Override
            public void getDataFail(String errmsg) {
                // The no-results view appears only while the adapter holds fewer than two items;
                // otherwise the content already shown is kept.
                if (mMainGiftAdapter.getItemCount() < 2) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                if (mCurrentPage > 1) {
                    // Example: a failed load-more of page 4 steps the counter back to 3, so the
                    // next load-more asks for page 4 again. Page 1 never drops below 1.
                    mCurrentPage--;
                }
                // Both indicators are stopped because the failure may come from a refresh or from
                // a load-more.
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

            @Override
            public void getMainGiftNewestGiftData(List<GiftNewModel> data) {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_main_search_gift:
                // A user who is not logged in gets LoginActivity with request code 555 instead of
                // search. The item is reported as handled in both cases.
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


}
