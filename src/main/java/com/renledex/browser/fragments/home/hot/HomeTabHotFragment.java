/*
 * Shows a pull-to-refresh list made of a header section and pages of hot games, filled by two
 * RequestHelper calls. prepareView builds the list, adapter and listeners, then starts the first
 * refresh. The retry view, the pull gesture and loadData all lead back to refreshDatas, while
 * scrolling near the end leads to loadMoreDatas. refreshDatas resets the page to 1 and sends the
 * header request and the first game page request together. loadOkIndex counts the replies still
 * due, so the progress dialog and the refresh indicator close only after both replies arrive.
 * loadMoreDatas advances currentPage, appends what comes back and steps the page back when the
 * server reports an error.
 */
package com.renledex.browser.fragments.home.hot;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

public class HomeTabHotFragment extends BaseFragment {

    private PullToRefreshRecyclerView mRecyclerView;
    private TabHotAdapter adapter;

    /**
     * Number of games asked for per page request; also handed to setLoadMoreCount as the item
     * count that triggers paging.
     */
    private final int PAGE_SIZE = 10;
    //当前页
    private int currentPage = 1;
    //尚未返回的请求数
    private volatile int loadOkIndex = 1;

    //背景色
    private final int bgColor = Color.parseColor("#f5f5f5");

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.box7724_main_tab_fragment_home_tab_hot, container, false);
        view.setBackgroundColor(bgColor);
        prepareView(view);
        return view;
    }

    /**
     * Refreshes with the dialog only when the adapter exists and has no items or no header data,
     * so a list that is already filled is not fetched again here.
     */
    @Override
    protected void loadData() {
        if (adapter != null && (adapter.getItemCount() == 0 || !adapter.hasHeadData())) {
            refreshDatas(true);
        }
    }

    /**
     * Listeners and the footer are all set up before the closing refreshDatas call, so the
     * callbacks of that first load find mRecyclerView and adapter ready.
     */
    private void prepareView(View view) {
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_pullToRefreshRecyclerView);
        noResultsView = (ComNoRestultsView) view.findViewById(R.id.box7724_main_tab_fragment_home_tab_hot_no_results_view);

        mRecyclerView.setSwipeEnable(true);
        //adapter
        adapter = new TabHotAdapter(getActivity());
        adapter.setActivity(getActivity());
        mRecyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(),
                layoutManager.getOrientation());
        // A transparent drawable means any divider the decoration draws stays invisible against
        // the list.
        mDividerItemDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(mDividerItemDecoration);

        //加载失败时的重试
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty-result view reloads both the header and the first page
                // and shows the progress dialog.
                refreshDatas(true);
            }
        });
        //翻页监听
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });
        //刷新进度监听
        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh skips the dialog; the pull indicator is stopped by
                // setOnRefreshComplete once both replies are in.
                refreshDatas(false);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        //加载更多的item个数 触发翻页
        mRecyclerView.setLoadMoreCount(HomeTabHotFragment.this.PAGE_SIZE);
        mRecyclerView.addDefaultFootDownView();
        // Same call that loadMoreDatas makes after a normal page; there the first argument is
        // false only when an empty page comes back with code 1.
        mRecyclerView.onFinishLoading(true, false);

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
     * 重新加载数据
     */
    private void refreshDatas(boolean needShowDialog) {
        if (needShowDialog) {
            showMyProgressDialog();
        }
        // Starts over from page 1; the game request below reads currentPage after this reset.
        this.currentPage = 1;
        // Two requests are sent below, so two replies must arrive before loading counts as
        // finished.
        this.loadOkIndex = 2;
        RequestHelper.getInstance().getHomeHotTopData(new IHttpCallback<RHotHeadData>() {
            @Override
            public void onCallback(RHotHeadData data) {
                // Each reply takes one from the count; the floor of 0 keeps extra replies, such as
                // late ones from an earlier refresh, from pushing it negative.
                HomeTabHotFragment.this.loadOkIndex--;
                if (HomeTabHotFragment.this.loadOkIndex < 0) {
                    HomeTabHotFragment.this.loadOkIndex = 0;
                }
                // Only the second reply, whichever it is, closes the dialog; e.g. header first: 2
                // to 1, dialog stays; games next: 1 to 0, dialog closes.
                if (HomeTabHotFragment.this.loadOkIndex == 0) {
                    closeMyProgressDialog();
                }
                //Head
                if (data.getData() != null) {
                    adapter.setHeadData(data.getData());
                } else {
                    // Code 1 with no header data shows a fixed no-data message; any other code
                    // shows the server's own message.
                    if (data.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(data.getMsg());
                    }
                }
                // The pull indicator and footer are reset only after the second reply, matching
                // the dialog handling above.
                if (HomeTabHotFragment.this.loadOkIndex == 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });
        RequestHelper.getInstance().getHomeHotGameData(currentPage, PAGE_SIZE, new IHttpCallback<RHotGameData>() {
            @Override
            public void onCallback(RHotGameData data) {
                HomeTabHotFragment.this.loadOkIndex--;
                if (HomeTabHotFragment.this.loadOkIndex < 0) {
                    HomeTabHotFragment.this.loadOkIndex = 0;
                }
                if (HomeTabHotFragment.this.loadOkIndex == 0) {
                    closeMyProgressDialog();
                }
                //Game
                if (data.getData().size() > 0) {
                    // Replaces the adapter's game list with page 1 rather than appending to it,
                    // since a refresh starts over.
                    adapter.setDatas(data.getData());
                } else {
                    // Same messages as for the header when the first page comes back empty.
                    if (data.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(data.getMsg());
                    }
                }
                if (HomeTabHotFragment.this.loadOkIndex == 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);

                }

            }
        });
    }


    /**
     * 加载更多游戏信息
     */
    private void loadMoreDatas() {
        // The page is advanced before the request is sent; requestedPage remembers which page this
        // call asked for.
        currentPage++;
        final int requestedPage = currentPage;
        RequestHelper.getInstance().getHomeHotGameData(currentPage, PAGE_SIZE, new IHttpCallback<RHotGameData>() {
            @Override
            public void onCallback(RHotGameData data) {
                // An empty page with code 1 marks the end of the list: the message is shown and
                // currentPage stays advanced.
                if (data.getData().size() == 0) {
                    if (data.getCode() == 1) {
                        showMessage("没有更多了");
                    } else {
                        showMessage(data.getMsg());
                        // On an error the page is stepped back so the next scroll asks for the
                        // same page again. This happens only if no refresh or later load has
                        // changed currentPage in the meantime; e.g. page 3 fails while currentPage
                        // is still 3, so it becomes 2.
                        if (currentPage == requestedPage) {
                            currentPage--;
                        }
                    }
                    // False is passed only at the end of the list (code 1); an error passes true,
                    // as after a normal page.
                    mRecyclerView.onFinishLoading(data.getCode() == 1 ? false : true, false);
                } else {
                    // A non-empty page is appended after the games already shown.
                    adapter.addDatas(data.getData());
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });
    }
}
