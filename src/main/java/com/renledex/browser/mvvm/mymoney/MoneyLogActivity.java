/*
 * Shows balance log entries that can be filtered by type, refreshed and paged. initview creates
 * the adapter and configures the swipe layout: pulling down clears the list and calls
 * refreshLoadMoneyLogs, and pushing up calls loadMoreMoneyLogs. initData observes the log types to
 * build the spinner, and observes the logs to append each delivered list and stop both loading
 * indicators. Choosing a spinner item clears the list, stores the type id on the view model and
 * calls getMoneyLogs again. initview must run before initData because the observers and listeners
 * use the adapter it creates.
 */
package com.renledex.browser.mvvm.mymoney;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.mvvm.MvvmActivity;
import com.renledex.browser.mvvm.bean.BaseBean;
import com.renledex.browser.mvvm.bean.MoneyLogTypeBean;
import com.renledex.browser.mvvm.bean.MyMoneyLogItemBean;

import java.util.ArrayList;
import java.util.List;

public class MoneyLogActivity extends MvvmActivity<UserMoneyViewModel> {
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipelayout)
    SuperSwipeRefreshLayout swipelayout;

    /**
     * Shared by every observer and listener below; it is only cleared or appended to, never
     * replaced.
     */
    private MoneyLogAdapter adapter;

    @Override
    protected UserMoneyViewModel creatViewModel() {
        return new UserMoneyViewModel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_log_activity);
        ButterKnife.bind(this);
        initview();
        initData();
    }

    private void initData() {
        mViewModel.getMoneyLogTypes().observe(this, new Observer<BaseBean<List<MoneyLogTypeBean>>>() {
            @Override
            public void onChanged(@Nullable BaseBean<List<MoneyLogTypeBean>> listBaseBean) {
                initSpinner(listBaseBean);
            }

        });
        mViewModel.getMoneyLogs().observe(this, new Observer<BaseBean<List<MyMoneyLogItemBean>>>() {
            @Override
            public void onChanged(@Nullable BaseBean<List<MyMoneyLogItemBean>> listBaseBean) {
                // addData appends rather than replaces, so the clearData calls before a refresh or
                // type change keep old entries out. The response code is not consulted here.
                adapter.addData(listBaseBean.getData());
                // Both indicators are reset on every delivery, whether it came from a refresh or
                // from a load-more.
                swipelayout.setLoadMore(false);
                swipelayout.setRefreshing(false);
            }
        });
    }

    private void initSpinner(BaseBean<List<MoneyLogTypeBean>> listBaseBean) {
        // Any code other than 1 leaves the spinner without an adapter or listener.
        if (listBaseBean.getCode() != 1) {
            return;
        }
        // Names are added in getData order, so a spinner position indexes the same element of
        // getData; position 2 maps to the third type's id.
        List<String> data_list = new ArrayList<String>();
        for (MoneyLogTypeBean i : listBaseBean.getData()) {
            data_list.add(i.getName());
        }
        ArrayAdapter arr_adapter = new ArrayAdapter(mContext, R.layout.m_spinner_checktv, data_list);
        spinner.setAdapter(arr_adapter);
        // A Spinner also reports its initial selection after an adapter is set, so this listener
        // runs for the first type without a user tap.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clearing first stops entries of the previous type from mixing with the new
                // type's results.
                adapter.clearData();
                mViewModel.setMoneylog_type("" + listBaseBean.getData().get(position).getId());
                mViewModel.getMoneyLogs();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initview() {
        initBackToolbar("账单明细");
        adapter = new MoneyLogAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Both load-more and pull-to-refresh are switched on here; the calls use the library's
        // method names as they stand.
        swipelayout.setLoadMoreEnadble(true);
        swipelayout.setRefreshEnadble(true);
        swipelayout.addGreenDefaultHeaderView();
        swipelayout.addDefaultFooterView();
        swipelayout.setHeadViewContainerColor(R.color.theam_green);
        swipelayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mViewModel.loadMoreMoneyLogs();
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
        swipelayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before the refreshed data arrives, because the log observer
                // only appends.
                adapter.clearData();
                mViewModel.refreshLoadMoneyLogs();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }


}
