/*
 * Shows score goods in a two-column pull-to-refresh grid and loads them ten at a time by page
 * number. initview sets up the grid, footer, refresh and load-more listeners and the adapter, then
 * asks the presenter for page 1. Pull-to-refresh resets current_page_index to 1 and load-more
 * raises it after a 500 ms delay; both call mvpPresenter.getGoods with the same page_size. Each
 * response comes back to the GoodView built in createPresenter, which ends the refresh, replaces
 * or appends adapter rows, tells onDataChange and tells the footer whether more may follow.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.lhh.ptrrv.library.footer.loadmore.DefaultLoadMoreView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.ScoreGoodModel;

public class GoodsFragment extends MvpFragment<GoodsPresenter> {
    PullToRefreshRecyclerView recyclerView;
    GoodsAdapter adapter;
    /**
     * 1-based page number shared by the refresh listener, the load-more runnable and the result
     * callback, which clears the adapter when it is 1.
     */
    int current_page_index = 1;
    int page_size = 10;
    /**
     * Optional listener. It is null until setOnDataChange is called, and it is called only when a
     * response adds rows.
     */
    OnDataChange onDataChange;

    public void setOnDataChange(OnDataChange onDataChange) {
        this.onDataChange = onDataChange;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.score_good, container, false);
        recyclerView = (PullToRefreshRecyclerView) root.findViewById(R.id.pull_recycler_view);
        // recyclerView must be assigned before initview runs, since initview configures it and
        // sets the adapter on it.
        initview();
        return root;
    }

    private void initview() {
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(layoutManager);
        DefaultLoadMoreView defaultLoadMoreView =
                new DefaultLoadMoreView(mActivity, recyclerView.getRecyclerView());
        defaultLoadMoreView.setLoadMorePadding(100);
        recyclerView.setLoadMoreFooter(defaultLoadMoreView);
        recyclerView.setSwipeEnable(true);
        recyclerView.addDefaultFootDownView();
        recyclerView.setLoadMoreCount(10);
        recyclerView.setLoadMoreEnadble(false);
        recyclerView.onFinishLoading(true, false);
        recyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1, which replaces the list. The next load-more asks for page 2.
                current_page_index = 1;
                mvpPresenter.getGoods(1, page_size, current_page_index);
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
                // new Handler() uses the calling thread's looper. The page number is raised only
                // when the runnable fires 500 ms later, so a response that arrives first still
                // sees the old number.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After page 1 is shown, the first load-more raises the index to 2 and
                        // requests page 2.
                        current_page_index++;
                        mvpPresenter.getGoods(1, page_size, current_page_index);
                    }
                }, 500); // 0.5 seconds to delay
            }
        });
        // The adapter is set before the first request so the result callback always has one to
        // fill.
        adapter = new GoodsAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        mvpPresenter.getGoods(1, page_size, current_page_index);
    }

    @Override
    protected GoodsPresenter createPresenter() {
        // Every progress and message callback is empty, so the presenter's loading and error calls
        // show nothing here.
        return new GoodsPresenter(new GoodView() {
            @Override
            public void showProgressDialogByResName(String resName) {

            }

            @Override
            public void showProgressDialog(String msg) {

            }

            @Override
            public void hideProgressDialog() {

            }

            @Override
            public void showMsgByResName(String resName) {

            }

            @Override
            public void showMsg(String msg) {

            }

            @Override
            public void setProgressMessageByResName(String resName) {

            }

            @Override
            public void setProgressMessage(String msg) {

            }

            @Override
            public void getGoods(ScoreGoodModel data) {
                // A code other than 1, null data or an empty page adds nothing and skips
                // onDataChange, but the page counter has already advanced. Page 1 replaces the
                // list.
                recyclerView.setOnRefreshComplete();
                // Example: code 1 with ten items gives hasMore true. Code 1 with an empty list, or
                // code 0, gives false.
                boolean hasMore = data.getCode() == 1 && data.getData() != null
                        && data.getData().size() > 0;
                if (hasMore) {
                    if (current_page_index == 1) adapter.clearData();
                    adapter.addData(data.getData());
                    if (onDataChange != null) {
                        onDataChange.ondatachange();
                    }
                }
                // The footer is told whether this response carried rows. An empty page reports
                // false after the refresh has already ended.
                recyclerView.onFinishLoading(hasMore, false);
            }
        });
    }

    interface OnDataChange {
        void ondatachange();
    }


}
