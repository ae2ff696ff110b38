/*
 * Shows the recommended game list in a pull-to-refresh list, loading pages of 10 for class id 35
 * through the presenter. The refresh, load-more and retry handlers and the view callbacks all
 * share the page counter mCurrentPage. Page 1 replaces the adapter's rows and higher pages append
 * to them. Results come back through the anonymous view built in createPresenter, which drives the
 * spinner, the paging footer and the no-results view.
 */
package com.renledex.browser.newfram.module.main.classify;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RecommendGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 小编推荐 列表
 */
public class ClassAuthorsRecommendListActivity extends MvpActivity<ClassAuthorsRecommendListPresenter> {
    /**
     * 网络加载 进度条
     */
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    ClassAuthorsReconmmendListAdapter mClassifyListAdapter;

    /**
     * The page last requested; a response read while this is 1 replaces the whole list.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authors_classify_activity);
        prepareView();
        // Runs after prepareView because showLoading makes circleProgressBar visible, and that
        // field is only assigned there.
        mvpPresenter.mvpView.showLoading();
        mCurrentPage = 1;
        mvpPresenter.getClassifyListNewestData( mCurrentPage, 10, 35);
    }

    private void prepareView() {
        initBackToolbar("小编推荐");

        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mClassifyListAdapter = new ClassAuthorsReconmmendListAdapter(this);
        mPullToRefreshRecyclerView.setAdapter(mClassifyListAdapter);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration decoration = new DividerItemDecoration(this,manager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(manager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(decoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                // Going back to page 1 makes the callback clear the old rows before adding the new
                // ones.
                mvpPresenter.getClassifyListNewestData(mCurrentPage, 10, 35);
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
                // The page is advanced before the request. It is stepped back when the request
                // fails, but not when it returns no items.
                mCurrentPage = mCurrentPage + 1;
                mvpPresenter.getClassifyListNewestData( mCurrentPage, 10, 35);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // The footer is added first. This call passes true, as the callback does after a page with
        // rows; false is passed once an empty page arrives.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty-state view restarts at page 1 and shows the spinner, as
                // onCreate does.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getClassifyListNewestData( mCurrentPage, 10, 35);
            }
        });
    }

    @Override
    protected ClassAuthorsRecommendListPresenter createPresenter() {
        return new ClassAuthorsRecommendListPresenter(new ClassAuthorsRecommendListView() {
            @Override
            public void getAuthorsRecommendData(RecommendGameModel model) {
                // The spinner is hidden and the refresh indicator stopped before any branch,
                // whatever the response holds.
                mvpPresenter.mvpView.hideLoading();

                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // Example: a refresh returns code 1 with 10 rows while mCurrentPage is 1, so
                // addData(..., true) replaces the list and the no-results view is hidden. A
                // load-more of page 3 that returns code 1 with no rows passes false to
                // onFinishLoading and leaves mCurrentPage at 3.
                if (model!=null){
                    if(model.getCode() == 1){
                        if (model.getData() != null && !model.getData().isEmpty()){
                            if (mCurrentPage == 1){
                                mClassifyListAdapter.addData(model.getData(),true);
                            }else {
                                mClassifyListAdapter.addData(model.getData());
                            }

                            mPullToRefreshRecyclerView.onFinishLoading(true, false);

                            comNoResultsView.setVisibility(View.GONE);
                        }else {
                            mPullToRefreshRecyclerView.onFinishLoading(false,false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }else {
                        // A code other than 1 only shows the message; the rows are kept and the
                        // visibility check below still runs.
                        toastShow(model.getMsg());
                    }
                    if (mClassifyListAdapter.getItemCount() > 0){
                        comNoResultsView.setVisibility(View.GONE);
                    }else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A null model ends load-more when rows are already shown; with no rows it
                    // shows the no-results view.
                    if (mClassifyListAdapter.getItemCount() > 0){
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false,false);
                    }else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                // On failure the rows stay as they are.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                toastShow(msg);
                // The counter is never stepped below 1, so a failed refresh keeps it at 1.
                if (mCurrentPage > 1) mCurrentPage = mCurrentPage - 1;

                // Only when nothing is listed, such as after a failed first load, does the retry
                // view appear.
                if (mClassifyListAdapter.getItemCount() == 0)comNoResultsView.setVisibility(View.VISIBLE);

            }

            @Override
            public void getDataFail(int code) {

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


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
