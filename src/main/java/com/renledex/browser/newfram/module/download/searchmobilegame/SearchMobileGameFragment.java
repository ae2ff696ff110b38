/*
 * One page of the search pager: the activity passes a keyword to searchData, the presenter fetches
 * results, and the view callbacks built in createPresenter fill a pull-to-refresh list or show a
 * no-results view. keyWord and mCurrentPage are shared by every request path. Pull-to-refresh,
 * load-more and the no-results tap each swap in a fresh presenter and fire a request after a 200
 * ms post. mCurrentPage decides whether a reply replaces the adapter or appends to it.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.SearchMobileGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class SearchMobileGameFragment extends MvpFragment<SearchMobileGameFragmentPresenter> {


    public static final String TYPE_KEY = "TYPE_KEY";

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultsView comNoResultsView;

    /**
     * Last keyword from searchData; stays null until the first search, and refresh and retry
     * resend whatever it holds.
     */
    String keyWord;


    protected CircleProgressBar circleProgressBar;
    private SearchMobileGameAdapter mRankAdapter;
    /**
     * At 1 the next successful reply replaces the adapter; above 1 it is appended.
     */
    private int mCurrentPage = 1;

    public static SearchMobileGameFragment newInstance() {
        SearchMobileGameFragment fragment = new SearchMobileGameFragment();
        return fragment;
    }

    public SearchMobileGameFragment() {

    }

    public void searchData(String key) {
        keyWord = key;
        LogHelper.e("keywords---->>>", keyWord);
        mCurrentPage = 1;
        // Calls into the view built by createPresenter; showLoading touches circleProgressBar,
        // which is only set in prepareView, so this must run after initView.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getSearchMobileGameData(keyWord, 1);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        View mView = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(mView);

        return mView;
    }

    private void prepareView(View mView) {
        circleProgressBar = (CircleProgressBar) mView.findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) mView.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                // Replaces mvpPresenter with a new one from createPresenter, whose callbacks write
                // to the same fields of this fragment.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Refresh restarts from the first page, so the reply rebuilds the adapter.
                        mvpPresenter.getSearchMobileGameData(keyWord, 1);
                        LogHelper.e("keywords---000->>>", keyWord);

                    }
                }, 200);

            }
        });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With mCurrentPage above 1 and an adapter present, getDataSuccess appends
                        // this reply instead of replacing the list. Example: a search sets 1, one
                        // load-more makes it 2, and the reply goes to addData.
                        mCurrentPage++;
                        mvpPresenter.getSearchMobileGameData(keyWord, 1);
                    }
                }, 200);

            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) mView.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Retry from the no-results view repeats the current keyword from page 1
                        // and shows the spinner, unlike pull-to-refresh, which has its own
                        // indicator.
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getSearchMobileGameData(keyWord, 1);
                    }
                }, 200);

            }
        });

    }

    @Override
    protected SearchMobileGameFragmentPresenter createPresenter() {
        return new SearchMobileGameFragmentPresenter(new SearchMobileGameFragmentView() {
            @Override
            public void getDataSuccess(SearchMobileGameModel data) {
                // Three outcomes: a non-empty list is shown, an empty list shows the no-results
                // view and closes loading, and a null reply only shows the no-results view.
                if (data != null && data.getData().size() != 0) {
                    // The adapter is rebuilt on a first-page reply, or when none exists yet even
                    // if a later page arrives.
                    if (mCurrentPage == 1 || mRankAdapter == null) {
                        mRankAdapter = new SearchMobileGameAdapter(mActivity, data.getData());
                        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
                    } else {
                        mRankAdapter.addData(data.getData());
                    }
                    // The game search takes no page (its second field is the search type), so one
                    // reply holds the whole result and load-more is switched off.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else if (data != null && data.getData().size() == 0) {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(String message) {
                // Only a toast; the list and the no-results view keep their current state.
                CommonUtils.showToast(getActivity(), message);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Called from the presenter's onCompleted: ends the pull-to-refresh animation and
                // hides the spinner for all three request paths.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);

            }
        });
    }
}
