/*
 * Shows the current user's feedback list with pull-to-refresh, paging and long-press delete. The
 * fragment asks MyFeedbackPresenter for a page, and the presenter hands the result back through
 * the anonymous MyFeedbackView built in createPresenter. mCurrentPage is shared state: initial
 * load, refresh and the empty-view retry set it to 1, load-more raises it, and failed or error
 * results step it back. Page 1 builds a fresh adapter and later pages append to it. A successful
 * delete clears the list and reloads page 1.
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
import com.renledex.browser.newfram.model.MyFeedbackModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * The views read in prepareView must exist before any request, since every result callback touches
 * them.
 */
public class MyFeedbackFragment extends MvpFragment<MyFeedbackPresenter> {
    //当前第几页
    private int mCurrentPage = 1;
    // Set while a load-more request is out, so a failed delete does not step the page back.
    private boolean mLoadingMore;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Null whenever nothing is listed. A non-null adapter with page above 1 means the next result
     * appends; otherwise the result builds a new adapter.
     */
    MyFeedbackAdapter mMyFeedbackAdapter;
    private ComNoRestultsView comNoResultsView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // The layout must hold the progressBar, ptrrv and com_no_results_view ids that prepareView
        // looks up.
        View view = inflater.inflate(R.layout.coin_get_fragment,
                container, false);
        // Views are wired before the first request so the callback never finds null widgets.
        prepareView(view);
        mCurrentPage = 1;
        // The spinner shown here is hidden by the presenter when the request completes.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyFeedbackData(mCurrentPage);
        return view;
    }

    protected CircleProgressBar circleProgressBar;

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        //分别获取到这个PullToRefreshRecyclerView的下拉刷新控件，还有RecyclerView控件
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        //设置是否可以下拉刷新
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // The divider follows the layout manager's orientation, vertical by default, so lines sit
        // between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        //设置RecyclerView的布局管理
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        //设置下拉刷新监听
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts over at page 1 without the spinner. The callback's
                // setOnRefreshComplete ends the pull indicator, and page 1 replaces the adapter.
                mCurrentPage = 1;
                mvpPresenter.getMyFeedbackData(mCurrentPage);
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
                mLoadingMore = true;
                // Raises the page before the call, for example 1 to 2. An error result or failure
                // steps it back so the next scroll asks for the same page again.
                mCurrentPage++;
                mvpPresenter.getMyFeedbackData(mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Load-more starts enabled. An empty page turns it off with onFinishLoading(false, false).
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries from page 1 with the spinner.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMyFeedbackData(mCurrentPage);
            }
        });

    }

    @Override
    protected MyFeedbackPresenter createPresenter() {
        return new MyFeedbackPresenter(new MyFeedbackView() {
            @Override
            public void getMyFeedbackData(MyFeedbackModel myFeedbackModel) {
                // Ends the pull indicator for every result, including a null model.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mLoadingMore = false;
                if (myFeedbackModel != null) {
                    if (myFeedbackModel.getCode() == 1) {
                        if (myFeedbackModel.getData() != null && !myFeedbackModel.getData().isEmpty()) {
                            // Page 1, or no adapter yet, builds a new adapter. For example, a
                            // refresh returning 10 rows replaces whatever was shown.
                            if (mMyFeedbackAdapter != null && mCurrentPage != 1) {//不是第一页数据累加
                                mMyFeedbackAdapter.addData(myFeedbackModel.getData());
                            } else {
                                mMyFeedbackAdapter = new MyFeedbackAdapter(mActivity, myFeedbackModel.getData());
                                mPullToRefreshRecyclerView.setAdapter(mMyFeedbackAdapter);
                                mMyFeedbackAdapter.setLongClick(new MyFeedbackAdapter.LongClick() {
                                    @Override
                                    public void longClick(MyFeedbackModel.DataBean dataBean) {
                                        // Long press deletes the row's feedback for the current
                                        // user with type 3. The reply arrives in deleteData.
                                        mvpPresenter.delete(UserInfo.getCurrentUser().getUid(),dataBean.getFeedback_id(), 3);
                                    }
                                });
                            }
                            // Any non-empty page keeps load-more on, so paging stops only when a
                            // page comes back empty.
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        } else {
                            // An empty page 1 drops the list. An empty later page keeps the rows
                            // and stays at that page number, for example 3, but load-more is then
                            // off, so it is not raised again.
                            if (mCurrentPage == 1 && mMyFeedbackAdapter != null) {
                                mMyFeedbackAdapter.clearData();
                                mMyFeedbackAdapter = null;
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);//不能继续滑动加载更多
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();

                        }
                        // The empty view shows only while no adapter exists. An empty page 1
                        // drops the adapter, so the view shows again.
                        if (mMyFeedbackAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else {
                            comNoResultsView.setVisibility(View.GONE);

                        }
                    } else {
                        // On an error code the server message is toasted and the page steps back,
                        // for example 3 to 2, so the next load-more asks for 3 again.
                        toastShow(myFeedbackModel.getMsg());
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        if (mMyFeedbackAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null model is treated like an error, but without a toast.
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    if (mMyFeedbackAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void deleteData(DeleteMsgModel deleteMsgModel) {
                // A delete counts only when the code is 1 and the status is "1". Other replies are
                // ignored silently.
                if(deleteMsgModel.getCode() == 1&&deleteMsgModel.getData().getStatus().equals("1")){
                    Toast.makeText(mActivity,"删除成功",Toast.LENGTH_SHORT).show();
                    mCurrentPage = 1;
                    // The adapter is emptied at once. The page-1 reload then builds a new one, or
                    // drops it if nothing is left.
                    mMyFeedbackAdapter.clearData();
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getMyFeedbackData(mCurrentPage);
                }
            }

            @Override
            public void getDataFail(int apiThrowable) {

                // The int overload only toasts and leaves the page and indicators untouched.
                toastShow(apiThrowable);

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mLoadingMore = false;
                // Ends a pull that is still showing after a failed request.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mMyFeedbackAdapter == null) {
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
