/*
 * Screen that lists player messages in a pull-to-refresh list, fetched ten per page through
 * TribalGroupMsgPresenter. Opening the screen, pulling to refresh, tapping the empty view and a
 * confirmed delete each reset mCurrentPage to 1 and reload. Scrolling to the end raises the page
 * and fetches the next one. The anonymous view built in createPresenter takes each result: page 1
 * builds a fresh adapter, later pages append, an empty reply shows the empty view or stops paging,
 * and a failed later page rolls the counter back. Long-press deletes go back through the
 * presenter.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupMsg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.DeleteMsgModel;
import com.renledex.browser.newfram.model.PlayerMessegeModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 玩家消息界面
 */
public class TribalGroupMsgActivity extends MvpActivity<TribalGroupMsgPresenter> {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private TribalGroupMsgAdapter mTribalGroupMsgAdapter;
    protected CircleProgressBar circleProgressBar;
    /**
     * The 1-based page most recently requested. Every loader shares it, and the result callbacks
     * read it to choose between replacing and appending.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_msg_activity);
        prepareView();
        mCurrentPage = 1;
        // Spinner on for the first load; hideLoading, called when the request completes, turns it
        // off.
        mvpPresenter.mvpView.showLoading();
        // Every request in this screen asks for pages of 10.
        mvpPresenter.loadData(mCurrentPage, 10);
    }

    private void prepareView() {
        initWhiteBackToolbar("玩家消息");
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh builds a new presenter and view callback and stores it in
                // mvpPresenter, so later loads and long-press deletes go through the newest one.
                mvpPresenter = createPresenter();
                // The request is sent 200 ms after the pull rather than at once.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(mCurrentPage, 10);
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
                    @Override
                    public void run() {
                        // Raised before the request; getDataFail lowers it again, so if page 2
                        // fails the counter returns to 1 and the next scroll asks for page 2
                        // again.
                        mCurrentPage++;
                        mvpPresenter.loadData(mCurrentPage, 10);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Paging is switched on before any result arrives, the same call made after each non-empty
        // page; an empty later page makes it with false.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        //空视图
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        // Tapping the empty view retries from page 1 with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage=1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(mCurrentPage, 10);
                    }
                }, 200);

            }
        });
    }

    @Override
    protected TribalGroupMsgPresenter createPresenter() {
        return new TribalGroupMsgPresenter(new TribalGroupMsgView() {

            @Override
            public void getDataSuccess(PlayerMessegeModel playerMessegeModel) {
                // For a null or empty reply, the empty view shows if no adapter exists yet, and
                // paging stops on a later page. An empty first page while a list already exists
                // redraws that list and shows the empty view if the list holds nothing.
                if (playerMessegeModel == null || playerMessegeModel.getData().size() == 0) {
                    if (mTribalGroupMsgAdapter == null) {
                        //空视图
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else if (mCurrentPage > 1) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    } else {
                        mTribalGroupMsgAdapter.notifyDataSetChanged();
                        if (mTribalGroupMsgAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Appends only for a later page when an adapter already exists. Page 1, or any
                    // first non-empty reply, builds a new adapter, so a refresh replaces the old
                    // rows instead of adding to them.
                    if (mCurrentPage != 1 && mTribalGroupMsgAdapter != null) {
                        mTribalGroupMsgAdapter.addData(playerMessegeModel.getData());
                    } else {
                        // The adapter wraps the reply's list directly, so appended pages grow that
                        // same list.
                        mTribalGroupMsgAdapter = new TribalGroupMsgAdapter(getActivity(), playerMessegeModel.getData());
                        mPullToRefreshRecyclerView.setAdapter(mTribalGroupMsgAdapter);
                        mTribalGroupMsgAdapter.setLongClick(new TribalGroupMsgAdapter.LongClick() {
                            @Override
                            public void longClick(PlayerMessegeModel.DataBean dataBean) {
                                // A delete is sent only for a signed-in user, passing their uid,
                                // the message id and type 4.
                                if(UserInfo.getCurrentUser()!=null)
                                mvpPresenter.delete(UserInfo.getCurrentUser().getUid(),dataBean.getId(),4);
                            }
                        });
                        mTribalGroupMsgAdapter.setType(1);
                    }
                    // A non-empty page switches paging back on, so an earlier stop after an empty
                    // page does not persist past a refresh.
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    //隐藏空视图
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Undoes the raise made for a later page; page 1 stays at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // The failure text is shown as a toast whichever loader made the request.
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends the pull indicator and hides the spinner together, so one completion call
                // serves the first load, pull refresh and retries.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void deleteData(DeleteMsgModel deleteMsgModel) {
                // Only code 1 with status "1" counts as deleted; any other reply leaves the list
                // and page unchanged.
                if(deleteMsgModel.getCode()==1&&deleteMsgModel.getData().getStatus().equals("1")){
                    Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                    mCurrentPage = 1;
                    // clearData does not notify. The page-1 reload that follows sets a new
                    // adapter, or redraws this one when nothing is left.
                    mTribalGroupMsgAdapter.clearData();
                    // The spinner shows during the reload that follows a delete.
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.loadData(mCurrentPage, 10);
                }

            }
        });
    }
}
