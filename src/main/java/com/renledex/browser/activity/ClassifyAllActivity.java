/*
 * Shows a pull-to-refresh list of game categories, each paired with a list of its games.
 * prepareView sets up the toolbar, adapter, divider, refresh listener and no-results listener,
 * then calls refreshDatas. refreshDatas first shows whatever OptManager has cached, then requests
 * fresh data through RequestHelper. On a non-empty response the callback turns each server item
 * into a ClassifyItem, saves the list back to OptManager and hands it to the adapter; on an empty
 * response it shows the server message and the no-results view. progressBar and noResultsView are
 * not declared here, so they come from BaseActivity and must be assigned before the first load.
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
import com.renledex.browser.adapter.ClassifyAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.entity.BTClassify;
import com.renledex.browser.entity.BTGame;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.AllClassifyGames;
import com.renledex.browser.request.IHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类
 */
public class ClassifyAllActivity extends BaseActivity {

    private PullToRefreshRecyclerView mRecyclerView;
    private ClassifyAdapter classifyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_classify_all);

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
                KeyboardUtils.hideSoftInput(ClassifyAllActivity.this);
                ClassifyAllActivity.this.finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.toolbar_title_text);
        textView.setText("全部分类");

        // This is assigned before refreshDatas(true) at the end of this method, because
        // showProgress runs there.
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_classify_all_pullToRefreshRecyclerView);
        mRecyclerView.setSwipeEnable(true);
        classifyAdapter = new ClassifyAdapter(this);
        mRecyclerView.setAdapter(classifyAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.box7724_line_divider_10));

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        // A swipe reloads with false, so the progress indicator is not shown on top of the pull
        // animation. Only onRefresh acts; the other two callbacks are left empty.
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
        mRecyclerView.onFinishLoading(false, false);
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_classify_all_no_results_view);
        // Tapping the empty-state view retries the load with the progress indicator shown.
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });

        // The first load runs last, so every view and listener it touches is already set up.
        refreshDatas(true);
    }

    /**
     * isLoadingForward only decides whether the progress indicator appears. Every call first puts
     * the cached list into the adapter, so earlier results show while the request is still in
     * flight.
     */
    private void refreshDatas(boolean isLoadingForward) {
        classifyAdapter.setDatas(OptManager.getInstance().getAllTypeGames());
        if (isLoadingForward) {
            showProgress();
        }
        RequestHelper.getInstance().getAllTypeGames(new IHttpCallback<AllClassifyGames>() {
            @Override
            public void onCallback(AllClassifyGames response) {
                closeProgress();
                noResultsView.setVisibility(response.getData().size() == 0 ? View.VISIBLE : View.GONE);
                if (response.getData().size() > 0) {
                    // Each Item1 becomes one ClassifyItem. For example, a category with three desc
                    // entries yields one BTClassify holding its type_id, name and sum, plus a
                    // BTGame list of three.
                    List<ClassifyAdapter.ClassifyItem> datas = new ArrayList<ClassifyAdapter.ClassifyItem>();
                    for (AllClassifyGames.Item1 item1 : response.getData()) {
                        List<BTGame> btGames = new ArrayList<BTGame>();
                        BTClassify btClassify = new BTClassify().setId(item1.getType_id()).setName(item1.getName()).setSum(item1.getSum());
                        // The btGames list handed to the item here is filled by the loop below,
                        // one BTGame per desc entry.
                        ClassifyAdapter.ClassifyItem classifyItem = new ClassifyAdapter.ClassifyItem(btClassify, btGames);
                        for (AllClassifyGames.Item1.Item2 item2 : item1.getDesc()) {
                            BTGame btGame = new BTGame().setGame_id(item2.getGame_id()).setGame_name(item2.getGame_name())
                                    .setGame_logo(item2.getGame_logo()).setGame_type(item2.getGame_type())
                                    .setDownload_url(item2.getDownload_url()).setGame_downclick(item2.getGame_downclick())
                                    .setStar_level(item2.getStar_level());
                            btGames.add(btGame);
                        }
                        datas.add(classifyItem);
                    }
                    // The fresh list replaces the cache, so the next refreshDatas shows it before
                    // its own request returns.
                    OptManager.getInstance().saveAllTypeGames(datas);
                    classifyAdapter.setDatas(datas);
                } else {
                    // Empty data counts as a failure: the server message is shown and the adapter
                    // keeps the cached list it was given earlier.
                    showMessage(response.getMsg());
                    noResultsView.setVisibility(View.VISIBLE);
                }
                // Both branches reach this line, so the pull-to-refresh spinner is stopped after
                // every response.
                mRecyclerView.setOnRefreshComplete();
            }
        });
    }

}
