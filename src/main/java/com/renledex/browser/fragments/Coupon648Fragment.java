/*
 * Shows a pull-to-refresh, paged list of coupons fetched through RequestHelper.getCoupons648,
 * always with type 2 and pages of 10. prepareView wires the list, the adapter and the listeners,
 * then starts the first fetch. A pull calls refreshDatas, which resets to page 1 and replaces the
 * adapter's items. Scrolling to the end calls loadMoreDatas, which advances currentPage and
 * appends. When a row reports a received coupon, the adapter's callback passes it on to whatever
 * ICallback the host set.
 */
package com.renledex.browser.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.adapter.Coupon648Adapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCoupon648;

public class Coupon648Fragment extends BaseFragment {
    /**
     * Page size sent with every request. It is also the load-more count and the threshold that
     * decides whether a refresh leaves paging open.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Last page requested. refreshDatas sets it to 1, and loadMoreDatas increments it before
     * requesting and steps it back when a page fails with a code other than 1.
     */
    private int currentPage = 1;
    private PullToRefreshRecyclerView mRecyclerView;
    private Coupon648Adapter adapter;
    private final int bgColor = Color.parseColor("#f5f5f5");
    private final int coupon_type = 2;
    /**
     * Optional host listener. It stays null until setCallback is called, and the only use checks
     * for null.
     */
    private ICallback callback;

    /**
     * Inflates the common layout, paints it with bgColor and hands it to prepareView, which also
     * sends the first request.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.box7724_fragment_common, container, false);
        layout.setBackgroundColor(bgColor);
        prepareView(layout);
        return layout;
    }

    /**
     * Refetches with the progress dialog only when the list is empty. Before prepareView has
     * created the adapter this does nothing, and a list that already holds items is left as it is.
     */
    @Override
    protected void loadData() {
        if (adapter != null && adapter.getItemCount() == 0)
            refreshDatas(true);
    }

    private void prepareView(View view) {
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.box7724_fragment_common_recyclerView);
        noResultsView = (ComNoRestultsView) view.findViewById(R.id.box7724_fragment_common_no_results_view);
        noResultsView.setBackground0(new ColorDrawable(bgColor));
        mRecyclerView.setSwipeEnable(true);

        /*设置view自定义*/
        adapter = new Coupon648Adapter(getActivity());
        // Forwards the adapter's received-coupon event to the listener read at event time, so
        // setCallback may be called before or after the view exists.
        adapter.setCallback(new Coupon648Adapter.ICallback() {
            @Override
            public void onReceiveOk(RCoupon648.Data coupon) {
                if (callback != null) {
                    callback.onReceiveOk(coupon);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());

        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);

        /*设置无内容view*/
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });

        /***
         *  RecyclerView上拉加载更多的触发事件
         ***/
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });

        /***
         *  RecyclerView下拉刷新的回调方法
         ***/

        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDatas(false);
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        // The load-more count matches PAGE_SIZE. The onFinishLoading(true, false) that follows
        // puts the list in the state that loadMoreDatas leaves after a non-empty page, before the
        // first request goes out.
        mRecyclerView.setLoadMoreCount(PAGE_SIZE);
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.onFinishLoading(true, false);

        /*获取网络数据*/
        refreshDatas(true);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 刷新请求
     */
    private void refreshDatas(boolean forceRefresh) {
        // forceRefresh is true for the first load, for loadData and for a tap on the empty view,
        // and these show the progress dialog. A pull passes false and shows no dialog.
        if (forceRefresh)
            showMyProgressDialog();
        currentPage = 1;
        RequestHelper.getInstance().getCoupons648(coupon_type, currentPage, PAGE_SIZE, new IHttpCallback<RCoupon648>() {
            @Override
            public void onCallback(RCoupon648 result) {
                closeMyProgressDialog();
                noResultsView.setVisibility(View.GONE);
                // The retry view is visible exactly when page 1 comes back empty, whatever the
                // response code.
                noResultsView.setVisibility(result.getData().size() == 0 ? View.VISIBLE : View.GONE);
                if (result.getData().size() > 0) {
                    adapter.setDatas(result.getData());
                } else {
                    // An empty page with code 1 gets a fixed no-data message, and any other code
                    // shows the server's msg. The adapter's earlier items are not cleared in this
                    // branch.
                    if (result.getCode() == 1)
                        showMessage("没有数据");
                    else
                        showMessage(result.getMsg());
                }
                // The header image URL is updated on every refresh response, empty or not.
                adapter.setHeadImageUrl(result.getImg());
                mRecyclerView.setOnRefreshComplete();
                // The first flag is true only for a full page: 10 items gives true and 7 gives
                // false, so a short first page is treated as the last one.
                mRecyclerView.onFinishLoading(result.getData().size() < PAGE_SIZE ? false : true, false);
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreDatas() {
        // The page is advanced before the request, so the request asks for the next page.
        currentPage++;
        RequestHelper.getInstance().getCoupons648(coupon_type, currentPage, PAGE_SIZE, new IHttpCallback<RCoupon648>() {
            @Override
            public void onCallback(RCoupon648 result) {
                if (result.getData().size() == 0) {
                    if (result.getCode() == 1)
                        showMessage("没有更多了");
                    else {
                        // On a failure (an empty page with a code other than 1) the increment is
                        // undone, so the next load-more asks for the same page: at page 3 a failed
                        // attempt at 4 returns currentPage to 3.
                        currentPage--;
                        showMessage(result.getMsg());
                    }
                    // Code 1 with no items passes false and ends paging. Any other code passes
                    // true so that another scroll can retry.
                    mRecyclerView.onFinishLoading(result.getCode() == 1 ? false : true, false);
                } else {
                    // Non-empty pages are appended and paging stays open even when fewer than 10
                    // items arrive. It closes only when a later page comes back empty with code 1.
                    adapter.addDatas(result.getData());
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host to receive the coupon data the adapter reports as received.
     */
    public interface ICallback {
        void onReceiveOk(RCoupon648.Data coupon);
    }
}
