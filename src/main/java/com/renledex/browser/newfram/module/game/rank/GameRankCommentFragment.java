/*
 * Shows the game ranking in a pull-to-refresh list that fetches pages through
 * GameRankCommentPresenter, with mCurrentPage tracking the page last requested. The first load, a
 * pull-down refresh and a tap on the no-results view all restart at page 1, and reaching the end
 * of the list requests the next page. The anonymous view built in createPresenter receives the
 * responses. Page 1 builds a new adapter and at once requests page 2, later pages are appended,
 * and a failure rolls the page counter back.
 */
package com.renledex.browser.newfram.module.game.rank;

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
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameRankCommentFragment extends MvpFragment<GameRankCommentPresenter> {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page number of the latest request. It starts at 1, rises on load-more and on the automatic
     * follow-up after page 1, and drops back by one when a page after the first fails.
     */
    private int mCurrentPage = 1;
    GameRankCommentAdapter mGameRankCommentAdapter;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        prepareView(view);
        mCurrentPage = 1;
        // showLoading goes through the presenter to the view built in createPresenter, which makes
        // circleProgressBar visible.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameRankCommentData(mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration decor = new DividerItemDecoration(mActivity, linearLayoutManager.getOrientation());
        decor.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(decor);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onRefresh() {
                // A refresh restarts at page 1; that response builds a new adapter, so pages
                // appended earlier are dropped from the list.
                mCurrentPage = 1;
                mvpPresenter.getGameRankCommentData(mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {
            }
        });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                //加载更多
                mCurrentPage++;
                // The counter is raised before the request, so the response handler and
                // getDataFail see the page that was asked for.
                mvpPresenter.getGameRankCommentData(mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Paging is first set up with true. The response handler calls this again with true after
        // each non-empty page, and with false after an empty page, an error code, or a null model
        // once an adapter exists.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                // Retrying from the no-results view starts over at page 1 with the spinner shown.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameRankCommentData(mCurrentPage);
            }
        });
    }

    @Override
    protected GameRankCommentPresenter createPresenter() {
        return new GameRankCommentPresenter(new GameRankCommentView() {
            @Override
            public void getGameRankCommentData(MainGameModel mainGameModel) {
                // Each response first clears the spinner and both the refresh and load-more
                // indicators, whatever it contains.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                if (mainGameModel != null) {
                    if (mainGameModel.getCode() == 1) {
                        if (mainGameModel.getData() != null && !mainGameModel.getData().isEmpty()) {
                            // Data is appended only for a page after 1 when an adapter already
                            // exists; page 1, or any page that arrives before an adapter is set,
                            // builds a new adapter.
                            if (mGameRankCommentAdapter != null && mCurrentPage != 1) {
                                mGameRankCommentAdapter.addData(mainGameModel.getData());
                            } else {
                                mGameRankCommentAdapter = new GameRankCommentAdapter(mActivity,
                                        mainGameModel.getData());
                                mPullToRefreshRecyclerView.setAdapter(mGameRankCommentAdapter);
                            }
                            // After page 1 the next page is requested at once, so the list opens
                            // with two pages. For example, page 1 arrives, the counter becomes 2,
                            // and page 2's response is then appended by the branch above.
                            if (mCurrentPage == 1) {
                                mCurrentPage++;
                                mvpPresenter.getGameRankCommentData(mCurrentPage);
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        } else {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        }
                    } else {
                        // A code other than 1 shows the message from the response and stops
                        // paging.
                        toastShow(mainGameModel.getMsg());
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    }

                    // The no-results view shows only while no adapter exists, so a failed later
                    // page leaves the rows already loaded on screen.
                    if (mGameRankCommentAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        comNoResultsView.setVisibility(View.GONE);
                    }

                } else {
                    // A null model stops paging if rows are already shown; otherwise the
                    // no-results view appears.
                    if (mGameRankCommentAdapter != null) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // Rolls the counter back so the next load-more asks for the same page again. For
                // example, a failed request for page 3 leaves the counter at 2.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                if (mGameRankCommentAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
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
