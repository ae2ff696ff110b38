/*
 * Shows the new-game recommendation list in a pull-to-refresh list, fetched ten items per page
 * through RequestHelper.getH5NewgameRecommendGames. prepareView sets up the toolbar, list and
 * listeners, then starts the first load. A pull or a tap on the empty view calls refreshDatas, and
 * reaching the list end calls loadMoreDatas. Both share currentPage: refreshDatas resets it to 1,
 * and loadMoreDatas advances it before each request. A response code of 1 counts as success.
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
import com.renledex.browser.adapter.H5NewGameRecommendAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RH5NewgameRecommendGames;

/**
 * 新游推荐
 */
public class H5NewGameRecommendActivity extends BaseActivity {

    private int currentPage = 1;
    private final int PAGE_SIZE = 10;
    private PullToRefreshRecyclerView mRecyclerView;
    private H5NewGameRecommendAdapter adapter;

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
                KeyboardUtils.hideSoftInput(H5NewGameRecommendActivity.this);
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.toolbar_title_text);
        title.setText("新游推荐");

        // noResultsView and progressBar are fields inherited from BaseActivity. They must be set
        // here before refreshDatas runs, because its callback uses them.
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_h5_game_pullToRefreshRecyclerView);
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_h5_game_no_results_view);
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        mRecyclerView.setSwipeEnable(true);

        adapter = new H5NewGameRecommendAdapter(this);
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
                // A pull passes false, so the full-screen progress is skipped. A tap on the empty
                // view passes true.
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
        // This runs last because the callback needs the adapter and the views set above.
        refreshDatas(true);
    }

    /**
     * Reloads page 1. If the code is 1 and the list is non-empty, it hides the empty view and
     * passes the data to the adapter with true, where loadMoreDatas passes false. Any other result
     * shows the empty view, plus either the server message (code not 1) or a "sorry, no data"
     * notice (code 1, empty list).
     */
    private void refreshDatas(final boolean isShowloading) {
        currentPage = 1;
        if (isShowloading) {
            showProgress();
        }
        RequestHelper.getInstance().getH5NewgameRecommendGames(currentPage, PAGE_SIZE, new IHttpCallback<RH5NewgameRecommendGames>() {
            @Override
            public void onCallback(RH5NewgameRecommendGames response) {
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
                // This runs whatever the result, so the refresh is always marked complete and
                // onFinishLoading always gets true here.
                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(true, false);
            }
        });
    }

    /**
     * Example: after a refresh currentPage is 1, so this asks for page 2. If the code is not 1, it
     * shows the message and steps back to 1, so the next attempt asks for page 2 again. If the
     * code is 1 and the list is empty, currentPage stays at 2 and a "no more" notice is shown.
     */
    private void loadMoreDatas() {
        currentPage++;
        RequestHelper.getInstance().getH5NewgameRecommendGames(currentPage, PAGE_SIZE, new IHttpCallback<RH5NewgameRecommendGames>() {
            @Override
            public void onCallback(RH5NewgameRecommendGames response) {
                // count is set to -1 only in the empty-page branch, which is the only case where
                // onFinishLoading gets false.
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
