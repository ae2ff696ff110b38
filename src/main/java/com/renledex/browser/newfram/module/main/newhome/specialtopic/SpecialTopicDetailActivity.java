/*
 * Shows one special topic: it reads the "id" extra, asks the presenter for that topic and passes
 * the result to SpeciatTopicDetailAdapter, which draws a header row plus one row per game. Results
 * come back through the anonymous SpecialTopicDetailView built in createPresenter, whose getData
 * logs an analytics event and then calls adapter.setData. The topic is requested from init during
 * onCreate, again on every onResume, and on pull refresh. The adapter's broadcast receiver is
 * registered in init and released in onDestroy, and its content observer runs from onStart to
 * onStop, so each pair must stay matched.
 */
package com.renledex.browser.newfram.module.main.newhome.specialtopic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.PostGameServiceModel;
import com.renledex.browser.newfram.model.SpecialDetailModel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SpecialTopicDetailActivity extends MvpActivity<SpecialTopicDetailPresenter> {


    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView recyclerView;
    private int currentpage = 1;
    private int pagesize = 10;
    private SpeciatTopicDetailAdapter adapter;
    int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_topic_detail_activity);

        ButterKnife.bind(this);
        // A missing extra gives 0, and that 0 is sent to getdata unchanged.
        id = getIntent().getIntExtra("id", 0);
        init();


    }

    private void init() {

        // The request goes out before the adapter is created below, and the getData callback
        // writes to adapter, so the response must be delivered after init returns.
        mvpPresenter.getdata(id);
        recyclerView.setSwipeEnable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                currentpage++;

            }
        });
        recyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                currentpage = 1;
                mvpPresenter.getdata(id);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        recyclerView.onFinishLoading(false, false);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        adapter = new SpeciatTopicDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        // Registered once per activity; the matching unregisterReceiver call is in onDestroy.
        adapter.registerReceiver();
    }

    @Override
    protected SpecialTopicDetailPresenter createPresenter() {

        return new SpecialTopicDetailPresenter(new SpecialTopicDetailView() {
            @Override
            public void hideProgressDialog() {

            }

            @Override
            public void setProgressMessage(String message) {

            }

            @Override
            public void showProgressDialog(String message) {

            }

            @Override
            public void setProgressMessageByResName(String resName) {

            }

            @Override
            public void showProgressDialogByResName(String resName) {

            }

            @Override
            public void showMsg(String msg) {

            }

            @Override
            public void showMsgByResName(String resName) {

            }

            @Override
            public void getData(SpecialDetailModel model) {
                // Analytics event "special_topic_detail" carries the topic id as a string and the
                // topic title; model.getData() must be non-null here, and the presenter only
                // forwards responses with code 1.
                Map map = new HashMap();
                map.put("id", id + "");
                map.put("name", model.getData().getTitle());
                MobclickAgent.onEvent(getActivity(), "special_topic_detail", map);//统计点击次数
                // setData re-reads the login state, replaces the game list and redraws every row.
                adapter.setData(model);


            }

            @Override
            public void getPostGameservice(PostGameServiceModel model) {

            }
        });
    }


    @OnClick({R.id.back_img})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregisterContentObserver in onStop, so the observer is active only while
        // the screen is visible.
        adapter.registerContentObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground requests the topic again, so subscription states changed
        // on other screens show once the response arrives.
        mvpPresenter.getdata(id);
        if (adapter != null) {
            adapter.refreshData();
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        // Must stay symmetric with onStart; removing either call leaves the observer registration
        // unbalanced.
        adapter.unregisterContentObserver();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in init; the adapter skips this if no receiver is held.
        adapter.unregisterReceiver();
    }
}
