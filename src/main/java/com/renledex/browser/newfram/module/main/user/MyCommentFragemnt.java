/*
 * Lists the user's comment replies page by page, with MyCommentPresenter fetching the data and
 * MyCommentAdapter showing it. Page 1 is requested on creation, on pull-to-refresh, on a tap of
 * the empty view and after a confirmed delete. Scrolling to the end requests mCurrentPage + 1.
 * Results return through the anonymous MyCommentView built in createPresenter. There, page 1 or a
 * missing adapter replaces the adapter, later pages append, an empty page turns load-more off, and
 * failed loads step the page counter back.
 */
package com.renledex.browser.newfram.module.main.user;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.DeleteMsgModel;
import com.renledex.browser.newfram.model.MyCommentModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class MyCommentFragemnt extends MvpFragment<MyCommentPresenter> {
    private ComNoRestultsView comNoResultsView;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Created from the first non-empty page and set to null when page 1 comes back empty. Whether
     * it is null decides if the empty view is visible.
     */
    MyCommentAdapter mMyCommentAdapter;
    /**
     * Starts at 1. It goes back to 1 on first load, pull refresh, retry from the empty view and
     * after a delete. Only load-more increments it, and a failed load-more steps it back.
     */
    private int mCurrentPage = 1;
    // Set while a load-more request is out, so a failed delete does not step the page back.
    private boolean mLoadingMore;
    /**
     * Shown only before page-1 loads started here. The presenter hides it when a list request
     * completes.
     */
    protected CircleProgressBar circleProgressBar;//进度条

    @Override
    public View initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.initView(inflater, parent, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, parent, false);
        // Views must be bound before the first request, since the result callback writes to the
        // list and the empty view.
        prepareView(view);

        mCurrentPage = 1;
        // Only the first load shows the spinner; pull-to-refresh relies on the list's own refresh
        // indicator.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyCommentData(mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,
                linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,
                R.drawable.line_divider));
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getMyCommentData(mCurrentPage);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        //加载
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The flag goes up before the increment, so a failure reported through getDataFail
                // knows a load-more was under way and can step back.
                mLoadingMore = true;
                mCurrentPage++;
                mvpPresenter.getMyCommentData(mCurrentPage);
            }
        });
        // Adds the footer and turns on load-more from the start, before any page has arrived.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true/*是否可以上滑加载*/, false/*是否第一次*/);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the empty view restarts at page 1 with the spinner, like the first
                // load.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMyCommentData(mCurrentPage);
            }
        });
    }

    @Override
    protected MyCommentPresenter createPresenter() {
        return new MyCommentPresenter(new MyCommentView() {

            @Override
            public void getMyCommentData(MyCommentModel model) {
                // Ends any pull-refresh animation on every result, whether success, error code or
                // null model.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mLoadingMore = false;
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // A page-1 result replaces the whole adapter rather than appending, so
                            // a refresh cannot duplicate rows. Each new adapter gets its own
                            // delete listener.
                            if (mMyCommentAdapter == null || mCurrentPage == 1) {
                                mMyCommentAdapter = new MyCommentAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mMyCommentAdapter);
                                //删除事件回调
                                mMyCommentAdapter.setLongClick(new MyCommentAdapter.LongClick() {
                                    @Override
                                    public void longClick(MyCommentModel.DataBean dataBean) {
                                        // The delete uses the signed-in user's uid, the record id
                                        // and message type 2. The result comes back through
                                        // deleteData.
                                        mvpPresenter.delete(UserInfo.getCurrentUser().getUid(), dataBean.getId(), 2);
                                    }
                                });
                            } else {
                                // Later pages append to the existing rows; load-more stays on.
                                mMyCommentAdapter.addData(model.getData());
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        } else {
                            // Only an empty page 1 drops the adapter. An empty later page keeps
                            // the rows already shown.
                            if (mCurrentPage == 1 && mMyCommentAdapter != null) {
                                mMyCommentAdapter.clearData();
                                mMyCommentAdapter = null;
                            }
                            // Turns load-more off once a page comes back empty.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                        // The empty view appears only while no adapter exists. An empty page 1
                        // drops the adapter, so the view shows again.
                        if (mMyCommentAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else {
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        toastShow(model.getMsg());
                        // A non-success code undoes the load-more increment. For example, a failed
                        // page 3 returns the counter to 2, so the next scroll asks for page 3
                        // again.
                        if (mCurrentPage > 1) mCurrentPage--;
                        if (mMyCommentAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null model is handled like an error code: the page steps back and, with no
                    // adapter, the empty view shows.
                    if (mCurrentPage > 1) mCurrentPage--;
                    if (mMyCommentAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void deleteData(DeleteMsgModel model) {
                // Counts as deleted only when both the code is 1 and the status is "1"; any other
                // reply does nothing here.
                if (model.getCode() == 1 && model.getData().getStatus().equals("1")) {
                    Toast.makeText(mActivity,"删除成功",Toast.LENGTH_SHORT).show();
                    // The list reloads from page 1 after a delete, so the page counter restarts
                    // there.
                    mCurrentPage = 1;
                    //清空数据
                    mMyCommentAdapter.clearData();
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getMyCommentData(mCurrentPage);
                }
            }

            @Override
            public void getDataFail(int errorCode) {
                // The numeric variant only shows a toast and leaves the page counter and views as
                // they are.
                toastShow(errorCode);
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // Example: a load-more from page 3 to 4 that fails puts the counter back to 3. A
                // failure while no load-more is out leaves the counter as it is.
                if (mLoadingMore && mCurrentPage > 1) mCurrentPage--;
                mLoadingMore = false;
                // Stops the refresh animation even when the failure came from a delete.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mMyCommentAdapter == null) {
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
