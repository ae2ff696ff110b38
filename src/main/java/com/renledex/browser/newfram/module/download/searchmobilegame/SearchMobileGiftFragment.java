/*
 * Shows paged gift search results in a pull-to-refresh list, with the requests made by
 * SearchMobileGiftPresenter. Each request passes the current page, a page size of 10, the keyword
 * and a fixed type 2. The view callbacks built in createPresenter then replace the adapter's list
 * on page one or append to it on later pages. mCurrentPage is shared by all paths: refresh, search
 * and retry reset it to 1, load-more increments it before asking, and a failure steps it back. The
 * adapter's callback toggles the same spinner that showLoading and hideLoading use.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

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
import com.renledex.browser.newfram.model.MobileGiftModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class SearchMobileGiftFragment extends MvpFragment<SearchMobileGiftPresenter> {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * One-based; the result handler reads it to choose between replacing and appending, so it must
     * be set before the request whose result it describes.
     */
    private int                       mCurrentPage               = 1;
    private int                       pagesize                   = 10;
    public static final String TYPE_KEY = "TYPE_KEY";
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    SearchMobileGiftAdapter mMainGiftAdapter;

    /**
     * Null until searchData runs, so the first request from initView sends whatever keyword is
     * held at that moment.
     */
    String keyWord;

    public static SearchMobileGiftFragment newInstance() {
        SearchMobileGiftFragment fragment = new SearchMobileGiftFragment();
        return fragment;
    }

    /**
     * Resetting to page 1 makes the new search's results replace the list rather than being
     * appended to the old keyword's rows.
     */
    public void searchData(String keywords){
        keyWord = keywords;
        LogHelper.e("keywords---->>>", keyWord);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGiftData(mCurrentPage,pagesize,keyWord,2);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater,container,savedInstanceState);
        View view = inflater.inflate(R.layout.search_mobile_gift_fragment,container,false);

        // Must run before the first request, because the result callbacks use the list view,
        // adapter and no-results view that it sets up.
        prepareView(view);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGiftData(mCurrentPage,pagesize,keyWord,2);
        return  view;
    }

    private void prepareView(View mView) {

        circleProgressBar = (CircleProgressBar) mView.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) mView.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mActivity,
                mLayoutManager.getOrientation());
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,
                R.drawable.line_divider));


        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);

        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(mDividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh restarts at page 1 without showing the spinner; the list's
                // own refresh indicator is ended by the result or failure handler.
                mCurrentPage = 1;
                mvpPresenter.getGiftData(mCurrentPage,pagesize,keyWord,2);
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
                // Incremented before the request, so the result handler sees a page above 1 and
                // appends; onLoadFailed undoes the increment if the request fails.
                mCurrentPage++;
                mvpPresenter.getGiftData(mCurrentPage,pagesize,keyWord,2);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Load-more starts with the first argument true; the result handler passes false after an
        // empty page and true again after a non-empty one.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) mView.findViewById(R.id.com_no_results_view);
        // Tapping the no-results view retries from page 1 with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGiftData(mCurrentPage,pagesize,keyWord,2);
            }
        });

        // Created without a list, so it shows no rows until the first result arrives; the callback
        // below ties the grab request to the shared spinner.
        mMainGiftAdapter = new SearchMobileGiftAdapter(mActivity);
        /*邦定事件*/
        mMainGiftAdapter.setOnCallBack(new SearchMobileGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String mMGift_status) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String mMGift_status) {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);


    }

    /**
     * Ends both the refresh and the load-more indicators and, above page 1, steps the page back so
     * that the next load-more asks again. For example, a failed load of page 3 leaves mCurrentPage
     * at 2, and the next scroll asks for 3 again; page 1 stays at 1.
     */
    private void onLoadFailed() {
        mPullToRefreshRecyclerView.setOnRefreshComplete();
        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    @Override
    protected SearchMobileGiftPresenter createPresenter() {
        return new SearchMobileGiftPresenter(new SearchMobileGiftView() {
            @Override
            public void getGiftData(MobileGiftModel giftModels) {
                // The refresh indicator is ended for every result, including a null model.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A non-null model is assumed to carry a non-null data list.
                if (giftModels!=null&& giftModels.getData().size()!=0){
                    if (mCurrentPage == 1) {
                        mMainGiftAdapter.setGiftNewModels(giftModels.getData());
                    } else {
                        mMainGiftAdapter.addData(giftModels.getData());

                    }
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true,false);

                } else if (giftModels!=null&& giftModels.getData().size()==0){
                    // An empty first page clears any old rows; an empty later page keeps the rows
                    // already shown.
                    if (mCurrentPage == 1) {
                        mMainGiftAdapter.setGiftNewModels(giftModels.getData());
                    }
                    // After an empty page, load-more is passed false, and then the pending load is
                    // marked complete.
                    mPullToRefreshRecyclerView.onFinishLoading(false,false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    // A null model only shows the no-results view and leaves the list and
                    // load-more state unchanged.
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

            // Failures end the refresh or load-more and step the page back; the spinner is hidden only through hideLoading.
            @Override
            public void getDataFail(int code) {
                onLoadFailed();
            }

            @Override
            public void getDataFail(String msg) {
                // The presenter here reports failures through this String variant, passing only
                // the message.
                onLoadFailed();
            }
        });
    }
}
