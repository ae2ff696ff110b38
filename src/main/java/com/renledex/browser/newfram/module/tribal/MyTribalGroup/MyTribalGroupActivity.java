/*
 * Shows a paged three-column grid of the groups the user has joined, loaded ten at a time through
 * MyTribalGroupPresenter. Start, resume, pull-to-refresh and a tap on the empty view all reset to
 * page 1. Scrolling to the end asks for the page after the last one that returned data. Results
 * come back through the anonymous view built in createPresenter, which replaces or extends the
 * adapter's list depending on mCurrentPage. A second request fetches the create-button status,
 * which the adapter uses to decide whether an extra tile follows the groups.
 */
package com.renledex.browser.newfram.module.tribal.MyTribalGroup;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * Desc: ${我的部落小组}
 * <p>
 */

public class MyTribalGroupActivity extends MvpActivity<MyTribalGroupPresenter> {


    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private MyTribalGroupAdapter mTribalGroupAdapter;
    /**
     * Page most recently requested; the view callback reads it to choose between replacing and
     * appending rows, so it has to be set before each request is sent.
     */
    private int mCurrentPage = 1;
    /**
     * Last page that returned at least one group, still 0 until a first page with data arrives;
     * load-more asks for the page after it, so once pages 1 and 2 succeed the next request is page
     * 3.
     */
    private int mLoadedPage = 0;
    private ComNoRestultsView comNoResultsView;

    public static final String TYPE_KEY = "TYPE_KEY";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_classifi_activity);
        prepareView();

        mCurrentPage = 1;
        // The loading indicator is reached through the presenter's view, which is the callback
        // object built in createPresenter.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyJoinGroupData(mCurrentPage,10);

        mvpPresenter.getCreateButtonStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground and also right after onCreate, reloading page 1
        // and the button status each time.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyJoinGroupData(mCurrentPage,10);

        mvpPresenter.getCreateButtonStatus();
    }

    protected CircleProgressBar circleProgressBar;




    private void prepareView() {
        initWhiteBackToolbar("我的部落");

        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh builds a new presenter with a new view callback, then posts the
                // request on the list view to run 200 ms later.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getMyJoinGroupData(mCurrentPage,10);
                        mvpPresenter.getCreateButtonStatus();
                    }
                }, 200);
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
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An empty later page leaves mLoadedPage unchanged, so the next load-more
                        // asks for that same page number again.
                        mCurrentPage = mLoadedPage + 1;
                        mvpPresenter.getMyJoinGroupData(mCurrentPage,10);
                        mvpPresenter.getCreateButtonStatus();
                    }
                }, 200);
            }
        });
        // Adds the footer used while loading more; the first flag given to onFinishLoading is true
        // here and after any page with data, and false once a later page comes back empty.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        // Replaces the linear layout manager set above, so groups appear three to a row.
        mPullToRefreshRecyclerView.setLayoutManager(new GridLayoutManager(this,3));

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        // Tapping the empty-results view retries page 1 with the progress bar shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getMyJoinGroupData(mCurrentPage,10);
                        mvpPresenter.getCreateButtonStatus();
                    }
                }, 200);
            }
        });

        mTribalGroupAdapter = new MyTribalGroupAdapter(this);
        mPullToRefreshRecyclerView.setAdapter(mTribalGroupAdapter);
    }


    @Override
    protected MyTribalGroupPresenter createPresenter() {
        return new MyTribalGroupPresenter(new MyTribalGroupView() {
            @Override
            public void getMyJoinGroupData(MyJoinGroupModel myJoinGroupModel) {
                if (myJoinGroupModel != null && myJoinGroupModel.getData().size() != 0) {
                    // Page 1 replaces the adapter's list; later pages are appended to it.
                    if (mCurrentPage == 1 || mTribalGroupAdapter == null) {
                        mTribalGroupAdapter.setMyJoinGroupData(myJoinGroupModel.getData());
                    } else {
                        mTribalGroupAdapter.addData(myJoinGroupModel.getData());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                    mLoadedPage = mCurrentPage;
                } else if (mCurrentPage == 1) {
                    if (myJoinGroupModel != null) {
                        mTribalGroupAdapter.setMyJoinGroupData(myJoinGroupModel.getData());
                    }
                    comNoResultsView.setVisibility(View.VISIBLE);

                } else if (mCurrentPage > 1) {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getCreateButtonStatus(EnterGroupModel enterGroupModel) {
                // The adapter uses this status to decide whether an extra create tile follows the
                // groups.
                if (enterGroupModel != null){
                    mTribalGroupAdapter.setCreateButtonStatus(enterGroupModel.getData());
                }
            }

            @Override
            public void getDataFail(String message) {
                CommonUtils.showToast(MyTribalGroupActivity.this, message);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Called when either request completes, so it both ends the pull-to-refresh
                // animation and hides the progress bar.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

        });
    }

}
