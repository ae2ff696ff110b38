/*
 * Shows one page of tasks filtered by id, using a RecyclerView inside a pull-to-refresh layout.
 * After binding views and building the adapter, inidata observes the view model's task-list
 * LiveData, and every emission is appended to the adapter and stops both the refresh and the
 * load-more indicators. Pull-to-refresh clears the adapter and resets page to 1, and push-to-load
 * increments page. Both handlers call getMyTaskListData again without observing its result
 * themselves.
 */
package com.renledex.browser.mvvm.train;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.mvvm.MvvmFragment;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.MyTaskListBean;

import java.util.List;

public class TaskListFragment extends MvvmFragment<TrainMainViewModel> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipelayout)
    SuperSwipeRefreshLayout swipelayout;
    /**
     * This holds the binding returned by ButterKnife.bind, which onDestroyView releases.
     */
    Unbinder unbinder;

    private TaskListAdapter adapter;

    /**
     * This factory gives the same result as creating the fragment and calling setId.
     */
    public static TaskListFragment getInstance(String id) {
        TaskListFragment taskListFragment = new TaskListFragment();
        taskListFragment.setId(id);
        return taskListFragment;
    }

    /**
     * The id is sent with each list request. The hosting activity leaves it as "" for its first
     * tab.
     */
    String id = "";

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Pages count from 1. page is reset to 1 on refresh and incremented before each load-more
     * request.
     */
    int page = 1;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_list_fragment, container, false);
        return view;
    }

    @Override
    public TrainMainViewModel creatViewModel() {
        return new TrainMainViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View childView = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound to the view returned by super. This must happen before initview,
        // which configures recyclerView and swipelayout.
        unbinder = ButterKnife.bind(this, childView);
        // initview creates the adapter that the observer in inidata appends to, so it has to run
        // first.
        initview();
        inidata();
        return childView;
    }

    private void inidata() {
        mViewModel.getMyTaskListData(page, id).observe(this, new Observer<BaseBean<List<MyTaskListBean>>>() {
            @Override
            public void onChanged(@Nullable BaseBean<List<MyTaskListBean>> myTaskListBeans) {
                // Results are appended. A refresh starts the list over only because onRefresh
                // clears the adapter before it requests page 1.
                adapter.addDatas(myTaskListBeans.getData());
                swipelayout.setRefreshing(false);
                swipelayout.setLoadMore(false);
            }
        });
    }

    private void initview() {
        adapter = new TaskListAdapter(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        swipelayout.setLoadMoreEnadble(true);
        swipelayout.setRefreshEnadble(true);
        swipelayout.addGreenDefaultHeaderView();
        swipelayout.addDefaultFooterView();
        swipelayout.setHeadViewContainerColor(R.color.theam_green);
        swipelayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter first keeps stale rows from staying above the fresh first
                // page.
                adapter.clearData();
                page = 1;
                mViewModel.getMyTaskListData(page, id);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        swipelayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is incremented before the request, so from page 1 the next request asks for
                // page 2.
                page++;
                mViewModel.getMyTaskListData(page, id);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is destroyed, unbind nulls the bound view fields. The binding throws if it
        // is unbound a second time.
        unbinder.unbind();
    }
}
