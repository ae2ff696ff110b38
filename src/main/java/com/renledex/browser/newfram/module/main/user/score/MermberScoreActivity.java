/*
 * Runs the score shop screen: a tiled background, a pull-to-refresh list and a no-results view.
 * The list's adapter shows a header with the user's points, followed by the goods groups. init
 * wires up the list and starts the first load. refreshDatas sends two independent requests: the
 * points total goes to adapter.setAllScore, and the goods list goes to adapter.setDatas or becomes
 * an error message. onResume requests the points again whenever the uid is non-empty, so coming
 * back from a screen opened by the header refreshes the total.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.lhh.ptrrv.library.footer.loadmore.DefaultLoadMoreView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RMyScore;
import com.renledex.browser.request.RScoreGoods;

public class MermberScoreActivity extends BaseActivity {

    private PullToRefreshRecyclerView mRecyclerView;

    private MermberScoreActivityAdapter adapter;
    private final int PAGE_SIZE = 10;
    private int currentPage = 1;
    /**
     * The default message for an empty goods list when the server answers with code 1; other codes
     * use the server's own message.
     */
    private String errorMsg = "没有数据";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_score_shop);

        // tile the background image over the root view
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.box7724_score_shop_bg);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bitmapDrawable.setDither(true);
        View root = findViewById(R.id.box7724_activity_score_shop_root);
        root.setBackground(bitmapDrawable);

        init();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override protected void onResume() {
        super.onResume();
        // Only a non-empty uid triggers the request. onResume also runs right after onCreate, so
        // the first display requests the points twice: once here and once from refreshDatas.
        if (!"".equals(Game7724Application.app.getLoginData().getUid())) {
            RequestHelper.getInstance().getJifenCount(new IHttpCallback<RMyScore>() {
                @Override public void onCallback(RMyScore rMyScore) {
                    // An unsuccessful answer or missing data sets the header total to 0.
                    adapter.setAllScore(rMyScore.isSuccess() && rMyScore.getData() != null ? rMyScore.getData().getPoints() : 0);
                }
            });
        }
    }

    private void init() {
        findViewById(R.id.box7724_activity_score_shop_iview_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.box7724_activity_score_shop_tview_rule).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(new Intent(MermberScoreActivity.this, WebActivity.class));
            }
        });

        // Tapping the no-results view reloads with the circle progress shown.
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_score_shop_no_results_view);
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                refreshDatas(true);
            }
        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_score_shop_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MermberScoreActivity.this));
        adapter = new MermberScoreActivityAdapter(MermberScoreActivity.this);
        // The adapter's own no-data row reaches the same reload through this callback.
        adapter.setCallback(new MermberScoreActivityAdapter.ICallback() {
            @Override public void toRefresh() {
                refreshDatas(true);
            }
        });
        mRecyclerView.setAdapter(adapter);

        DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView(MermberScoreActivity.this, mRecyclerView.getRecyclerView());
        loadMoreView.setLoadMorePadding(100);
        mRecyclerView.setLoadMoreFooter(loadMoreView);

        mRecyclerView.setSwipeEnable(true);
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.setLoadMoreCount(4);
        // Load-more is switched off and the paging listener below is empty, so refreshDatas only
        // ever replaces the list; it is never extended page by page.
        mRecyclerView.setLoadMoreEnadble(false);
        mRecyclerView.onFinishLoading(true, false);

        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override public void onRefresh() {
                // A pull reloads without the circle progress. The pull state is ended by
                // setOnRefreshComplete in the goods callback.
                refreshDatas(false);
            }

            @Override public void onPullDistance(int distance) {

            }

            @Override public void onPullEnable(boolean enable) {

            }
        });
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override public void onLoadMoreItems() {
            }
        });

        // The first load, with the circle progress shown.
        refreshDatas(true);
    }

    /**
     * showProgress decides whether the circle progress is shown. Points and goods are fetched as two
     * independent requests, so either callback may run first.
     */
    private void refreshDatas(boolean showProgress) {
        if(showProgress) {
            showCircleProgress();
        }

        // The points callback neither dismisses the progress nor ends the refresh; only the goods
        // callback does.
        RequestHelper.getInstance().getJifenCount(new IHttpCallback<RMyScore>() {
            @Override public void onCallback(RMyScore rMyScore) {
                adapter.setAllScore(rMyScore.isSuccess()&&rMyScore.getData()!=null?rMyScore.getData().getPoints():0);
            }
        });

        currentPage = 1;
        RequestHelper.getInstance().getScoreGoodsList(new IHttpCallback<RScoreGoods>() {
            @Override public void onCallback(RScoreGoods scoreGoods) {
                // Whatever the answer, this callback dismisses the progress and ends the pull
                // state, provided getData() is non-null, since its size is read first.
                dismissCircleProgress();
                noResultsView.setVisibility(View.GONE);
                // The first call is overridden at once, so the net effect is VISIBLE for an empty
                // list and GONE otherwise.
                noResultsView.setVisibility(scoreGoods.getData().size() == 0 ? View.VISIBLE : View.GONE);
                if (scoreGoods.getData().size() > 0) {
                    adapter.setDatas(scoreGoods.getData());
                } else if (scoreGoods.getCode() == 1) {
                    adapter.setErrorMsg(errorMsg);
                } else {
                    adapter.setErrorMsg(scoreGoods.getMsg());
                }
                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(false, false);
            }
        });
    }

}
