/*
 * Lists the games of one category, whose id and name come from the launching intent, and loads
 * them ten per page through ClassifiPresenter. Pull-to-refresh, load-more and a tap on the
 * no-results view each build a new presenter, then request a page after 200 ms. The view callbacks
 * built in createPresenter decide from mCurrentPage whether a result replaces the list or is
 * appended to it. mCurrentPage is the shared state that ties these paths together: it is reset to
 * 1, raised before a load-more, and lowered again when a load fails.
 */
package com.renledex.browser.newfram.module.download.classification;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class ClassifiActivity extends MvpActivity<ClassifiPresenter> {

    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ClassifiGameAdapter mRankAdapter;
    private ComNoRestultsView comNoResultsView;
    /**
     * A 1-based page number. Page 1, or having no adapter yet, replaces the list; a higher page
     * appends to it.
     */
    private int mCurrentPage = 1;//当前页
    private String type_id;
    public static final String TYPE_KEY = "TYPE_KEY";
    private String type_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downlaod_game_classifiy_activity);
        // type_id is parsed with Integer.parseInt on every load, so a missing or non-numeric extra
        // throws NumberFormatException.
        type_id = getIntent().getStringExtra("type_id");
        type_name = getIntent().getStringExtra("type_name");
        prepareView();
        mCurrentPage = 1;
        // The progress bar is shown only for this first load and for retries from the no-results
        // view; refresh and load-more do not show it.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
    }

    private void prepareView() {

        LogHelper.e("type_name------->>", type_name);
        initBackToolbar(type_name);

        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each gesture replaces the presenter. The new callbacks still read and write this
                // activity's fields, so the page count and the adapter carry over.
                mvpPresenter = createPresenter();
                //刷新完初始化
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    public void run() {
                        // A refresh always restarts at page 1, so getDataSuccess builds a new
                        // adapter instead of appending.
                        mCurrentPage = 1;
                        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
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
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    public void run() {
                        // The counter advances before the response arrives; getDataFail lowers it
                        // again on failure, but an empty page leaves it advanced.
                        mCurrentPage = mCurrentPage + 1;
                        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
                    }
                }, 200);
            }

        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view retries page 1 with the progress bar shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                //刷新完初始化
                comNoResultsView.postDelayed(new Runnable() {
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected ClassifiPresenter createPresenter() {

        return new ClassifiPresenter(new classifiView() {
            @Override
            public void getDataSuccess(ClassifiMobileGameModel classifiMobileGameModel) {
                // A null model or a page with zero games counts as empty.
                if (classifiMobileGameModel == null || classifiMobileGameModel.getData().getGame().size() == 0) {
                    // No adapter means nothing has loaded yet, so the empty state is shown. If a
                    // page-1 refresh comes back empty while an adapter exists, nothing changes and
                    // the old rows stay.
                    if (mRankAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty load-more page, for example page 4, calls
                        // onFinishLoading(false, false) and setOnLoadMoreComplete to end that
                        // load-more. mCurrentPage stays at 4.
                        if (mCurrentPage > 1) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                } else {
                    // For example, a refresh (page 1) swaps in a new adapter, while page 3 with an
                    // existing adapter appends through addData.
                    if (mCurrentPage==1||mRankAdapter==null) {
                        mRankAdapter = new ClassifiGameAdapter(mActivity, classifiMobileGameModel.getData().getGame());
                        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
                        mRankAdapter.setType(1);
                    } else {
                        mRankAdapter.addData(classifiMobileGameModel.getData().getGame());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    // Any non-empty page hides the no-results view shown by an earlier empty first
                    // load.
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDataFail(String message) {
                // A failure shows a toast and steps a load-more page back, so the next attempt
                // asks for it again. The list and the no-results view stay as they were.
                if (mCurrentPage > 1) {
                    mCurrentPage = mCurrentPage - 1;
                }
                CommonUtils.showToast(ClassifiActivity.this, message);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends the pull-refresh indicator as well as hiding the progress bar, so a single
                // call covers every loading path.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
