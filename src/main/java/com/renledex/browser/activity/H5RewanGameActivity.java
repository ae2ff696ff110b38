/*
 * Presents the Rewan game list in a pull-to-refresh list, requesting ten items per page from
 * RequestHelper.getOnlineRewanGames. prepareView configures the toolbar, list, divider and
 * listeners, then triggers the first load. refreshDatas runs on a pull or on a tap of the empty
 * view, and loadMoreDatas runs when the list end is reached. currentPage is shared: refreshDatas
 * sets it to 1, and loadMoreDatas increments it before requesting. A code of 1 marks a successful
 * response.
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
import com.renledex.browser.adapter.H5RewanGameAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.ROnlineRewanGames;

/**
 * 热玩榜
 */
public class H5RewanGameActivity extends BaseActivity {

    /**
     * This is the page number for the next request. A refresh sets it to 1, and a load-more
     * request leaves it one higher unless the response code is not 1.
     */
    private int currentPage = 1;
    private final int PAGE_SIZE = 10;
    private PullToRefreshRecyclerView mRecyclerView;
    private H5RewanGameAdapter adapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.box7724_activity_h5_game);

        prepareView();

    }

    private void prepareView() {
        Toolbar toolbar_top = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar_top);
        this.setTitle("");
        toolbar_top.setNavigationIcon(R.drawable.back_brack);
        toolbar_top.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(H5RewanGameActivity.this);
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.toolbar_title_text);
        title.setText("热玩榜");

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_h5_game_pullToRefreshRecyclerView);
        // These are inherited BaseActivity fields. They are assigned before refreshDatas is first
        // called, since its callback reads them.
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_h5_game_no_results_view);
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        mRecyclerView.setSwipeEnable(true);

        adapter = new H5RewanGameAdapter(this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                linearLayout.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this,
                R.drawable.line_divider));

        mRecyclerView.setLayoutManager(linearLayout);
        mRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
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
                // Passing false skips showProgress during a pull. The empty-view tap passes true
                // instead.
                refreshDatas(false);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        mRecyclerView.setLoadMoreCount(8);
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.onFinishLoading(true, false);
        refreshDatas(true);
    }

    /**
     * Loads page 1 again. If the code is 1 and the data is non-empty, the empty view is hidden and
     * the adapter gets the data with true; loadMoreDatas uses false. Any other case shows the
     * empty view and either the server message (code not 1) or a "sorry, no data" notice (code 1,
     * no items).
     */
    private void refreshDatas(final boolean isShowloading) {
        currentPage = 1;
        if (isShowloading) {
            showProgress();
        }
        RequestHelper.getInstance().getOnlineRewanGames(currentPage, PAGE_SIZE, new IHttpCallback<ROnlineRewanGames>() {
            @Override
            public void onCallback(final ROnlineRewanGames response) {
                closeProgress();
                if (response.getCode() == 1 && response.getData().size() != 0) {
                    noResultsView.setVisibility(View.GONE);
                    adapter.addData(response.getData(), true);
                } else {
                    noResultsView.setVisibility(View.VISIBLE);
                    if (response.getCode() != 1)
                        showMessage(response.getMsg());
                    else
                        showMessage("抱歉,没有数据");
                }
                // These run after either branch, so the refresh is always completed and
                // onFinishLoading is always passed true.
                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(true, false);
            }
        });
    }

    /**
     * Example: after a refresh, currentPage goes from 1 to 2 for this request. A code other than 1
     * shows the message and returns it to 1, so the next try requests page 2 again. An empty page
     * with code 1 leaves 2 and shows a "no more" notice.
     */
    private void loadMoreDatas() {
        currentPage++;
        RequestHelper.getInstance().getOnlineRewanGames(currentPage, PAGE_SIZE, new IHttpCallback<ROnlineRewanGames>() {
            @Override
            public void onCallback(ROnlineRewanGames response) {
                // count is -1 only after an empty successful page, the single case where
                // onFinishLoading is passed false.
                int count = 0;
                if (response.getCode() == 1 && response.getData().size() != 0) {
                    adapter.addData(response.getData(), false);
                } else if (response.getCode() != 1) {
                    currentPage--;
                    showMessage(response.getMsg());
                } else {
                    count = -1;
                    showMessage("没有更多了");
                }
                mRecyclerView.onFinishLoading(!(count == -1), false);
            }
        });
    }

}
