/*
 * Presents a paged ranking of games from RequestHelper.getRankingBTSubNewGames in a
 * pull-to-refresh recycler view. prepareView creates the list, layout and divider, and hooks up
 * three triggers: pull-down and taps on the empty-result view go to refreshDatas, and reaching
 * near the bottom goes to loadMoreDatas. It then fetches page 1 with the progress dialog. The
 * loaders share currentPage: refresh sets it to 1 and replaces the adapter data, and load-more
 * increments it, appends, and decrements it after a failure.
 */
package com.renledex.browser.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.adapter.RankingBTSubNewAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RRankingBTSubNewGames;

public class RankingBTSub3Fragement extends BaseFragment {

    public RankingBTSub3Fragement() {
    }

    private PullToRefreshRecyclerView mRecyclerView;
    private RankingBTSubNewAdapter mAdapter;

    private ComNoRestultsView comNoResultsView;

    /**
     * One-based number of the most recently requested page, read when each request is built.
     */
    private int currentPage = 1;
    /**
     * Items requested per page. Load-more starts when 9 rows remain below.
     */
    private final int PAGE_SIZE = 10;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.box7724_bt_ranking_tab_new_fragment, container, false);
        prepareView(mView);
        return mView;
    }

    /**
     * 准备view
     */
    private void prepareView(View view) {

        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.box7724_bt_ranking_tab_new_fragment_pullToRefreshRecyclerView);
        mRecyclerView.setSwipeEnable(true);
        mAdapter = new RankingBTSubNewAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), mLayoutManager.getOrientation());
        Drawable mDivider = ContextCompat.getDrawable(getActivity(), R.drawable.line_divider);
        ((DividerItemDecoration) itemDecoration).setDrawable(mDivider);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.box7724_bt_ranking_tab_new_fragment_no_results_view);
        // A tap on the empty-result view reloads the first page without the dialog.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(false);
            }
        });

        //设置上拉刷新监听
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });

        //设置下拉监听
        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDatas(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mRecyclerView.setLoadMoreCount(PAGE_SIZE - 1); // 代表距离最下面还有9条数据的时候，开始自动去加载更多
        mRecyclerView.addDefaultFootDownView();

        //默认下拉刷新和上拉刷新都有效果
        mRecyclerView.onFinishLoading(true, false);
        // Page 1 loads straight away, with the progress dialog shown.
        refreshDatas(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Resets to page 1 and replaces the adapter data through setDatas. The dialog is shown only
     * when isShow is true, which is the first load.
     */
    private void refreshDatas(boolean isShow) {
        if (isShow) showMyProgressDialog();
        currentPage = 1;
        RequestHelper.getInstance().getRankingBTSubNewGames(currentPage, PAGE_SIZE, new IHttpCallback<RRankingBTSubNewGames>() {
            @Override
            public void onCallback(RRankingBTSubNewGames requestObject) {
                mAdapter.setDatas(requestObject.getData());
                // Shows the empty-result view for a failed request, a null list, or an empty list.
                // The null test precedes size, so no exception comes from this line.
                boolean isEmpty = !requestObject.isSuccess() || requestObject.getData() == null || requestObject.getData().size() == 0;
                comNoResultsView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                mRecyclerView.setOnRefreshComplete();
                // Load-more is always re-enabled after a refresh, so a first page of, say, 4 games
                // still permits a page-2 request, which ends paging when it comes back empty.
                mRecyclerView.onFinishLoading(true, false);
                closeMyProgressDialog();
            }
        });
    }

    private void loadMoreDatas() {
        // Incremented before the request and rolled back only if it fails, so the next load-more
        // asks for the page after the last one loaded.
        currentPage++;
        RequestHelper.getInstance().getRankingBTSubNewGames(currentPage, PAGE_SIZE, new IHttpCallback<RRankingBTSubNewGames>() {
            @Override
            public void onCallback(RRankingBTSubNewGames requestObject) {
                // addDatas receives the response list before the success check runs.
                mAdapter.addDatas(requestObject.getData());
                if (requestObject.isSuccess()) {
                    // An empty successful page is treated as the end, so paging turns off. A
                    // non-empty page, even a short one, keeps paging on.
                    if (requestObject.getData().size() == 0) {
                        showMessage("没有更多了");
                        mRecyclerView.onFinishLoading(false, false);
                    } else {
                        mRecyclerView.onFinishLoading(true, false);
                    }
                } else {
                    showMessage(requestObject.getMsg());
                    // Rolls the page number back so the failed page is requested again on the next
                    // scroll. For example, a failed page 5 leaves currentPage at 4.
                    currentPage--;
                    mRecyclerView.onFinishLoading(true, false);
                }
                closeMyProgressDialog();
            }
        });
    }
}
