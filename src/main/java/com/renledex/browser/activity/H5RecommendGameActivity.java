/*
 * Lists recommended H5 games in a pull-to-refresh list, ten per page, fetched through
 * RequestHelper.getH5RecommendGames. prepareView finds the views, attaches the adapter, divider
 * and listeners, then loads the first page. Pulling down or tapping the empty view calls
 * refreshDatas, and scrolling to the end calls loadMoreDatas. The two methods share currentPage: a
 * refresh resets it to 1, and each load-more request increments it first. Only a response code of
 * 1 is treated as success.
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
import com.renledex.browser.adapter.H5RecommendGameAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RH5RecommendGames;

/**
 * 精品推荐
 */
public class H5RecommendGameActivity extends BaseActivity {

    /**
     * Holds the page sent with the next request. It is 1 after a refresh and increases by one for
     * each load-more request that does not come back with a code other than 1.
     */
    private int currentPage = 1;
    private final int PAGE_SIZE = 10;
    private PullToRefreshRecyclerView mRecyclerView;
    private H5RecommendGameAdapter adapter;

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
                KeyboardUtils.hideSoftInput(H5RecommendGameActivity.this);
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.toolbar_title_text);
        title.setText("精品推荐");

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_h5_game_pullToRefreshRecyclerView);
        // Both fields come from BaseActivity. refreshDatas, called at the end of this method,
        // relies on them already being set.
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_h5_game_no_results_view);
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        mRecyclerView.setSwipeEnable(true);

        adapter = new H5RecommendGameAdapter(this);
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
                // A pull does not show the full-screen progress bar, while a retry from the empty
                // view does.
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
     * Always asks for page 1. A non-empty list with code 1 hides the empty view and goes to the
     * adapter with true, where the load-more path uses false. Otherwise the empty view is shown
     * with the server message when the code is not 1, or a "sorry, no data" notice when the code
     * is 1 but the list is empty.
     */
    private void refreshDatas(final boolean isShowloading) {
        currentPage = 1;
        if (isShowloading) {
            showProgress();
        }
        RequestHelper.getInstance().getH5RecommendGames(currentPage, PAGE_SIZE, new IHttpCallback<RH5RecommendGames>() {
            @Override
            public void onCallback(final RH5RecommendGames response) {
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
                // These two calls run for every result, empty or not, and onFinishLoading always
                // receives true here.
                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(true, false);
            }
        });
    }

    /**
     * Example: if currentPage is 1, this requests page 2. A code other than 1 shows the message
     * and restores 1, so the next scroll retries page 2. A code of 1 with an empty list keeps page
     * 2 and shows a "no more" notice.
     */
    private void loadMoreDatas() {
        currentPage++;
        RequestHelper.getInstance().getH5RecommendGames(currentPage, PAGE_SIZE, new IHttpCallback<RH5RecommendGames>() {
            @Override
            public void onCallback(RH5RecommendGames response) {
                // Becomes -1 only when a successful page is empty, and only then does
                // onFinishLoading receive false.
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
