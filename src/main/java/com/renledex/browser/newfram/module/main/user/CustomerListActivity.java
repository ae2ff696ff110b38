/*
 * Shows the customer service contacts in a pull-to-refresh list. Setup wires the toolbar, a
 * transparent divider and the empty-state view, then loads the data at once. A tap on the
 * empty-state view reloads with a progress dialog, while a pull reloads without one. Both go
 * through refreshDatas, which fills the adapter or shows the empty-state view.
 */
package com.renledex.browser.newfram.module.main.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.adapter.CustomersAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCustomers;

public class CustomerListActivity extends BaseActivity {


    private PullToRefreshRecyclerView mRecyclerView;
    private CustomersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.box7724_activity_customers);
        prepareView();
    }

    private void prepareView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.box7724_icon_back);
        // The toolbar's back icon closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbar_title_text)).setText("联系客服");

        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_customer_recyclerView);


        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_customer_no_results_view);
        noResultsView.setErrorIcon(R.drawable.box7724_icon_data_none);


        mRecyclerView.setSwipeEnable(true);

        adapter = new CustomersAdapter(this);
        mRecyclerView.setAdapter(adapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                mLayoutManager.getOrientation());
        // The colour is fully transparent, so the divider adds spacing without a visible line.
        ColorDrawable dividerColor = new ColorDrawable(Color.TRANSPARENT);
        dividerItemDecoration.setDrawable(dividerColor);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        // The empty-state view doubles as a retry button, so a failed or empty load can be retried
        // from the screen.
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

            // Left empty, so reaching the end of the list requests nothing more. Every request
            // passes the same "0" argument.
            @Override
            public void onLoadMoreItems() {

            }
        });

        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads without the dialog. The callback then calls setOnRefreshComplete
                // on the list.
                refreshDatas(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // Footer setup: the load-more count is set to 9, a default footer is added, and
        // onFinishLoading(false, false) is called, the same call that follows every response.
        mRecyclerView.setLoadMoreCount(9);
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.onFinishLoading(false, false);
        refreshDatas(true);
    }

    private void refreshDatas(boolean showProgress) {
        // The dialog is dismissed in the callback, whether or not the load succeeded.
        if (showProgress) showMyProgressDialog();
        RequestHelper.getInstance().getCustomers("0", new IHttpCallback<RCustomers>() {
            @Override
            public void onCallback(RCustomers result) {
                dismissMyProgressDialog();
                // Data is shown only for a successful result with a non-empty QQ list; otherwise
                // the empty-state view appears. A code of 1 with no items shows a "Sorry, no data"
                // text, and any other code shows the server's message.
                if (result.isSuccess() && result.getData() != null
                        && result.getData().getQQList().size() > 0) {
                    noResultsView.setVisibility(View.GONE);
                    adapter.setDatas(result.getData().getQQList());
                } else {
                    noResultsView.setVisibility(View.VISIBLE);
                    if (result.getCode() == 1) {
                        noResultsView.setTextValue("抱歉,没有数据");
                    } else {
                        noResultsView.setTextValue(result.getMsg());
                    }
                }
                // Both calls run for every response, whether or not it succeeded.
                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(false, false);
            }
        });
    }

}
