/*
 * Shows the ranking list for sort type 2 as a paged, pull-to-refresh list filled by TabSortAdapter
 * from RequestHelper.getHomeSortData. initView inflates the layout and calls prepareView, which
 * wires the adapter, the retry click, pull-to-refresh and load-more listeners, then requests the
 * first page. refreshDatas and loadMoreDatas share currentPage: refresh resets it to 1 and
 * replaces the adapter's rows, while load-more advances it, appends rows, and steps it back when a
 * page fails. loadData only refetches when the adapter holds no rows.
 */
package com.renledex.browser.fragments.home.sort;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.fragments.BaseFragment;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;

/**
 * 主页下的排行列表-bt
 */
public class HomeTabSortBTFragment extends BaseFragment {

    /**
     * Number of rows asked for per request; both refresh and load-more send it, so page N covers
     * rows (N-1)*15+1 to N*15.
     */
    private final int PAGE_SIZE = 15; //分页每页总数

    private int currentPage = 1; // 默认为第1页

    private PullToRefreshRecyclerView mRecyclerView;
    private TabSortAdapter adapter;
    private final int bgColor = Color.parseColor("#f5f5f5");
    /**
     * Passed both to the adapter and to every request; HomeTabSortFragment's getSortType also
     * returns 2 while this fragment is shown.
     */
    private final int sortType = 2;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.box7724_main_tab_fragment_home_tab_sort_tab, container, false);

        view.setBackgroundColor(bgColor);

        prepareView(view);

        return view;
    }

    /**
     * Fetches again only when the list is empty, so coming back to a filled tab keeps its rows.
     * adapter stays null until prepareView runs, which skips the fetch.
     */
    @Override
    protected void loadData() {
        if (adapter != null && adapter.getItemCount() == 0) {
            refreshDatas(true);
        }
    }

    private void prepareView(View view) {
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_pullToRefreshRecyclerView);
        noResultsView = (ComNoRestultsView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_tab_no_results_view);

        mRecyclerView.setSwipeEnable(true);

        adapter = new TabSortAdapter(getActivity());
        adapter.setActivity(getActivity());
        adapter.setSortType(sortType);
        mRecyclerView.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
        // The colour has zero alpha, so the divider draws nothing visible.
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        itemDecoration.setDrawable(drawable);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);

        // Tapping the no-results view retries the first page with the progress dialog.
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshDatas(true);
            }
        });

        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();

            }
        });

        // A pull refresh passes false so no progress dialog appears; setOnRefreshComplete in the
        // callback ends the pull state.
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

        mRecyclerView.setLoadMoreCount(10);

        mRecyclerView.addDefaultFootDownView();

        // Puts the footer into its finished state before the first request, with true as the first
        // argument as after any page that returns rows.
        mRecyclerView.onFinishLoading(true, false);

        // Requests page 1 with the progress dialog as soon as the views are wired.
        refreshDatas(true);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Lets the adapter update its own rows on every resume; this fragment sends no request
            // here.
            adapter.refreshData();
        }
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
     * 刷新
     */
    private void refreshDatas(boolean isShowLoading) {
        if (isShowLoading) showMyProgressDialog();

        // Resetting to 1 means the next load-more asks for page 2 whatever page was loaded before
        // the refresh.
        this.currentPage = 1;

        RequestHelper.getInstance().getHomeSortData(currentPage, PAGE_SIZE, sortType,
                new IHttpCallback<RHomeSortData>() {
                    @Override
                    public void onCallback(RHomeSortData data) {
                        closeMyProgressDialog();

                        // A non-empty page replaces all rows. An empty page keeps the previous
                        // rows and only shows a message: code 1 is treated as a plain empty result
                        // ("没有数据"), any other code shows the server's msg.
                        if (data.getData().size() > 0) {
                            adapter.setDatas(data.getData());
                        } else {
                            if (data.getCode() == 1) {
                                showMessage("没有数据");
                            } else {
                                showMessage(data.getMsg());

                            }
                        }

                        // Both calls run for every response, with or without rows, so the pull
                        // indicator and the footer always reset.
                        mRecyclerView.setOnRefreshComplete();
                        mRecyclerView.onFinishLoading(true, false);
                    }
                });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreDatas() {
        // Advanced before the request, so the callback sees the page it asked for.
        currentPage++;

        RequestHelper.getInstance().getHomeSortData(currentPage, PAGE_SIZE, sortType,
                new IHttpCallback<RHomeSortData>() {
                    @Override
                    public void onCallback(RHomeSortData data) {

                        // An empty page with code 1 is the end of the list. Any other code counts
                        // as a failure and rolls the page back so the next attempt asks for the
                        // same page: from page 1, load-more asks page 2, fails, and returns to 1,
                        // so a retry asks page 2 again.
                        if (data.getData().size() == 0) {
                            if (data.getCode() == 1) {
                                showMessage("没有更多了");
                            } else {
                                showMessage(data.getMsg());
                                currentPage--;
                            }
                            // Passes false only when code is 1, matching the "没有更多了" case; a
                            // failed page passes true like a page that has rows.
                            mRecyclerView.onFinishLoading(data.getCode() == 1 ? false : true, false);
                        } else {
                            // New rows are appended after the existing ones rather than replacing
                            // them.
                            adapter.addDatas(data.getData());
                            mRecyclerView.onFinishLoading(true, false);
                        }
                    }
                });
    }
}
