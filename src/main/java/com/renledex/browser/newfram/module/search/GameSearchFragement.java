/*
 * Runs a paged game search and shows the results, falling back to a recommended-games list when
 * the first page comes back empty. searchData, pull-to-refresh and the retry view start at page 1,
 * while scrolling to the end asks for the next page; each of these calls the presenter's
 * searchGames with the stored keyword, page size and from value. Replies come back through the
 * anonymous GameSearchView built in createPresenter, which fills gameSearchAdapterNew, ends the
 * refresh and load-more states and toggles the no-results view. The lifecycle methods register and
 * release the adapter's receiver and content observer in pairs.
 */
package com.renledex.browser.newfram.module.search;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.H5AndAppSearch;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.SearchGameModel;
import com.renledex.browser.newfram.module.main.classify.ClassifyListAdapter;
import com.renledex.browser.newfram.widget.CircleProgressBar;

import java.util.ArrayList;

/**
 * Two result adapters exist: gameSearchAdapterNew, attached in prepareView and fed by
 * onSearchGames, and mGameSearchAdapter, created lazily by getGameSearchData and swapped onto the
 * same list when that callback delivers rows.
 */
public class GameSearchFragement extends MvpFragment<GameSearchPresenter> {


    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    private View comNoResultsView;

    /**
     * Page of the last request, read by every request path and by the reply handlers. It is reset
     * to 1 for a new search, refresh or retry, raised by load-more, and lowered again on failure.
     */
    private int mCurrentPage = 1;

    private GameSearchAdapter mGameSearchAdapter;

    TextView recommendText;

    RecyclerView recommendRecyclerView;

    String keyWord;
    /**
     * page_size is sent with every search request. from is passed through unchanged as the last
     * searchGames argument and stays 0 until setFrom is called.
     */
    int page_size = 10;
    private int from = 0;

    public static GameSearchFragement newInstance() {
        return new GameSearchFragement();
    }

    /**
     * Returns the same fragment so it can be chained after newInstance; the value is read by every
     * later search request.
     */
    public GameSearchFragement setFrom(int from) {
        this.from = from;
        return GameSearchFragement.this;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_search_fragement, container,
                false);
        prepareView(view);
        return view;
    }

    /**
     * Starts a new search: the keyword is kept so refresh, load-more and retry can reuse it, and
     * the page goes back to 1.
     */
    public void searchData(String s) {
        keyWord = s;
        mCurrentPage = 1;
        mvpPresenter.searchGames(keyWord, mCurrentPage, page_size,from);
    }

    private void prepareView(View view) {
        recommendText = (TextView) view.findViewById(R.id.recommend_text);
        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_RecyclerView);
        // The recommendation list gets its own layout manager and divider; its adapter is only set
        // once recommendation data arrives.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration1.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        recommendRecyclerView.setLayoutManager(mLayoutManager);
        recommendRecyclerView.addItemDecoration(dividerItemDecoration1);
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        // 下拉刷新
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(mActivity, mLayoutManager1.getOrientation());
        dividerItemDecoration2.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager1);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration2);
        // 刷新监听
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                mCurrentPage = 1;
                mvpPresenter.searchGames(keyWord, mCurrentPage, page_size,from);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // 加载监听
        mPullToRefreshRecyclerView.setPagingableListener(
                new PullToRefreshRecyclerView.PagingableListener() {
                    @Override
                    public void onLoadMoreItems() {
                        mCurrentPage++;
                        mvpPresenter.searchGames(keyWord, mCurrentPage, page_size,from);
                    }
                });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Sets the initial load state before any data exists; the reply handlers set it again
        // after each reply.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        // adapter
        gameSearchAdapterNew = new GameSearchAdapterNew(mActivity);
        gameSearchAdapterNew.registerReceiver();
        mPullToRefreshRecyclerView.setAdapter(gameSearchAdapterNew);
        comNoResultsView = view.findViewById(R.id.com_no_results_view);
        // Tapping the no-results view retries page 1 of the same keyword with the spinner showing.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.searchGames(keyWord, mCurrentPage, page_size,from);
            }
        });
    }

    @Override
    protected GameSearchPresenter createPresenter() {
        return new GameSearchPresenter(new GameSearchView() {

            @Override
            public void getGameSearchData(SearchGameModel searchGameModel) {
                hideLoading();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // 数据列表
                if (searchGameModel != null) {
                    if (searchGameModel.getCode() == 1) {

                        if (searchGameModel.getData().getResult() == null || searchGameModel.getData().getResult().isEmpty()) {
                            // Only an empty first page shows the no-results view and asks for 10
                            // recommended games from page 1; an empty later page just stops paging
                            // below.
                            if (mCurrentPage == 1) {
                                comNoResultsView.setVisibility(View.VISIBLE);
                                showLoading();
                                mvpPresenter.getMainGameRecommendData(1, 10);
                            }

                        } else {
                            // Later pages append to the existing adapter. Page 1, or a missing
                            // adapter, gets a fresh adapter set on the list, so rows from a
                            // previous keyword are dropped.
                            if (mCurrentPage != 1 && mGameSearchAdapter != null) {
                                mGameSearchAdapter.addData(searchGameModel.getData().getResult());
                            } else {
                                mGameSearchAdapter = new GameSearchAdapter(mActivity);
                                mPullToRefreshRecyclerView.setAdapter(mGameSearchAdapter);
                                mGameSearchAdapter.addData(searchGameModel.getData().getResult());
                            }
                        }
                    } else {
                        // A code other than 1 shows the server message; the no-results view
                        // appears here only if this adapter was never created.
                        if (mGameSearchAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                        toastShow(searchGameModel.getMsg());
                    }
                    // A missing or empty result passes false as the first onFinishLoading flag and
                    // a non-empty one passes true, so paging follows whether this reply had rows.
                    if (searchGameModel.getData() == null || searchGameModel.getData().getResult() == null || searchGameModel.getData().getResult().isEmpty()) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    }
                    // The no-results view is decided from what the adapter holds after this reply,
                    // not from this page alone: an empty page 4 keeps the earlier rows visible and
                    // the view hidden.
                    if (mGameSearchAdapter == null || mGameSearchAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        comNoResultsView.setVisibility(View.GONE);
                    }
                } else {
                    if (mGameSearchAdapter == null || mGameSearchAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getMainGameRecommendData(MainGameModel gameRecommendData) {
                hideLoading();
                if (gameRecommendData != null) {
                    if (gameRecommendData.getCode() == 1) {
                        if (gameRecommendData.getData() != null && !gameRecommendData.getData().isEmpty()) {
                            ClassifyListAdapter mRecommendAdapter = new ClassifyListAdapter(mActivity);
                            mRecommendAdapter.addData(gameRecommendData.getData());
                            recommendRecyclerView.setAdapter(mRecommendAdapter);
                            recommendText.setVisibility(View.VISIBLE);
                        } else {
                            recommendText.setVisibility(View.GONE);
                        }
                    } else {
                        recommendText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void getDataFail(String message) {
                toastShow(message);
                hideLoading();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // The no-results view appears only when neither adapter has anything to show.
                if (mGameSearchAdapter == null && gameSearchAdapterNew.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
            }

            @Override
            public void getDataFail(int type) {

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
            public void onSearchGames(H5AndAppSearch h5AndAppSearch) {
                hideLoading();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // 数据列表
                if (h5AndAppSearch != null) {
                    if (h5AndAppSearch.getCode() == 1) {

                        if (h5AndAppSearch.getData().getResult() == null || h5AndAppSearch.getData().getResult().isEmpty()) {
                            if (mCurrentPage == 1) {
                                // An empty first page hands the adapter an empty list with the
                                // page-1 flag, so rows from the previous keyword are not kept, and
                                // then requests recommendations.
                                gameSearchAdapterNew.addData(new ArrayList<H5AndAppSearch.DataBean.ResultBean>(), true);
                                comNoResultsView.setVisibility(View.VISIBLE);
                                showLoading();
                                mvpPresenter.getMainGameRecommendData(1, 10);
                            }

                        } else {
                            if (mCurrentPage != 1) {
                                gameSearchAdapterNew.addData(h5AndAppSearch.getData().getResult(),false);
                            } else {
                                gameSearchAdapterNew.addData(h5AndAppSearch.getData().getResult(),true);
                            }
                        }
                    } else {
                        if (gameSearchAdapterNew == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                        toastShow(h5AndAppSearch.getMsg());
                    }
                    if (h5AndAppSearch.getData() == null || h5AndAppSearch.getData().getResult() == null || h5AndAppSearch.getData().getResult().isEmpty()) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    }
                    if (gameSearchAdapterNew == null || gameSearchAdapterNew.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        comNoResultsView.setVisibility(View.GONE);
                    }
                } else {
                    if (gameSearchAdapterNew == null || gameSearchAdapterNew.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }

            }
        });
    }

    /**
     * Created in prepareView, so it is null only before the view exists; the lifecycle methods
     * below check for that.
     */
    GameSearchAdapterNew gameSearchAdapterNew;

    @Override
    public void onStart() {
        super.onStart();
        if (gameSearchAdapterNew != null) {
            gameSearchAdapterNew.registerContentObserver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gameSearchAdapterNew != null) {
            gameSearchAdapterNew.refreshData();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (gameSearchAdapterNew != null) {
            gameSearchAdapterNew.unregisterContentObserver();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (gameSearchAdapterNew != null) {
            gameSearchAdapterNew.unregisterReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
