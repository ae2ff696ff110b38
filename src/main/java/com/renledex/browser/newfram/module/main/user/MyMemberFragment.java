/*
 * Shows one tab of member point records with pull-to-refresh and delayed paging. The activity
 * picks the record type with setTag before the fragment is added. init then fetches page 1 and
 * wires the list. Results come back through the anonymous MyMemberScoreView in createPresenter.
 * current_page_index is shared state: refresh resets it, load-more raises it, and the callbacks
 * step it back on failure.
 */
package com.renledex.browser.newfram.module.main.user;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.lhh.ptrrv.library.footer.loadmore.DefaultLoadMoreView;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.MemberScoreListModel;
import com.renledex.browser.newfram.model.MemberScoreModel;

/**
 * 会员积分列表
 */
public class MyMemberFragment extends MvpFragment<MyMemberScorePresenter> {
    PullToRefreshRecyclerView recyclerView;
    /**
     * Must be called before the view is created, since init sends tag with the first request. The
     * activity passes 0 or 1.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    int tag = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.member_score_list,
                container, false);
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.recyclerView);
        init();
        return view;

    }

    int current_page_index = 1;
    /**
     * Also the threshold for detecting the last page: a page shorter than this ends paging.
     */
    int page_size = 10;
    MyMemberScoreAdapter adapter;

    private void init() {
        // With no logged-in user, the list gets no adapter, listeners or request, and only a toast
        // shows.
        final LoginData userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel == null) {
            Toast.makeText(mActivity, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        // The first request goes out before the list is set up. The adapter it fills is created at
        // the end of this method.
        mvpPresenter.getData(userLoginModel.getUid(), tag, current_page_index, page_size);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        DefaultLoadMoreView footV = new DefaultLoadMoreView(mActivity, recyclerView.getRecyclerView());//这3行用到自定义下拉
        footV.setLoadMorePadding(100);
        recyclerView.setLoadMoreFooter(footV);
        recyclerView.setSwipeEnable(true);
        recyclerView.addDefaultFootDownView();
        recyclerView.setLoadMoreCount(10);
        recyclerView.setLoadMoreEnadble(false);
        recyclerView.onFinishLoading(true, false);
        recyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                current_page_index = 1;
                // Refresh reloads page 1. The callback clears old rows before appending, so
                // nothing is duplicated.
                mvpPresenter.getData(userLoginModel.getUid(), tag, current_page_index, page_size);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Waits 500 ms, then bumps the page and requests it. The index advances when
                // the request is sent and steps back if it fails or the result carries an error
                // code.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current_page_index++;
                        mvpPresenter.getData(userLoginModel.getUid(), tag, current_page_index, page_size);
                    }
                }, 500);

            }
        });
        // One adapter for the fragment's lifetime. Pages are appended to it, and it is cleared
        // only on page 1.
        adapter = new MyMemberScoreAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected MyMemberScorePresenter createPresenter() {
        return new MyMemberScorePresenter(new MyMemberScoreView() {

            @Override
            public void getMemberScore(MemberScoreModel memberScoreModel) {

            }

            @Override
            public void getMemberScoreListData(MemberScoreListModel memberScoreListModel) {
                recyclerView.setOnRefreshComplete();
                recyclerView.setOnLoadMoreComplete();
                // setDatas appends, so without this clear a refresh would add page 1 again below
                // the old rows.
                if (current_page_index == 1) {
                    adapter.getDatas().clear();
                }

                if (memberScoreListModel.getCode() == 1) {
                    // A null data list leaves the rows and the load-more state as they were.
                    if (memberScoreListModel.getData() != null) {
                        adapter.setDatas(memberScoreListModel.getData());
                        // For example, 7 rows with page_size 10 stops paging, and 10 rows keeps it
                        // on.
                        if (memberScoreListModel.getData().size() < page_size) {
                            recyclerView.onFinishLoading(false, false);
                        } else {
                            recyclerView.onFinishLoading(true, false);
                        }
                    }
                } else if (current_page_index > 1) {
                    // An error code on a later page steps back, for example 3 to 2, so the next
                    // load-more retries page 3.
                    current_page_index--;
                }


            }

            @Override
            public void showProgressDialog(String message) {

            }

            @Override
            public void hideProgressDialog() {

            }

            @Override
            public void setProgressMessage(String message) {

            }

            @Override
            public void setProgressMessageByResName(String resName) {

            }

            @Override
            public void showProgressDialogByResName(String resName) {

            }

            @Override
            public void showMsg(String msg) {
                // The presenter reports a failed list request here.
                if (current_page_index > 1) {
                    current_page_index--;
                }
            }

            @Override
            public void showMsgByResName(String resName) {

            }
        });
    }

}
