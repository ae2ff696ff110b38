/*
 * Shows a paged, pull-to-refresh list of gift entries. Page 1 is requested with type 1 and ten
 * items per page when the view is built, on pull-to-refresh, and on a tap on the no-results view.
 * Scrolling to the end requests the next page. Results return through the anonymous GiftView built
 * in createPresenter. mCurrentPage is shared between the listeners that start requests and the
 * callbacks that handle them, so it must be set before each request: page 1 replaces the adapter
 * list and any later page appends to it. The adapter's own callbacks toggle the same progress bar.
 */
package com.renledex.browser.newfram.module.download.Gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

/**
 * 精品礼包加载界面
 */

public class GiftFragment extends MvpFragment<GiftPresenter> {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * A 1-based page counter. The response callbacks read it to choose between replacing and
     * appending, so it always holds the page of the latest request.
     */
    private int mCurrentPage = 1;

    /**
     * Shown and hidden both by the loading callbacks and by the adapter callbacks, so whichever
     * runs last decides whether it is visible.
     */
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    GiftAdapter mMainGiftAdapter;

    public static GiftFragment newInstance(int type) {
        GiftFragment fragment = new GiftFragment();

        // Records an analytics event each time an instance is created.
        MobclickAgent.onEvent(Game7724Application.app, "mobilegame_package", "手游礼包");

        return fragment;
    }

    @Nullable
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.gift_fragment, container, false);
        // Runs before the first request, because the response callbacks use the views that
        // prepareView assigns.
        prepareView(view);

        mCurrentPage =1;
        // Goes through the presenter to the anonymous GiftView, which shows circleProgressBar;
        // GiftPresenter hides it again when the request completes.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGiftData(1,mCurrentPage,10);

        return view;
    }

    private void prepareView(final View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,
                linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Hidden before refreshing; if page 1 comes back empty, the response callback
                // shows it again.
                comNoResultsView.setVisibility(View.GONE);

                // Reset so the refreshed page replaces the list rather than appending to the old
                // items.
                mCurrentPage = 1;
                mvpPresenter.getGiftData(1,mCurrentPage,10);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request. It is rolled back when that page
                // fails, but not when it comes back empty.
                mCurrentPage = mCurrentPage + 1;
                mvpPresenter.getGiftData(1,mCurrentPage,10);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts with paging enabled. Each non-empty page passes true again, and an empty page
        // passes false.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);//初始为true
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the no-results view: reloads the first page and shows the spinner,
                // which the refresh path does not do.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGiftData(1, mCurrentPage, 10);
            }
        });

        mMainGiftAdapter = new GiftAdapter(mActivity);
        // The adapter reports the start and end of its own operations, and the progress bar is
        // shown before and hidden after, whether the operation succeeds or fails.
        mMainGiftAdapter.setOnCallBack(new GiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String msg) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String msg) {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);
    }

    @Override
    protected GiftPresenter createPresenter() {
        // Each response updates the list widgets. The refresh indicator is stopped first in both
        // the success and failure paths.
        return new GiftPresenter(new GiftView() {
            @Override
            public void getGiftData(GiftModel model) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A null model or an empty list ends paging. Example: if page 3 comes back empty,
                // the items from pages 1 and 2 stay and no-results stays hidden; only an empty
                // page 1 shows the no-results view.
                if (model == null || model.getData().size() == 0) {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if (mCurrentPage == 1) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        comNoResultsView.setVisibility(View.GONE);
                    }
                } else {
                    // For example, after a pull-to-refresh mCurrentPage is 1, so the list is
                    // replaced; after two load-more calls it is 3, so the items are appended.
                    if (mCurrentPage == 1){
                        mMainGiftAdapter.setGiftNewModels(model.getData());
                    }else {
                        mMainGiftAdapter.addData(model.getData());
                    }

                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }

            }

            @Override
            public void getDataFail(String string) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A failed first page leaves nothing to show, so no-results is displayed. A failed
                // later page steps the counter back: if page 4 fails it becomes 3, so the next
                // load-more requests page 4 again.
                if (mCurrentPage == 1) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    mCurrentPage = mCurrentPage - 1;
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(int code) {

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

}
