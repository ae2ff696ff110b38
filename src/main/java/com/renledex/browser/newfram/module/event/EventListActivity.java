/*
 * Shows events a page at a time. The from-module type is read from the intent, and page 1 is
 * loaded on create. A pull refresh reloads page 1, load-more asks for the next page, and a tap on
 * the no-results view retries page 1. The callback built in createPresenter either replaces the
 * adapter or appends to it, depending on mCurrentPage. Whenever a page after the first fails, the
 * callback lowers the page again so that the next load-more asks for the same page.
 */
package com.renledex.browser.newfram.module.event;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EventListModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class EventListActivity extends MvpActivity<EventListPresenter> {

    /**
     * Intent extra key for the module type; if it is missing the type is 0.
     */
    public static final String KEY_FROM_TYPE = "from_module_type";
    private ComNoRestultsView comNoResultsView;
    private PullToRefreshRecyclerView ptrrv;
    /**
     * Written by every request path and read by the response callback, which treats page 1 as
     * replace and any later page as append.
     */
    private int mCurrentPage = 1;
    EventListAdapter mEventListAdapter;
    private int from_module_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list_activity);
        from_module_type = getIntent().getIntExtra(KEY_FROM_TYPE, 0);
        mCurrentPage = 1;
        prepareView();
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getEventListData(mCurrentPage, from_module_type);

    }

    private void prepareView() {
        initBackToolbar("活动");
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);
        ptrrv.setLayoutManager(new LinearLayoutManager(this));

        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefresh() {
                // Each gesture builds a fresh presenter and posts the request on the list's
                // handler after 200 ms.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is reset inside the runnable so that the response handler sees
                        // page 1 and rebuilds the adapter.
                        mCurrentPage = 1;
                        mvpPresenter.getEventListData(mCurrentPage, from_module_type);
                    }
                }, 200);

            }
        });

        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request is sent, and a failed response
                        // lowers it again.
                        mCurrentPage++;
                        mvpPresenter.getEventListData(mCurrentPage, from_module_type);
                    }
                }, 200);

            }
        });
        ptrrv.addDefaultFootDownView();
        // This is the same call that follows a non-empty page, so the list starts out ready to
        // page further.
        ptrrv.onFinishLoading(true, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getEventListData(mCurrentPage, from_module_type);
                    }
                }, 200);

            }
        });
    }


    @Override
    protected EventListPresenter createPresenter() {
        return new EventListPresenter(new EventListView() {
            @Override
            public void getEventListData(EventListModel model) {
                // Both the refresh state and the load-more state are ended on every response,
                // whichever gesture started it.
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // Page 1, or a missing adapter, creates a new adapter and replaces the
                            // list; a later page appends. For example, page 2 with 10 rows adds 10
                            // rows below the existing ones.
                            if (mEventListAdapter == null || mCurrentPage == 1) {
                                ptrrv.setVisibility(View.VISIBLE);
                                mEventListAdapter = new EventListAdapter(EventListActivity.this.getActivity(), model.getData());
                                ptrrv.setAdapter(mEventListAdapter);
                            } else {
                                mEventListAdapter.addData(model.getData());
                            }
                            ptrrv.onFinishLoading(true, false);
                        } else {
                            // An empty page stops further loading. On page 1 it also drops the
                            // adapter and hides the list, which makes the no-results view show.
                            ptrrv.onFinishLoading(false, false);
                            if (mCurrentPage == 1) {
                                mEventListAdapter = null;
                                ptrrv.setVisibility(View.GONE);
                            }
                        }
                        // A response with code 1 hides the no-results view unless no rows are
                        // left to show.
                        comNoResultsView.setVisibility(mEventListAdapter == null ? View.VISIBLE : View.GONE);
                    } else {
                        toastShow(model.getMsg());
                        // A non-1 code undoes the page increase. For example, if page 3 fails the
                        // page goes back to 2, so the next load-more asks for 3 again.
                        if (mCurrentPage > 1) mCurrentPage--;
                        if (mEventListAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null model is rolled back the same way, and the no-results view appears
                    // only if nothing has been loaded.
                    if (mCurrentPage > 1) mCurrentPage--;
                    if (mEventListAdapter == null)
                        comNoResultsView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void getDataFail(int resId) {
                // Only shows the message: the page is not rolled back and the refresh states are
                // not ended.
                toastShow(resId);
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // A failure sent as a message rolls the page back and ends both the refresh and
                // load-more states.
                if (mCurrentPage > 1) mCurrentPage--;
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                if (mEventListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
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
}
