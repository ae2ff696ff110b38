/*
 * Shows games from getGame01zkData as a pull-to-refresh list that loads 10 per request, for a
 * source value the caller passes through the KEY_FROM extra. prepareView reads that value, sets up
 * the toolbar, the empty-state view and the list callbacks, then triggers the first refresh.
 * refreshDatas sets currentPage to 1 and, on success, replaces the adapter's data. loadMoreDatas
 * advances currentPage and appends, stepping back when the server reports an error. The shared
 * currentPage and from are sent with PAGE_SIZE on every request.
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
import com.renledex.browser.adapter.Game01zkAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RGame01zk;

public class Game01zkActivity extends BaseActivity {
    private PullToRefreshRecyclerView mRecyclerView;
    private Game01zkAdapter adapter;
    private final int PAGE_SIZE = 10;
    private int currentPage = 1;
    /**
     * Source value sent as the first request argument; it is read from the launching Intent and
     * defaults to 1 when KEY_FROM is absent.
     */
    private int from = 1;

    /**
     * Intent extra key a caller uses to set from.
     */
    public static final String KEY_FROM = "from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_h5_game);
        prepareView();
    }

    private void prepareView() {
        // Read before anything else, because refreshDatas at the end of this method already sends
        // it.
        from = getIntent().getIntExtra(KEY_FROM,1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_brack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 收起键盘
                KeyboardUtils.hideSoftInput(Game01zkActivity.this);
                finish();
            }
        });
        TextView titleTextView = findViewById(R.id.toolbar_title_text);
        titleTextView.setText("0.1折游戏");

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_h5_game_pullToRefreshRecyclerView);
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_h5_game_no_results_view);
        // noResultsView and progressBar are inherited from BaseActivity and must be assigned here
        // before refreshDatas shows or hides them.
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);


        // 设定mRecyclerView结构
        mRecyclerView.setSwipeEnable(true);
        adapter = new Game01zkAdapter(this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(
                this, layoutManager.getOrientation());
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(dividerDecoration);


        // Tapping the empty-state view retries the first page with the progress indicator, while
        // pull-to-refresh passes false.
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
        currentPage = 1;
        if (isLoading) showProgress();
        RequestHelper.getInstance().getGame01zkData(from, currentPage, PAGE_SIZE, new IHttpCallback<RGame01zk>() {

            @Override
            public void onCallback(RGame01zk response) {
                closeProgress();

                // Only code 1 with at least one row counts as success. Otherwise the empty view
                // appears and a toast shows either the server's message on an error or a no-data
                // text when the list is empty; the adapter's earlier rows are left as they were.
                if (response.getCode() != 1 || response.getData().size() == 0) {
                    noResultsView.setVisibility(View.VISIBLE);
                    if (response.getCode() != 1)
                        showMessage(response.getMsg());
                    else
                        showMessage("抱歉,没有数据");
                } else {
                    noResultsView.setVisibility(View.GONE);
                    adapter.setData(response.getData());
                }
                mRecyclerView.setOnRefreshComplete();
                // Paging is turned back on after every refresh whatever the result, so even an
                // empty first page lets a later scroll try page 2.
                mRecyclerView.onFinishLoading(true, false);
            }

        });
    }

    /**
     * 加载更多
     */
    private void loadMoreDatas() {
        currentPage++;
        RequestHelper.getInstance().getGame01zkData(from, currentPage, PAGE_SIZE, new IHttpCallback<RGame01zk>() {

            @Override
            public void onCallback(RGame01zk response) {
                boolean hasMore = true;
                // An empty list and a non-1 code go through the same branch, but only the code
                // decides whether paging ends.
                if (response.getCode() != 1 || response.getData().size() == 0) {
                    if (response.getCode() != 1) {
                        // An error rolls the page back, and hasMore stays true so the next scroll
                        // retries it. For example, if page 4 fails, currentPage returns to 3 and
                        // the retry requests 4 again.
                        currentPage--;
                        showMessage(response.getMsg());
                    } else {
                        showMessage("没有更多了");
                        // Code 1 with no rows is the end of the list, so further load-more calls
                        // stop.
                        hasMore = false;
                    }
                } else {
                    adapter.addData(response.getData());
                }
                mRecyclerView.onFinishLoading(hasMore, false);
            }
        });
    }
}
