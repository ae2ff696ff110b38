/*
 * Shows the logged-in user's exchange score records as a pull-to-refresh list that loads 12 rows
 * per request, and closes at once if no one is logged in. onCreate calls prepareView, which sets
 * up the toolbar, the empty-state view and the two list callbacks, then starts the first refresh.
 * refreshDatas resets currentPage to 1 and replaces the adapter's rows. loadMoreDatas advances
 * currentPage and appends rows. Both methods share currentPage, and both tell the list through
 * onFinishLoading whether more pages are expected. Every request sends TYPE 1 and PAGE_SIZE 12.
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
import com.renledex.browser.adapter.ExchangeScoreRecordAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RExchangeScoreRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ExchangeScoreRecordActivity extends BaseActivity {
    private PullToRefreshRecyclerView mRecyclerView;
    private ExchangeScoreRecordAdapter adapter;
    /**
     * Rows asked for in each request; the same value is also passed to setLoadMoreCount below.
     */
    private final int PAGE_SIZE = 12;
    /**
     * 1-based page index; refreshDatas resets it, and loadMoreDatas steps it forward and undoes
     * the step when a page comes back empty with an error code.
     */
    private int currentPage = 1;
    /**
     * Fixed first argument of every getExchangeScoreRecord request.
     */
    private final int TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_exchange_score_record);
        // The layout is set before the login check, so a visitor who is not logged in sees the
        // activity close right after onCreate, and prepareView and its first request never run.
        if (!isLogin()) {
            finish();
            return;
        }
        prepareView();
    }

    private void prepareView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setBackgroundColor(Color.parseColor("#2bbbc1"));
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 收起键盘
                KeyboardUtils.hideSoftInput(ExchangeScoreRecordActivity.this);
                finish();
            }
        });
        TextView titleTextView = findViewById(R.id.toolbar_title_text);
        titleTextView.setText("兑换记录");
        titleTextView.setTextColor(Color.parseColor("#fefefe"));

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_exchange_score_record_recyclerView);
        // noResultsView and progressBar are not declared in this class, so they come from
        // BaseActivity, as do showProgress and closeProgress; they must be assigned before the
        // first refreshDatas call uses them.
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_exchange_score_record_no_results_view);
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        noResultsView.setErrorIcon(R.drawable.box7724_icon_data_none);


        // 设定mRecyclerView结构
        mRecyclerView.setSwipeEnable(true);
        adapter = new ExchangeScoreRecordAdapter(this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(
                this, layoutManager.getOrientation());
        // A transparent drawable means the decoration paints nothing visible between rows.
        dividerDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(dividerDecoration);


        // Tapping the empty-state view retries with the progress indicator shown, unlike
        // pull-to-refresh, which passes false.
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

        mRecyclerView.setLoadMoreCount(PAGE_SIZE);
        mRecyclerView.addDefaultFootDownView();
        // Turns paging on before any data arrives; the first argument is the same has-more flag
        // that the callbacks below pass later.
        mRecyclerView.onFinishLoading(true, false);
        refreshDatas(true);
    }

    /**
     * 刷新
     */
    private void refreshDatas(boolean isLoading) {
        if (isLoading) showProgress();
        // Back to the first page, so the next load-more asks for page 2.
        currentPage = 1;
        RequestHelper.getInstance().getExchangeScoreRecord(TYPE, currentPage, PAGE_SIZE, new IHttpCallback<RExchangeScoreRecord>() {

            @Override
            public void onCallback(RExchangeScoreRecord response) {
                closeProgress();


                List<RExchangeScoreRecord.Data> list = new ArrayList<>();
                Random random = new Random();
                for (int i = 0; i < 20; i++) {
                    RExchangeScoreRecord.Data data = new RExchangeScoreRecord.Data();
                    data.setName("" + i + "奇币(游戏货币)");
                    data.setDay("2022-04-14");
                    data.setStatus(random.nextInt(3));
                    data.setScore(-random.nextInt(10000));
                    list.add(data);
                }

                // Whether the empty view shows depends only on the size of the returned list,
                // whatever the response code.
                noResultsView.setVisibility(response.getData().size() == 0 ? View.VISIBLE : View.GONE);
                // The page replaces the adapter contents, so an empty response clears the
                // earlier rows.
                adapter.setDatas(response.getData());
                // Code 1 with no rows means the record list is empty; any other code puts the
                // server's message in the empty view instead.
                if (response.getData().size() == 0) {
                    if (response.getCode() == 1)
                        noResultsView.setTextValue("抱歉,没有数据");
                    else
                        noResultsView.setTextValue(response.getMsg());
                }
                mRecyclerView.setOnRefreshComplete();
                // Fewer than 10 returned rows ends paging. For example, 9 rows gives false, while
                // a full page of 12 gives true and keeps load-more active.
                mRecyclerView.onFinishLoading(response.getData().size() < 10 ? false : true, false);
            }

        });
    }

    /**
     * 加载更多
     */
    private void loadMoreDatas() {
        currentPage++;

        RequestHelper.getInstance().getExchangeScoreRecord(TYPE, currentPage, PAGE_SIZE, new IHttpCallback<RExchangeScoreRecord>() {

            @Override
            public void onCallback(RExchangeScoreRecord response) {
                boolean hasMore = true;
                if (response.getData().size() == 0) {
                    if (response.getCode() == 1)
                        showMessage("没有更多了");
                    else
                        showMessage(response.getMsg());
                    // An empty page with code 1 is the real end, so paging stops. With any other
                    // code, hasMore stays true and the page step is undone. For example, if page 3
                    // fails, currentPage goes back to 2 and the next scroll requests page 3 again.
                    hasMore = response.getCode() == 1 ? false : true;
                    if (hasMore) currentPage--;
                } else {
                    // A non-empty list is appended whatever the response code.
                    adapter.addDatas(response.getData());
                }
                mRecyclerView.onFinishLoading(hasMore, false);
            }
        });
    }
}
