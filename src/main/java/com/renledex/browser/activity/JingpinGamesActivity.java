/*
 * Shows a paged list of featured games fetched from RequestHelper.getShouyouJingpin, PAGE_SIZE
 * items per page. refreshDatas resets to page 1 and replaces the adapter's items, and
 * loadMoreDatas advances currentPage and appends. When an empty page comes back with a code other
 * than 1, loadMoreDatas steps the page back so the same page is asked for again. Each response
 * sets, through the first argument of onFinishLoading, whether more paging is offered. The first
 * load, pull-to-refresh and a tap on the empty view all go through refreshDatas.
 */
package com.renledex.browser.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.adapter.ShouyouJingpinAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RShouyouJingpin;

/**
 * 精品游戏
 */
public class JingpinGamesActivity extends BaseActivity {
    /**
     * Sent as the page size and compared with each refresh's item count; a first page shorter than
     * this turns paging off.
     */
    private final int PAGE_SIZE = 10;
    private int currentPage = 1;
    private final int type = 3;

    private PullToRefreshRecyclerView mRecyclerView;
    private ShouyouJingpinAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_jingpin);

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
        // Clears the default action-bar title so that only toolbar_title_text shows a title.
        setTitle("");
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(R.drawable.back_brack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before finishing so it does not stay up over the
                // previous screen.
                KeyboardUtils.hideSoftInput(JingpinGamesActivity.this);
                finish();
            }
        });
        TextView tv = (TextView) findViewById(R.id.toolbar_title_text);
		tv.setText("精品游戏");

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_jingpin_recyclerView);
        // Inherited fields that refreshDatas and its callback rely on; they must be set before the
        // first refreshDatas call below.
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_jingpin_no_results_view);
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        // 显示下拉刷新
        mRecyclerView.setSwipeEnable(true);
        adapter = new ShouyouJingpinAdapter(this);
        mRecyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, ((LinearLayoutManager) layoutManager).getOrientation());
        // 设置分割线颜色
        divider.setDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRecyclerView.setLayoutManager(layoutManager);
        // 添加分割线
        mRecyclerView.getRecyclerView().addItemDecoration(divider);

        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshDatas(true);
            }
        });

        // 上拉加载监听
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });

        // 下拉刷新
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
        //添加 底部
        mRecyclerView.addDefaultFootDownView();
        // Paging starts enabled; the first refresh response then sets it from the size of page 1.
        mRecyclerView.onFinishLoading(true, false);

        refreshDatas(true);
    }

    private void refreshDatas(final boolean isShowLoading) {
    	if (isShowLoading) {
    		showProgress();
        }
    	// Reset before the request, so a refresh after several load-mores starts again at page 1
    	// and the next load-more asks for page 2.
    	currentPage = 1;
    	RequestHelper.getInstance().
                getShouyouJingpin(currentPage, PAGE_SIZE, new IHttpCallback<RShouyouJingpin>() {
                    @Override
                    public void onCallback(RShouyouJingpin jingpinGame) {
                        closeProgress();
                        noResultsView.setVisibility(View.GONE);
                        noResultsView.setVisibility(jingpinGame.getData().size() == 0 ? View.VISIBLE : View.GONE);
                        if (jingpinGame.getData().size() > 0) {
                            adapter.setDatas(jingpinGame.getData());
                        } else {
                            if (jingpinGame.getCode() == 1) {
                                showMessage("没有数据");
                            } else {
                                showMessage(jingpinGame.getMsg());
                            }
                        }
                        mRecyclerView.setOnRefreshComplete();
                        // Example: a first page of 7 items is below PAGE_SIZE 10, so false is
                        // passed and no further page is requested; exactly 10 items pass true.
                        mRecyclerView.onFinishLoading(jingpinGame.getData().size() < PAGE_SIZE ? false : true, false);
                    }
                });
    }

    private void loadMoreDatas() {
        // Incremented before the request so that the request and its callback agree on the page;
        // right after a refresh, the first load-more asks for page 2.
        currentPage++;
        RequestHelper.getInstance().getShouyouJingpin(currentPage, PAGE_SIZE, new IHttpCallback<RShouyouJingpin>() {
            @Override
            public void onCallback(RShouyouJingpin jingpinGame) {
                if (jingpinGame.getData().size() == 0) {
                    // An empty page with code 1 marks the end: "没有更多了" is shown and paging is
                    // turned off.
                    if (jingpinGame.getCode() == 1) {
                        showMessage("没有更多了");
                    } else {
                        showMessage(jingpinGame.getMsg());
                        // For any other code the increment is undone, so the next scroll asks for
                        // the same page again.
                        currentPage--;
                    }
                    // Paging stays on after an error and goes off only at the code-1 end.
                    mRecyclerView.onFinishLoading(jingpinGame.getCode() == 1 ? false : true, false);
                } else {
                    // A non-empty page is appended and paging stays on even if it held fewer than
                    // PAGE_SIZE items; the end is found only when a later page comes back empty.
                    adapter.addDatas(jingpinGame.getData());
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });

    }

}
