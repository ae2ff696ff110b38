/*
 * Shows the 热门榜 ("hot list") of games from RequestHelper.getMainGameHotGames as a pull-to-refresh
 * list that loads pages of PAGE_SIZE items as the user scrolls. prepareView wires a pull or a tap
 * on the no-results view to refreshDatas, which restarts at page 1 and passes true as the second
 * argument of addData. Reaching the end of the list calls loadMoreDatas, which requests the next
 * page and passes false. Both requests share currentPage, and only loadMoreDatas ever turns paging
 * off.
 */
package com.renledex.browser.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.adapter.OnlineHotGameAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RMainHotGame;

public class OnlineHotGameActivity extends BaseActivity {

    private PullToRefreshRecyclerView mRecyclerView;

    private OnlineHotGameAdapter adapter;

    /**
     * Items requested per page. The list's load-more count is set separately to 8 in prepareView.
     */
    private final int PAGE_SIZE = 10;

    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_h5_game);
        prepareView();
    }

    private void prepareView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_brack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(OnlineHotGameActivity.this);
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title_text)).setText("热门榜");
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_h5_game_pullToRefreshRecyclerView);
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_h5_game_no_results_view);
        // noResultsView and progressBar are inherited fields. They are assigned here because the
        // refreshDatas call at the end of this method and its callback use them.
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mRecyclerView.setSwipeEnable(true);
        adapter = new OnlineHotGameAdapter(this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(OnlineHotGameActivity.this);
        DividerItemDecoration divider = new DividerItemDecoration(OnlineHotGameActivity.this,
                layoutManager.getOrientation());
        // Items are separated by the line_divider drawable.
        divider.setDrawable(ContextCompat.getDrawable(OnlineHotGameActivity.this, R.drawable.line_divider));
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
        mRecyclerView.setLoadMoreCount(8);
        mRecyclerView.addDefaultFootDownView();
        // Paging starts enabled before the first response arrives.
        mRecyclerView.onFinishLoading(true, false);

        refreshDatas(true);
    }

    private void refreshDatas(boolean isProgress) {
        // Reset first so that the next loadMoreDatas asks for page 2.
        currentPage = 1;
        if (isProgress) showProgress();
        RequestHelper.getInstance().getMainGameHotGames(currentPage, PAGE_SIZE, new IHttpCallback<RMainHotGame>() {
            @Override
            public void onCallback(RMainHotGame response) {
                closeProgress();
                // Only code 1 with at least one item counts as data. An error code shows the
                // server's message, and code 1 with no items shows 抱歉,没有数据 ("sorry, no data").
                // Both cases show the no-results view.
                if (response.getCode() == 1 && response.getData().size() != 0) {
                    noResultsView.setVisibility(View.GONE);
                    adapter.addData(response.getData(), true);
                } else {
                    noResultsView.setVisibility(View.VISIBLE);
                    if (response.getCode() != 1)
                        showMessage(response.getMsg());
                    else showMessage("抱歉,没有数据");
                }
                mRecyclerView.setOnRefreshComplete();
                // A refresh always turns paging back on, even when the first page comes back short
                // or empty, so a scroll to the end still requests page 2.
                mRecyclerView.onFinishLoading(true, false);
            }
        });
    }

    private void loadMoreDatas() {
        // Incremented before the request so that a failure can be rolled back in the callback.
        currentPage++;
        RequestHelper.getInstance().getMainGameHotGames(currentPage, PAGE_SIZE, new IHttpCallback<RMainHotGame>() {
            @Override
            public void onCallback(RMainHotGame response) {
                // Paging stays on unless the server answers code 1 with no items, which marks the
                // end of the list.
                boolean isEnable = true;
                if (response.getCode() == 1 && response.getData().size() != 0) {
                    adapter.addData(response.getData(), false);
                } else {
                    if (response.getCode() != 1) {
                        // A failed request restores the previous page so the next scroll retries
                        // it. For example, after pages 1 and 2 have loaded, a failure on page 3
                        // leaves currentPage at 2, and the next scroll asks for page 3 again.
                        currentPage--;
                        showMessage(response.getMsg());
                    } else {
                        showMessage("没有更多了");
                        isEnable = false;
                    }
                }
                mRecyclerView.onFinishLoading(isEnable, false);
            }
        });
    }

}
