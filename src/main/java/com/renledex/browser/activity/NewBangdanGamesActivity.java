/*
 * Shows a paged list of games from RequestHelper.getShouyouNewbangdan under the toolbar title 最新榜单
 * ("latest chart"). prepareView builds the toolbar and the pull-to-refresh list, then starts the
 * first load. A pull or a tap on the no-results view calls refreshDatas, which goes back to page 1
 * and replaces the adapter's items. Reaching the end of the list calls loadMoreDatas, which moves
 * to the next page and appends its items. currentPage is the state both requests share, and each
 * callback sets the first argument of onFinishLoading to say whether further pages should be
 * requested.
 */
package com.renledex.browser.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.adapter.ShouyouNewbangdanAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RShouyouNewbangdan;

public class NewBangdanGamesActivity extends BaseActivity {

    private PullToRefreshRecyclerView mRecyclerView;

    private ShouyouNewbangdanAdapter adapter;

    /**
     * Sent as the page size with every request, used as the list's load-more count, and compared
     * against a refreshed page's length to decide whether paging continues.
     */
    private final int PAGE_SIZE = 10;

    /**
     * Page index counted from 1. refreshDatas sets it back to 1, and loadMoreDatas increments it
     * before requesting and undoes the increment on a failed response.
     */
    private int currentPage = 1;

    private final int type = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prepareView looks up views in this layout, so it must run after setContentView.
        setContentView(R.layout.box7724_activity_newbangdan);
        prepareView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void prepareView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(R.drawable.back_brack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(NewBangdanGamesActivity.this);
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title_text)).setText("最新榜单");
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_newbangdan_recyclerView);
        // noResultsView and progressBar are inherited fields, not declared here. They are assigned
        // here because the refreshDatas call at the end of this method and its callback use them.
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_newbangdan_no_results_view);
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mRecyclerView.setSwipeEnable(true);
        adapter = new ShouyouNewbangdanAdapter(this);
        adapter.setShowOrderView(false);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(NewBangdanGamesActivity.this);
        DividerItemDecoration divider = new DividerItemDecoration(NewBangdanGamesActivity.this,
                layoutManager.getOrientation());
        // A ColorDrawable of colour 0 is fully transparent, so no divider line is visible between
        // items.
        divider.setDrawable(new ColorDrawable(0));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(divider);
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });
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
        mRecyclerView.setLoadMoreCount(PAGE_SIZE);
        mRecyclerView.addDefaultFootDownView();
        // Paging starts enabled. The first refresh callback switches it off if fewer than
        // PAGE_SIZE items arrive.
        mRecyclerView.onFinishLoading(true, false);

        // Only the initial load and taps on the no-results view pass true and show the progress
        // indicator. A pull refresh passes false.
        refreshDatas(true);
    }

    private void refreshDatas(boolean isProgress) {
        if (isProgress)
            showProgress();
        // Reset before the request so that the next loadMoreDatas asks for page 2.
        currentPage = 1;
        RequestHelper.getInstance().getShouyouNewbangdan(currentPage, PAGE_SIZE, new IHttpCallback<RShouyouNewbangdan>() {
            @Override
            public void onCallback(RShouyouNewbangdan response) {
                closeProgress();
                noResultsView.setVisibility(View.GONE);
                // An empty first page shows the no-results view, which also works as the retry
                // button wired in prepareView.
                noResultsView.setVisibility(response.getData().size() == 0 ? View.VISIBLE : View.GONE);
                if (response.getData().size() > 0) {
                    adapter.setDatas(response.getData());
                } else {
                    // Code 1 with no items is treated as a successful but empty result and shows
                    // 没有数据 ("no data"). Any other code shows the server's message.
                    if (response.getCode() == 1) showMessage("没有数据");
                    else showMessage(response.getMsg());
                }
                mRecyclerView.setOnRefreshComplete();
                // With PAGE_SIZE 10, a first page of 7 items turns paging off, while exactly 10
                // items keeps it on even when no further page exists.
                mRecyclerView.onFinishLoading(response.getData().size() < PAGE_SIZE ? false : true, false);
            }
        });
    }

    private void loadMoreDatas() {
        // Incremented before the request so the callback can tell which page it answered and can
        // roll back on failure.
        currentPage++;
        RequestHelper.getInstance().getShouyouNewbangdan(currentPage, PAGE_SIZE, new IHttpCallback<RShouyouNewbangdan>() {
            @Override
            public void onCallback(RShouyouNewbangdan response) {
                if (response.getData().size() == 0) {
                    if (response.getCode() == 1) showMessage("没有更多了");
                    else showMessage(response.getMsg());
                    // Only an error code rolls the page back and leaves paging on, so the next
                    // scroll retries the same page. For example, page 2 fails, currentPage returns
                    // to 1, and the next scroll asks for 2 again. Code 1 with no items means the
                    // end of the list, and paging is switched off instead.
                    if (response.getCode() != 1) currentPage--;
                    mRecyclerView.onFinishLoading(response.getCode() == 1 ? false : true, false);
                } else {
                    adapter.addDatas(response.getData());
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });
    }

}
