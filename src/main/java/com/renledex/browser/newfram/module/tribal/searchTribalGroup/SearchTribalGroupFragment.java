/*
 * Shows paged search results for tribal groups in a pull-to-refresh list, fetching ten items per
 * page through the presenter. searchData stores the keyword, and it needs to run before initView,
 * which issues the first request for page 1 with the loading spinner shown. Pull-to-refresh,
 * load-more and a tap on the no-results view each schedule a request 200 ms later. All of them
 * share mCurrentPage with the view callbacks in createPresenter, which build or extend the adapter
 * on success and move the page back on failure.
 */
package com.renledex.browser.newfram.module.tribal.searchTribalGroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.SearchTribalGroupModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class SearchTribalGroupFragment extends MvpFragment<SearchTribalGroupFragmentPresenter> {
    /**
     * Page number sent with each request: reset to 1 for the first load, refresh and retry,
     * incremented for load-more, and moved back in getDataFail when a later page fails.
     */
    private int mCurrentPage = 1;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private SearchTribalGroupAdapter mRankAdapter;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    public static final String TYPE_KEY = "TYPE_KEY";
    /**
     * Search text sent with every request; it stays null until searchData is called.
     */
    String keyWord;

    public void searchData(String keyWords) {
        keyWord = keyWords;
        LogHelper.e("keywords---->>>", keyWord);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        super.initView(inflater, container, savedState);
        View rootView = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(rootView);
        mCurrentPage = 1;
        // Shows the spinner through the presenter's view callback; hideLoading hides it again when
        // the request completes.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);

        return rootView;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh starts over from page 1 so getDataSuccess builds a new adapter
                        // instead of appending.
                        mCurrentPage = 1;
                        mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);
                        LogHelper.e("keywords---000->>>", keyWord);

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

        /**
         * 加载更多
         */
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advance before requesting; if this page fails, getDataFail moves the
                        // counter back so the next load-more asks for the same page again.
                        mCurrentPage++;
                        mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);
                    }
                }, 200);
            }

        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Replaces mvpPresenter with a fresh one from createPresenter before retrying from
                // page 1.
                mvpPresenter = createPresenter();

                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);
                    }
                }, 200);
            }
        });

    }

    @Override
    protected SearchTribalGroupFragmentPresenter createPresenter() {
        return new SearchTribalGroupFragmentPresenter(new SearchTribalGroupFragmentView() {
            @Override
            public void getDataSuccess(SearchTribalGroupModel model) {
                // Three cases: a non-empty page is shown, an empty page ends paging and shows a
                // toast, and a null model shows the no-results view.
                if (model != null && (model.getData().size() != 0)) {
                    // Page 1, or a missing adapter, gets a new adapter so that a refresh replaces
                    // earlier results; later pages are appended. For example, after a refresh,
                    // page 1 with 10 items replaces the whole list.
                    if (mCurrentPage == 1 || mRankAdapter == null) {
                        mRankAdapter = new SearchTribalGroupAdapter(mActivity, model.getData());
                        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
                    } else {
                        mRankAdapter.addData(model.getData());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else if (model != null && (model.getData().size() == 0)) {
                    // An empty page leaves the current list in place, passes false where the
                    // success branch passes true, and ends the load-more footer.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    Toast.makeText(mActivity,"未找到该部落",Toast.LENGTH_LONG).show();
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Example: page 3 fails, so mCurrentPage drops to 2 and the next load-more
                // increments it back to 3; page 1 is never lowered to 0.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends both the pull-to-refresh indicator and the spinner, so first-load, refresh
                // and load-more requests share this cleanup.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
