/*
 * Shows paged gift search results for a keyword in a pull-to-refresh list, and falls back to a
 * list of recommended games when the first page comes back empty. searchData, pull-to-refresh,
 * load-more and a tap on the no-results view all call the presenter's searchGameGiftData with the
 * stored keyWord, mCurrentPage, PAGE_SIZE and from. The presenter answers through the
 * GiftSearchView built in createPresenter, which fills or appends to the adapter, updates the
 * footer and the no-results view, and steps the page back on failure. mCurrentPage is shared
 * state: it is set to 1 for fresh requests and incremented for load-more, and the callback reads
 * it to choose between replacing and appending.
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
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.SearchGiftModel;
import com.renledex.browser.newfram.module.main.classify.ClassifyListAdapter;
import com.renledex.browser.newfram.widget.CircleProgressBar;

import java.util.ArrayList;

public class GiftSearchFragement extends MvpFragment<GiftSearchPresenter> {


    protected CircleProgressBar circleProgressBar;
    TextView recommendText;
    RecyclerView recommendRecyclerView;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;


    private View comNoResultsView;
    /**
     * 1-based index of the last page requested; the result callback reads it to decide whether a
     * response replaces the list (page 1) or is appended to it.
     */
    private int mCurrentPage = 1;
    private final int PAGE_SIZE = 10;
    String keyWord;
    GiftSearchAdapter mGiftSearchAdapter;
    /**
     * Passed unchanged as the last argument of every search request, and stays 0 unless setFrom is
     * called.
     */
    private int from = 0;

    public static GiftSearchFragement newInstance() {
        GiftSearchFragement fragment = new GiftSearchFragement();
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance; it must be called before the first
     * search for the value to be sent.
     */
    public GiftSearchFragement setFrom(int from) {
        this.from = from;
        return this;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_search_fragement, container, false);
        prepareView(view);
        return view;
    }

    /**
     * Starts a fresh search. keyWord is kept for later refresh, load-more and retry requests, and
     * the page resets to 1 so the response replaces the current list. Nothing is requested while
     * the presenter is null.
     */
    public void searchData(String keyWord) {
        this.keyWord = keyWord;
        mCurrentPage = 1;
        if (null != mvpPresenter) {
            mvpPresenter.searchGameGiftData(this.keyWord, mCurrentPage, PAGE_SIZE, from);
        }
    }


    private void prepareView(View view) {
        recommendText = (TextView) view.findViewById(R.id.recommend_text);
        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_RecyclerView);
        // Each RecyclerView gets its own LinearLayoutManager and divider, because a layout manager
        // can be attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManage = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, layoutManage.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        recommendRecyclerView.setLayoutManager(layoutManage);
        recommendRecyclerView.addItemDecoration(dividerItemDecoration);

        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (com.lhh.ptrrv.library.PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration headerDecoration = new DividerItemDecoration(mActivity, linearLayoutManager.getOrientation());
        headerDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(headerDecoration);
        // Pull-to-refresh re-runs the stored keyword from page 1, so the result replaces the list.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                if (null != mvpPresenter) {
                    mvpPresenter.searchGameGiftData(keyWord, mCurrentPage, PAGE_SIZE, from);
                }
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
                if (null != mvpPresenter) {
                    // The page is advanced before the request. If the request fails, getDataFail
                    // steps it back: for example, page 2 fails, mCurrentPage returns to 1, and the
                    // next load-more asks for page 2 again.
                    mCurrentPage++;
                    mvpPresenter.searchGameGiftData(keyWord, mCurrentPage, PAGE_SIZE, from);
                }
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = view.findViewById(R.id.com_no_results_view);
        // Tapping the no-results view retries the stored keyword from page 1, showing the progress
        // bar first.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                if (mvpPresenter != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.searchGameGiftData(keyWord, mCurrentPage, PAGE_SIZE, from);
                }
            }
        });
        mGiftSearchAdapter = new GiftSearchAdapter(mActivity);
        // The adapter drives the shared progress bar around its own per-game actions: it is shown
        // before an action and hidden after success or error.
        mGiftSearchAdapter.setOnCallBack(new GiftSearchAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String gameid) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String gameid) {
                circleProgressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
        mPullToRefreshRecyclerView.setAdapter(mGiftSearchAdapter);
    }

    @Override
    protected GiftSearchPresenter createPresenter() {
        return new GiftSearchPresenter(new GiftSearchView() {
            @Override
            public void onSearchGameGiftData(SearchGiftModel giftNewModel) {
                // The footer and refresh indicators are both cleared first, so every response ends
                // the loading state whether or not it carries data.
                hideLoading();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (giftNewModel != null) {
                    // Only code 1 with a non-empty result list counts as data; page 1 replaces the
                    // adapter's items and later pages append to them.
                    if (giftNewModel.getCode() == 1 && giftNewModel.getData() != null && giftNewModel.getData().getResult() != null && !giftNewModel.getData().getResult().isEmpty()) {
                        if (giftNewModel.getData().getResult() != null) {
                            if (mCurrentPage == 1) {
                                mGiftSearchAdapter.setGiftNewModels(giftNewModel.getData().getResult());

                            } else {
                                mGiftSearchAdapter.addData(giftNewModel.getData().getResult());
                            }
                        }
                    } else {
                           // An empty or unsuccessful page 1 clears the list, shows the no-results
                           // view and fetches the first PAGE_SIZE recommended games. An empty
                           // later page leaves the current list as it is.
                           if (mCurrentPage==1){
                               mGiftSearchAdapter.setGiftNewModels(new ArrayList<SearchGiftModel.DataBean.ResultBean>());
                               comNoResultsView.setVisibility(View.VISIBLE);
                               showLoading();
                               mvpPresenter.getMainGameRecommendData(1, PAGE_SIZE);
                           }

                    }
                    // The first onFinishLoading argument is true only when this response held a
                    // non-empty result list, whatever its code.
                    if (null != giftNewModel.getData() && null != giftNewModel.getData().getResult() && !giftNewModel.getData().getResult().isEmpty()) {
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }

                    // The no-results view follows the adapter's item count after the update, so an
                    // appended page never hides existing items and an empty page 1 keeps the view
                    // visible.
                    if (mGiftSearchAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        comNoResultsView.setVisibility(View.GONE);
                    }
                } else {
                    // A null response keeps whatever list is already shown and finishes loading
                    // with false.
                    if (mGiftSearchAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }

            }

            @Override
            public void getMainGameRecommendData(MainGameModel mainGameModel) {
                hideLoading();
                if (mainGameModel != null) {
                    if (mainGameModel.getCode() == 1) {
                        if (mainGameModel.getData() != null && !mainGameModel.getData().isEmpty()) {
                            ClassifyListAdapter adapter = new ClassifyListAdapter(mActivity);
                            adapter.addData(mainGameModel.getData());
                            recommendRecyclerView.setAdapter(adapter);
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
            public void getDataFail(String msg) {
                hideLoading();
                toastShow(msg);
                if (mGiftSearchAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }

            @Override
            public void getDataFail(int error) {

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
