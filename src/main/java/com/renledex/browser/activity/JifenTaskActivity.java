/*
 * Shows the points-task list together with the user's point total. Both are loaded through
 * RequestHelper when the page is created, on pull-to-refresh and on a tap on the empty view.
 * refreshDatas sends two independent requests: one fills the adapter's list and the other sets its
 * point count. onResume fetches the count again unless the login uid equals the empty string.
 * Adapter callbacks either open the sign-in screen or fetch share data and open the share flow. A
 * receiver lives from onCreate to onDestroy; it closes this page and reopens the main screen on
 * tab 0 when the "action_activity_finish_1001" broadcast arrives.
 */
package com.renledex.browser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.adapter.JifenTaskAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.ShareAppInfoModel;
import com.renledex.browser.newfram.module.main.user.score.WebActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RJifenTask;
import com.renledex.browser.request.RMyScore;
import com.renledex.browser.request.RShareAppInfo;

/**
 * 积分任务页
 */
public class JifenTaskActivity extends BaseActivity {
    /**
     * Request code handed to ActivityUtil.toSignActivity when the adapter's toSignDay callback
     * fires.
     */
    public static final int ACTIVITY_ACTION_REQUEST_CODE = 1001;

    private final int PAGE_SIZE = 12;
    private int currentPage = 1;

    private PullToRefreshRecyclerView mRecyclerView;
    private JifenTaskAdapter adapter;
    private MyBReceiver mMyBReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_task_jifen);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity and any broadcast of that action can close this page.
        mMyBReceiver = new MyBReceiver();
        IntentFilter filter = new IntentFilter("action_activity_finish_1001");
        registerReceiver(mMyBReceiver, filter);

        prepareView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only the point total, not the task list, so coming back to this page updates
        // the adapter's count without reloading rows.
        if (!"".equals(Game7724Application.app.getLoginData().getUid())) {
            RequestHelper.getInstance().getJifenCount(new IHttpCallback<RMyScore>() {
                @Override
                public void onCallback(RMyScore jc) {
                    // A response without data sets the count to 0 instead of dereferencing null.
                    adapter.setJifenCount(jc.getData() == null ? 0 : jc.getData().getPoints());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must stay paired with the registerReceiver call in onCreate; without it the receiver
        // would outlive the activity.
        unregisterReceiver(mMyBReceiver);
    }

    private void prepareView() {
        findViewById(R.id.box7724_activity_task_jifen_iview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.box7724_activity_task_jifen_tview_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JifenTaskActivity.this, WebActivity.class));
            }
        });
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_task_jifen_recyclerView);
        // noResultsView and progressBar are inherited fields and must be assigned before
        // refreshDatas runs at the end of this method, because its callback toggles noResultsView.
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_task_jifen_no_results_view);
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        // 显示下拉刷新
        mRecyclerView.setSwipeEnable(true);
        adapter = new JifenTaskAdapter(this);
        // The adapter raises two actions from its rows: daily sign-in and sharing the app.
        adapter.setCallback(new JifenTaskAdapter.ICallback() {
            @Override
            public void toSignDay() {
                ActivityUtil.toSignActivity(JifenTaskActivity.this, "立即去玩",ACTIVITY_ACTION_REQUEST_CODE);
            }

            @Override
            public void onShareAppInfo() {
                RequestHelper.getInstance().getShareAppInfo(new IHttpCallback<RShareAppInfo>() {
                    @Override
                    public void onCallback(RShareAppInfo rShareAppInfo) {
                        // The share flow opens only when the request succeeded and carried data;
                        // otherwise the server's message is shown.
                        if (rShareAppInfo.isSuccess() && rShareAppInfo.getData() != null) {
                            toShareAppInfo(rShareAppInfo.getData());
                        } else {
                            showMessage(rShareAppInfo.getMsg());
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        // The divider takes the layout manager's vertical orientation and is given a transparent
        // drawable, so no visible line is drawn between rows.
        DividerItemDecoration divider = new DividerItemDecoration(this, ((LinearLayoutManager) layoutManager).getOrientation());
        // 设置分割线颜色
        divider.setDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRecyclerView.setLayoutManager(layoutManager);
        // 添加分割线
        mRecyclerView.getRecyclerView().addItemDecoration(divider);

        // Tapping the empty-state view retries the full load with the progress bar shown.
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });

        // 上拉加载监听
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
            }
        });

        // 下拉刷新
        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false, so the central progress bar stays hidden during a pull refresh.
                refreshDatas(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // The first argument of onFinishLoading is false here and after every refresh, because the
        // whole task list arrives in one request with no page number.
        mRecyclerView.setLoadMoreCount(10);
        //添加 底部
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.onFinishLoading(false, false);

        refreshDatas(true);
    }

    /**
     * isShowLoading only controls the progress bar; both the list request and the count request
     * are always sent, and each callback updates a separate part of the adapter, so neither waits
     * on the other.
     */
    private void refreshDatas(final boolean isShowLoading) {
        if (isShowLoading) {
            showProgress();
        }
        currentPage = 1;
        RequestHelper.getInstance().getJifenTaskList(new IHttpCallback<RJifenTask>() {
            @Override
            public void onCallback(RJifenTask jt) {
                closeProgress();
                // Example: an empty list shows the empty view, then shows "没有数据" when the code is
                // 1 or the server's message for any other code; a non-empty list hides the view
                // and replaces the adapter's rows.
                noResultsView.setVisibility(jt.getData().size() == 0 ? View.VISIBLE : View.GONE);
                if (jt.getData().size() > 0) {
                    adapter.setDatas(jt.getData());
                } else {
                    if (jt.getCode() == 1) {
                        showMessage("没有数据");
                    } else {
                        showMessage(jt.getMsg());
                    }
                }
                // Both calls run on every outcome, so the pull indicator and the footer are reset
                // even when the list came back empty.
                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(false, false);
            }
        });

        RequestHelper.getInstance().getJifenCount(new IHttpCallback<RMyScore>() {
            @Override
            public void onCallback(RMyScore jc) {
                adapter.setJifenCount(jc.getData() == null ? 0 : jc.getData().getPoints());
            }
        });

    }

    /**
     * Finishes this page first, then starts the main screen with index_tab 0 after a 200 ms delay;
     * intent2 is final so the Runnable can capture it.
     */
    private class MyBReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_activity_finish_1001".equals(action)) {
                finish();
                final Intent intent2 = new Intent(JifenTaskActivity.this,
                        com.renledex.browser.newfram.module.main.MainActivity.class);
                intent2.putExtra("index_tab", 0);
                // Looper.myLooper() returns the looper of the thread running onReceive, which is
                // the main thread for a receiver registered without a handler.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JifenTaskActivity.this.startActivity(intent2);
                    }
                }, 200);
            }
        }
    }

    /**
     * Passes the title, description, url and icon straight to ActivityUtil.toShareApp; it is only
     * called after data was checked to be non-null.
     */
    private void toShareAppInfo(ShareAppInfoModel.DataBean data) {
        ActivityUtil.toShareApp(this,
                data.getTitle(),
                data.getDesc(),
                data.getUrl(),
                data.getIcon());
    }
}
