/*
 * Shows a paged list of groups for one type id taken from the launching intent, requesting pages
 * of 10 through TribalGroupPresenter. Pull-to-refresh and a tap on the no-results view reload page
 * 1, and reaching the list end requests the next page. Each of these first builds a fresh
 * presenter, then posts its request 200 ms later. The anonymous TribalGroupView in createPresenter
 * receives the results. It reads mCurrentPage, which the listeners share with it, to decide
 * whether to replace the adapter or append to it, and it steps the page back after a failed later
 * page.
 */
package com.renledex.browser.newfram.module.tribal.hotTribalGroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class TribalGroupActivity extends MvpActivity<TribalGroupPresenter> {
    public static final String TYPE_KEY="TYPE_KEY";
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * One-based number of the page most recently requested. The result callbacks compare it with 1
     * to choose between replacing and appending.
     */
    private int mCurrentPage = 1;
    private TribalGroupAdapter mTribalGroupAdapter;
    private ComNoRestultsView comNoResultsView;
    private String type_name;
    private int type_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_classifi_activity);
        // The type id arrives as a string extra. A missing or unparsable value falls back to 0, so
        // "12" gives 12 and "abc" gives 0.
        if(getIntent().getStringExtra("type_id")==null){
            type_id =0;
        }else {

            try {
                type_id =Integer.parseInt(getIntent().getStringExtra("type_id"));
            }catch (Exception e){
                e.printStackTrace();
                type_id =0;
            }

        }
        type_name = getIntent().getStringExtra("type_name");
        prepareView();
        mCurrentPage = 1;
        // The spinner is shown before the first request. It is hidden only when the presenter's
        // onCompleted calls hideLoading.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.loadData(type_id, mCurrentPage, 10);
    }

    private void prepareView() {
        initWhiteBackToolbar(type_name);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Refresh resets the page to 1 inside the delayed runnable. The success callback then
        // builds a new adapter instead of appending to the old list.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(type_id, mCurrentPage, 10);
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
        // The page is incremented only when the delayed request runs. If that request fails,
        // getDataFail steps it back, so the next scroll retries the same page.
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage++;
                        mvpPresenter.loadData(type_id, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // This is the same call made after every non-empty page, so the footer starts in the state
        // it has after a successful load.
        mPullToRefreshRecyclerView.onFinishLoading(true,false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view retries from page 1 and shows the spinner again, like the
        // first load in onCreate.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(type_id, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected TribalGroupPresenter createPresenter() {
        return new TribalGroupPresenter(new TribalGroupView() {
            @Override
            public void getDataSuccess(HotGroupModel gameHotModel) {
                // A null or empty result with no adapter yet shows the no-results view. With an
                // adapter and a page above 1, the paging footer is finished with false. An empty
                // page 1 refresh over an existing adapter leaves the current list as it is.
                if (gameHotModel == null || gameHotModel.getData().size() == 0) {
                    if (mTribalGroupAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        if (mCurrentPage > 1) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }

                } else {
                    // A new adapter replaces the list on page 1 or when none exists yet. Otherwise
                    // the rows are appended, so a third page of 10 after 20 rows makes 30.
                    if (mCurrentPage == 1 || mTribalGroupAdapter == null) {
                        mTribalGroupAdapter = new TribalGroupAdapter(getActivity(), gameHotModel.getData());
                        mPullToRefreshRecyclerView.setAdapter(mTribalGroupAdapter);
                        mTribalGroupAdapter.setType(1);
                    } else {
                        mTribalGroupAdapter.addData(gameHotModel.getData());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                }

            }

            @Override
            public void getDataFail(String errorMsg) {
                CommonUtils.showToast(TribalGroupActivity.this,errorMsg);
                // Only pages above 1 are rolled back, so a failed page 1 stays at 1 and a failed
                // page 3 returns to 2.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }

            @Override
            public void showLoading() {
               circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // One callback ends both the pull-refresh indicator and the spinner, so it covers
                // the first load, refreshes and retries alike.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
