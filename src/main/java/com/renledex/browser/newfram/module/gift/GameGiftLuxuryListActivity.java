/*
 * Shows a paged list of luxury gift packages, backed by GameGiftLuxuryAdapter. onCreate asks for
 * page 1, pull-to-refresh resets mCurrentPage to 1, and reaching the list end increments it; each
 * of these first builds a new presenter through createPresenter and then sends the request after a
 * 200 ms delay. The view callbacks in createPresenter receive the results: page 1, or the first
 * data received, builds a new adapter, and later pages are appended to it. When nothing has loaded
 * yet, an empty-results view is shown, and tapping it retries page 1. The wy_app intent extra is
 * passed along with every request.
 */
package com.renledex.browser.newfram.module.gift;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.GiftListModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameGiftLuxuryListActivity extends MvpActivity<GameGifLuxurytListPresenter> {

    /**
     * Intent extra key whose string value onCreate stores in id.
     */
    public static final String ID_KEY = "ID_KEY";
    String id;

    GameGiftLuxuryAdapter mGameGiftAdapter;
    private PullToRefreshRecyclerView ptrrv;

    /**
     * One-based page number shared by the listeners and the result callback, which checks it to
     * choose between replacing and appending rows.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;

    /**
     * Defaults to 1 when the launching intent has no wy_app extra.
     */
    private int wy_app = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_game_gift_list_activity);
        wy_app = getIntent().getIntExtra("wy_app", 1);
        mCurrentPage = 1;
        prepareView();
        id = getIntent().getStringExtra(ID_KEY);
        // Shows the loading indicator before the first request; the success callback hides it
        // again.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMainGiftLuxuryData(2, mCurrentPage, 10, wy_app);
    }


    private void prepareView() {
        initBackToolbar("豪华礼包");
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Takes its orientation from the layout manager so the dividers match the list direction.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.line_divider);
        dividerItemDecoration.setDrawable(drawable);


        ptrrv.setLayoutManager(layoutManager);
        ptrrv.getRecyclerView().addItemDecoration(dividerItemDecoration);

        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A fresh presenter replaces the old one before each request; the callbacks read
                // mvpPresenter.mvpView, so they always reach the current one.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh restarts at page 1, so the result callback below builds a new
                        // adapter and drops the rows shown before.
                        mCurrentPage = 1;
                        mvpPresenter.getMainGiftLuxuryData(2, mCurrentPage, 10, wy_app);
                    }
                }, 200);

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }


        });
        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request, so after page 1 the next request is page
                        // 2; the value stays incremented even if that request fails.
                        mCurrentPage++;
                        mvpPresenter.getMainGiftLuxuryData(2, mCurrentPage, 10, wy_app);
                    }
                }, 200);
            }
        });
        ptrrv.addDefaultFootDownView();
        // Called with true, as after a non-empty page, so load-more is enabled before any data
        // arrives.
        ptrrv.onFinishLoading(true, false);
        // Retry path for the empty-results view: reloads page 1 and shows the loading indicator.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getMainGiftLuxuryData(2, mCurrentPage, 10, wy_app);
                    }
                }, 200);
            }
        });

    }


    @Override
    protected GameGifLuxurytListPresenter createPresenter() {
        return new GameGifLuxurytListPresenter(new GameGiftLuxuryListView() {
            @Override
            public void getMainGiftLuxuryData(GiftListModel model) {
                mvpPresenter.mvpView.hideLoading();


                // One callback serves refresh, load-more and the first load alike, so both
                // indicators are completed whichever one started the request.
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();

                // A null model or an empty page turns off further paging; the empty view appears
                // only if no adapter exists, so rows already shown stay visible.
                if (null == model || model.getData().isEmpty()) {
                    ptrrv.onFinishLoading(false, false);
                    if (mGameGiftAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Example: after pages 1 to 3 are loaded, a refresh sets the page to 1, and
                    // this branch puts a new adapter holding only the new page 1.
                    if (mCurrentPage == 1 || mGameGiftAdapter == null) {
                        mGameGiftAdapter = new GameGiftLuxuryAdapter(getActivity());
                        // Shows the circle progress while a claim request runs and hides it on
                        // success or failure.
                        mGameGiftAdapter.setOnCallBack(new GameGiftLuxuryAdapter.IGiftRelateCallBack() {
                            @Override
                            public void onCallBackBefore(String status) {
                                showCircleProgress();

                            }

                            @Override
                            public void onCallBackAfter(String result) {
                                dismissCircleProgress();
                            }

                            @Override
                            public void onCallBackAfterError() {
                                dismissCircleProgress();
                            }
                        });
                        ptrrv.setAdapter(mGameGiftAdapter);
                        // The adapter keeps this list, and later pages are appended to it through
                        // addData.
                        mGameGiftAdapter.setGiftNewModels(model.getData());
                    } else {
                        mGameGiftAdapter.addData(model.getData());
                    }
                    if (model.getData().isEmpty()) {
                        ptrrv.onFinishLoading(false, false);
                    } else {
                        ptrrv.onFinishLoading(true, false);
                    }
                    // Reached only with data, so any earlier empty-results view is hidden.
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDataFail(int code) {
                toastShow(code);
            }

            @Override
            public void getDataFail(String message) {
                toastShow(message);
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                // As with an empty page, the empty view is shown only when no rows have been shown
                // yet.
                if (mGameGiftAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                showCircleProgress();

            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }
        });
    }

}
