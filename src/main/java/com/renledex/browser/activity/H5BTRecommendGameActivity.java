/*
 * Shows recommended games from getH5BTRecommendGames as a pull-to-refresh list that loads 10 per
 * request. prepareView sets up the toolbar, the empty-state view and the list callbacks, then
 * triggers the first refresh. refreshDatas resets currentPage to 1 and hands a successful page to
 * the adapter with a true flag. loadMoreDatas advances currentPage and hands each later page over
 * with a false flag, stepping back when the server reports an error. Both share currentPage and
 * report to the list through onFinishLoading whether more pages are expected.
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
import com.renledex.browser.adapter.H5BTRecommendGameAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RH5RecommendGames;

public class H5BTRecommendGameActivity extends BaseActivity {
    private PullToRefreshRecyclerView mRecyclerView;
    private H5BTRecommendGameAdapter adapter;
    private final int PAGE_SIZE = 10;
    /**
     * 1-based page index shared by refresh and load-more; an error response on load-more undoes
     * its increment.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout resource as Game01zkActivity, which is why the view ids below carry
        // that layout's names.
        setContentView(R.layout.box7724_activity_h5_game);
        prepareView();
    }

    private void prepareView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_brack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 收起键盘
                KeyboardUtils.hideSoftInput(H5BTRecommendGameActivity.this);
                finish();
            }
        });
        TextView titleTextView = findViewById(R.id.toolbar_title_text);
        titleTextView.setText("BT游戏推荐");

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_h5_game_pullToRefreshRecyclerView);
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_h5_game_no_results_view);
        // noResultsView and progressBar are inherited from BaseActivity; they must be assigned
        // before refreshDatas uses them at the end of this method.
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);


        // 设定mRecyclerView结构
        mRecyclerView.setSwipeEnable(true);
        adapter = new H5BTRecommendGameAdapter(this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(
                this, layoutManager.getOrientation());
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(dividerDecoration);


        // Tapping the empty-state view retries with the progress indicator shown; pull-to-refresh
        // passes false.
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });

        // 加载更多回调
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });

        // 下拉刷新回调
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

        // Passes 8, two below the page size of 10.
        mRecyclerView.setLoadMoreCount(PAGE_SIZE - 2);
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.onFinishLoading(true, false);
        refreshDatas(true);
    }

    /**
     * 刷新
     */
    private void refreshDatas(boolean isLoading) {
        // Reset before the request, so a later load-more goes on from page 2.
        currentPage = 1;
        if (isLoading) showProgress();
        RequestHelper.getInstance().getH5BTRecommendGames(currentPage, PAGE_SIZE, new IHttpCallback<RH5RecommendGames>() {

            @Override
            public void onCallback(RH5RecommendGames response) {
                closeProgress();

                // Success needs both code 1 and at least one row. Otherwise the empty view
                // appears, with a toast that shows the server's message for an error or a no-data
                // text for an empty list, and the adapter is not called.
                if (response.getCode() != 1 || response.getData().size() == 0) {
                    noResultsView.setVisibility(View.VISIBLE);
                    if (response.getCode() != 1)
                        showMessage(response.getMsg());
                    else
                        showMessage("抱歉,没有数据");
                } else {
                    noResultsView.setVisibility(View.GONE);
                    // Refresh passes true as addData's second argument, and load-more passes
                    // false; this flag is the only difference between the two adapter calls.
                    adapter.addData(response.getData(),true);
                }
                mRecyclerView.setOnRefreshComplete();
                // Paging is turned back on after every refresh, so a failed or empty first page
                // still lets a scroll try the next page.
                mRecyclerView.onFinishLoading(true, false);
            }

        });
    }

    /**
     * 加载更多
     */
    private void loadMoreDatas() {
        currentPage++;
        RequestHelper.getInstance().getH5BTRecommendGames(currentPage, PAGE_SIZE, new IHttpCallback<RH5RecommendGames>() {

            @Override
            public void onCallback(RH5RecommendGames response) {
                boolean hasMore = true;
                if (response.getCode() != 1 || response.getData().size() == 0) {
                    // An error keeps hasMore true and rolls currentPage back. For example, if page
                    // 2 fails, currentPage returns to 1 and the next scroll requests page 2 again.
                    if (response.getCode() != 1) {
                        currentPage--;
                        showMessage(response.getMsg());
                    } else {
                        // Code 1 with an empty list is treated as the last page, so paging is
                        // switched off.
                        showMessage("没有更多了");
                        hasMore = false;
                    }
                } else {
                    adapter.addData(response.getData(),false);
                }
                mRecyclerView.onFinishLoading(hasMore, false);
            }
        });
    }
}
