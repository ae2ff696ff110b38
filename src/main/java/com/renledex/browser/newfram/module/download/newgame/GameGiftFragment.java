/*
 * Shows one game's gifts as a paged list, ten per request, through GameGiftPresenter and
 * GameGiftAdapter. mCurrentPage drives the flow: initView, pull-to-refresh and the retry tap set
 * it to 1, and load-more increments it. The view built in createPresenter reads it to decide
 * whether a page replaces or extends the adapter's list and whether an empty reply shows the
 * no-results view. A failed request moves the page back, so the next load-more repeats it.
 * circleProgressBar serves both list loading and the gift claims reported by the adapter's
 * callback.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GameGiftModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameGiftFragment  extends MvpFragment<GameGiftPresenter> {
    /**
     * newInstance stores the id in the fragment arguments, and initView reads it back into
     * this field, so each GameGiftFragment keeps its own id.
     */
    private int game_id;
    private ComNoRestultsView comNoResultsView;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private int mCurrentPage = 1;// 当前页，默认从第1页开始

    GameGiftAdapter mMainGiftAdapter;

    protected CircleProgressBar circleProgressBar;
    public static GameGiftFragment newInstance(int id) {
        GameGiftFragment fragment = new GameGiftFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            game_id = getArguments().getInt("game_id");
        }
        View rootView = inflater.inflate(R.layout.game_gift_fragment, container, false);
        // Must run before showLoading below, since it assigns the circleProgressBar that
        // showLoading makes visible.
        prepareView(rootView);
        mCurrentPage = 1;
        // Goes through the presenter's view, the anonymous GameGiftView from createPresenter,
        // which shows this fragment's circleProgressBar.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameGift(game_id,mCurrentPage,10);
        return rootView;
    }
    private void prepareView(View rootView) {
        circleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, linearLayoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                // Starting over at page 1 makes the reply replace the adapter's list instead of
                // appending to it.
                mvpPresenter.getGameGift(game_id,mCurrentPage ,10);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page advances before the request. If the request fails, handleLoadFail moves
                // it back, so a failure on page 3 leaves 2 and the next load-more asks for 3
                // again.
                mCurrentPage++;
                mvpPresenter.getGameGift(game_id,mCurrentPage,10);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // A page with items later makes this same call; a null or empty reply passes false
        // instead.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) rootView.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击重新加载数据
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameGift(game_id,mCurrentPage,10);
            }
        });
        // The adapter starts with no list, so it shows nothing until the first page arrives
        // through setGiftNewModels.
        mMainGiftAdapter = new GameGiftAdapter(mActivity);
        mMainGiftAdapter.setOnCallBack(new GameGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackBefore(String state) {
                // Shown while a gift claim runs and hidden on both outcomes below.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfter(String msg) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);
    }
    @Override
    protected GameGiftPresenter createPresenter() {
        return new GameGiftPresenter(new GameGiftView() {
            @Override
            public void getGameGift(GameGiftModel gameGiftModel) {
                // Ends the refresh indicator first, for every reply, empty or not.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if(gameGiftModel!=null){
                    LogHelper.e("getGameGift",gameGiftModel.getMsg());
                }else{
                    LogHelper.e("getGameGift","model is null");
                }
                // A null model or an empty page passes false to onFinishLoading and completes
                // load-more. Only on page 1 does it also show the no-results view; a later empty
                // page keeps the rows already loaded and leaves mCurrentPage where it is.
                if (gameGiftModel == null || gameGiftModel.getData().size() == 0) {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if(mCurrentPage ==1){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Page 1 replaces the list, so a refresh drops old rows; later pages append
                // through addData.
                if (mCurrentPage == 1) {
                    mMainGiftAdapter.setGiftNewModels(gameGiftModel.getData());
                } else {
                    mMainGiftAdapter.addData(gameGiftModel.getData());
                }
                comNoResultsView.setVisibility(View.GONE);
                mPullToRefreshRecyclerView.onFinishLoading(true, false);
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
            public void getDataFail(int resCode) {
                // Both failure overloads share handleLoadFail, so the code and the message are
                // both ignored.
                handleLoadFail();
            }

            @Override
            public void getDataFail(String msg) {
                handleLoadFail();
            }
        });
    }

    /**
     * Completes both the refresh and the load-more indicator, since the failure may come from
     * either kind of request.
     */
    private void handleLoadFail() {
        mPullToRefreshRecyclerView.setOnRefreshComplete();
        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
        circleProgressBar.setVisibility(View.GONE);
        if (mCurrentPage > 1) {
            mCurrentPage--;
        } else {
            // On page 1 there is no earlier page to step back to, so the no-results view is shown,
            // and tapping it retries from page 1.
            comNoResultsView.setVisibility(View.VISIBLE);
        }
    }
}
