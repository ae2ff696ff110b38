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
import com.renledex.browser.newfram.model.SystemNoticeModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * Paged list of system notices with pull-to-refresh and load-more. Page numbers start at 1.
 */
public class MySystemNoticeFragemnt extends MvpFragment<MySystemNoticePresenter> {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    MySystemNoticeAdapter mMySystemNoticeAdapter;
    private int mCurrentPage = 1;
    // Set while a load-more request is out, so a failed delete does not step the page back.
    private boolean mLoadingMore;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;



    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.coin_get_fragment, container, false);
        prepareView(rootView);
        // Each new view starts from page 1 with the progress bar shown. hideLoading is called from
        // the presenter's onCompleted.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getSystemNoticeData(mCurrentPage);
        return rootView;
    }

    private void prepareView(View rootView) {
        circleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getSystemNoticeData(mCurrentPage);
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
                // The page number goes up before the request. Page 1 in a response means a fresh
                // list, and any other page is appended.
                mLoadingMore = true;
                mCurrentPage++;
                mvpPresenter.getSystemNoticeData(mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // true leaves load-more enabled until a page comes back empty.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) rootView.findViewById(R.id.com_no_results_view);
        // Tapping the empty-state view retries from page 1 and shows the progress bar.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getSystemNoticeData(mCurrentPage);
            }
        });
    }

    @Override
    protected MySystemNoticePresenter createPresenter() {
        return new MySystemNoticePresenter(new MySystemNoticeView() {
            @Override
            public void getSystemNoticeData(SystemNoticeModel systemNoticeModel) {
                // Refresh ends for every response, whether or not it succeeded.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mLoadingMore = false;
                if (systemNoticeModel != null) {
                    // A code of 1 means success. Any other code shows the server message instead.
                    if (systemNoticeModel.getCode() == 1) {
                        if (systemNoticeModel.getData() != null && !systemNoticeModel.getData().isEmpty()) {
                            // A first load or a refresh replaces the adapter and its listeners.
                            // Later pages are appended to the same list.
                            if (mMySystemNoticeAdapter == null || mCurrentPage == 1) {
                                mMySystemNoticeAdapter = new MySystemNoticeAdapter(mActivity, systemNoticeModel.getData());
                                mPullToRefreshRecyclerView.setAdapter(mMySystemNoticeAdapter);
                                mMySystemNoticeAdapter.setLongClick(new MySystemNoticeAdapter.LongClick() {
                                    @Override
                                    public void longClick(SystemNoticeModel.DataBean data) {
                                        if (UserInfo.getCurrentUser() != null) {
                                            // The third argument 1 is passed to deleteMsg as
                                            // given. No delete is sent when no user is logged in.
                                            mvpPresenter.delete(UserInfo.getCurrentUser().getUid(), data.getId(), 1);
                                        }

                                    }
                                });
                                mMySystemNoticeAdapter.setCallback(new MySystemNoticeAdapter.ICallback() {
                                    @Override
                                    public void showMainBTTabUi() {
                                        if (callback != null) {
                                            callback.showMainBTTabUi();
                                        }
                                    }
                                });
                            } else {
                                mMySystemNoticeAdapter.addData(systemNoticeModel.getData());
                            }
                            // A non-empty page keeps paging on. An empty page turns load-more off.
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        } else {
                            if (mCurrentPage == 1 && mMySystemNoticeAdapter != null) {
                                mMySystemNoticeAdapter.clearData();
                                mMySystemNoticeAdapter = null;
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                        // The empty view appears only while no adapter exists. An empty page 1
                        // drops the adapter, so the view shows again.
                        if (mMySystemNoticeAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else {
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        toastShow(systemNoticeModel.getMsg());
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        if (mMySystemNoticeAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                } else {
                    if (mMySystemNoticeAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void deleteData(DeleteMsgModel data) {
                // Success requires code 1 and a status of "1". The list is then cleared and
                // reloaded from page 1, so the deleted row disappears.
                if (data.getCode() == 1 && data.getData().getStatus().equals("1")) {
                    Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
                    mCurrentPage = 1;
                    mMySystemNoticeAdapter.clearData();
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.getSystemNoticeData(mCurrentPage);
                }

            }


            // A code-only failure shows a toast and leaves the list state as it is.
            @Override
            public void getDataFail(int code) {
                toastShow(code);
            }

            @Override
            public void getDataFail(String msg) {
                // A failure ends both refresh and load-more, and shows the empty view if nothing
                // has loaded yet.
                toastShow(msg);
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mLoadingMore = false;
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                if (mMySystemNoticeAdapter == null) {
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



    /**
     * The owner sets this to receive showMainBTTabUi, which is passed on from the adapter
     * callback.
     */
    public void setCallback(ICallback callback) {
        this.callback = callback;
    }
    private ICallback callback;
    public interface ICallback{
        void showMainBTTabUi();
    }

}
