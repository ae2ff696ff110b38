/*
 * Shows the user's cash withdrawal records as a paged list whose header row holds the total
 * amount. onCreate builds the views, then asks the presenter for page 1. The presenter answers
 * through the anonymous view callbacks made in createPresenter. Those callbacks read the shared
 * currentPage to choose between replacing the list and appending to it. Scrolling to the end asks
 * for the next page, and a failure steps the page back. A no-results view appears when a request
 * fails before any total has been loaded, and tapping it starts again from page 1.
 */
package com.renledex.browser.newfram.module.red.cash;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.RedCashRecordListModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class RedCashRecordListActivity extends MvpActivity<RedCashRecordListPresnter> {


    private PullToRefreshRecyclerView recyclerView;
    RedCashRecordListAdapter mRedCashRecordListAdapter;
    /**
     * Page number of the latest request: it is 1 on the first load and after a retry, and it grows
     * by one for each load-more.
     */
    int currentPage;
    private ComNoRestultsView comNoResultsView;


    @Override
    protected RedCashRecordListPresnter createPresenter() {
        // These callbacks are passed to the presenter, which calls them when its request succeeds,
        // fails or completes.
        return new RedCashRecordListPresnter(new RedCashRecordListView() {
            @Override
            public void getRedMyCashRecordListData(RedCashRecordListModel redCashRecordListModel) {
                hideLoading();
                if (null != redCashRecordListModel) {
                    if (redCashRecordListModel.getCode() == 1) {
                        if (null != redCashRecordListModel.getData()) {
                            // The total is set from every successful page, so later pages refresh
                            // the header row as well.
                            mRedCashRecordListAdapter.setMomey(redCashRecordListModel.getData().getTotal_money());
                            // An empty page leaves the list as it is and ends load-more.
                            if (!redCashRecordListModel.getData().getList().isEmpty()) {
                                // Page 1 replaces the list, so a retry does not duplicate rows,
                                // while later pages are appended. For example, page 2 after a
                                // first page of 10 rows gives 20 rows.
                                if(currentPage==1){
                                    mRedCashRecordListAdapter.setList(redCashRecordListModel.getData().getList());
                                }else{
                                    mRedCashRecordListAdapter.addData(redCashRecordListModel.getData().getList());
                                }
                                // Keeps load-more active, unlike the empty-page branch, which
                                // passes false.
                                recyclerView.onFinishLoading(true, false);
                            } else {
                                recyclerView.onFinishLoading(false, false);
                            }

                        } else {
                            // With no data, the header shows "0.00" instead of staying blank, and
                            // this also makes getMomey non-null.
                            mRedCashRecordListAdapter.setMomey("0.00");
                            recyclerView.setOnLoadMoreComplete();
                            recyclerView.onFinishLoading(false, false);
                        }
                        // Any code-1 response hides the no-results view, even one that carries no
                        // records.
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        // A code other than 1 is a failed request.
                        getDataFail(redCashRecordListModel.getMsg());
                    }

                }
            }

            @Override
            public void getDataFail(int error) {
                toastShow(error);
            }

            @Override
            public void getDataFail(String error) {
                // The total is null until a code-1 response has set one, so the no-results view
                // covers only a screen that never loaded.
                if(null==mRedCashRecordListAdapter.getMomey()){
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // The failed page is asked for again by the next load-more.
                if (currentPage > 1) currentPage--;
                recyclerView.setOnLoadMoreComplete();
                toastShow(error);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_cash_record_list_activity);
        prepareView();
        // The first request is for page 1, so its result goes through setList rather than addData.
        currentPage=1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRedMyCashRecordListData(currentPage);

    }


    private void prepareView() {
        initBackToolbar("提现记录");
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry restarts at page 1, which replaces whatever the list held.
                currentPage=1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getRedMyCashRecordListData(currentPage);
            }
        });
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setSwipeEnable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.getRecyclerView().addItemDecoration(divider);
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request. If it fails, getDataFail steps it back,
                // so a failed page 3 leaves 2 and the next scroll asks for 3 again.
                currentPage++;
                mvpPresenter.getRedMyCashRecordListData(currentPage);
            }
        });
        recyclerView.addDefaultFootDownView();
        // Pull-down refresh is off, so only load-more and a tap on the no-results view request
        // data.
        recyclerView.setRefreshEnadble(false);
        // Load-more is armed before the first result arrives.
        recyclerView.onFinishLoading(true, false);
        // The adapter starts without a list, so it shows only the header row until setList is
        // called.
        mRedCashRecordListAdapter=new RedCashRecordListAdapter(this);
        recyclerView.setAdapter(mRedCashRecordListAdapter);
    }


}
