/*
 * Shows a pull-to-refresh, paged coupon list fetched through RequestHelper.getCoupons for a
 * settable coupon type, ten items per page. prepareView builds the list and sends the first
 * request at once, so setCouponType must be called before the view is created if that request is
 * to use the type. refreshDatas resets currentPage to 1 and replaces the adapter's items.
 * loadMoreDatas advances currentPage and appends, and it steps the page back when the server
 * returns an empty page with a code other than 1. Coupons the adapter reports as received are
 * passed on to the host's ICallback, if one is set.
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
import com.renledex.browser.adapter.CouponAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCoupon;

public class CouponFragement extends BaseFragment {
    /**
     * Page size for every request and the threshold for keeping paging open after a refresh, e.g.
     * 10 items keeps it open and 6 do not.
     */
    private final int PAGE_SIZE = 10;
    private int currentPage = 1;
    private PullToRefreshRecyclerView mRecyclerView;
    private CouponAdapter adapter;
    private final int bgColor = Color.parseColor("#f5f5f5");
    /**
     * Type sent with each request. It defaults to 0 and is read each time a request is built.
     */
    private int coupon_type = 0;
    private ICallback callback;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.box7724_fragment_common, container, false);
        layout.setBackgroundColor(bgColor);
        prepareView(layout);
        return layout;
    }

    /**
     * Refetches with the dialog only when the adapter exists and is empty. It is a no-op before
     * prepareView and leaves a filled list alone.
     */
    @Override
    protected void loadData() {
        if (adapter != null && adapter.getItemCount() == 0)
            refreshDatas(true);
    }

    /**
     * 优惠卷类型
     */
    public void setCouponType(int couponType) {
        // Only requests made after this call use the new type. Items already loaded are not
        // refetched.
        this.coupon_type = couponType;
    }

    private void prepareView(View view) {
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.box7724_fragment_common_recyclerView);
        noResultsView = (ComNoRestultsView) view.findViewById(R.id.box7724_fragment_common_no_results_view);
        noResultsView.setBackground0(new ColorDrawable(bgColor));
        // Adds a top inset of 10 dp above the first row, converted to pixels for the current
        // screen density.
        mRecyclerView.setPadding(0, DensityUtil.dip2px(getContext(), 10.0F), 0, 0);
        mRecyclerView.setSwipeEnable(true);

        /*设置view自定义*/
        adapter = new CouponAdapter(getActivity());
        // Passes the adapter's received-coupon event to the host listener, read when the event
        // fires, and skips it when no listener is set.
        adapter.setCallback(new CouponAdapter.ICallback() {
            @Override
            public void onReceiveOk(RCoupon.Data coupon) {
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
        // primes the list before the first refresh answers.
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
        // The progress dialog is shown only for forced refreshes (first load, loadData, a tap on
        // the empty view). A pull passes false.
        if (forceRefresh)
            showMyProgressDialog();
        currentPage = 1;
        // Always asks for page 1 and, on a non-empty reply, replaces the whole list, so items
        // appended by earlier load-more calls are dropped.
        RequestHelper.getInstance().getCoupons(coupon_type, currentPage, PAGE_SIZE, new IHttpCallback<RCoupon>() {
            @Override
            public void onCallback(RCoupon result) {
                closeMyProgressDialog();
                noResultsView.setVisibility(View.GONE);
                // The empty view shows exactly when page 1 has no items, whatever the code, and
                // tapping it retries the refresh.
                noResultsView.setVisibility(result.getData().size() == 0 ? View.VISIBLE : View.GONE);
                if (result.getData().size() > 0) {
                    adapter.setDatas(result.getData());
                } else {
                    // Code 1 with no items shows the fixed no-data text, and other codes show the
                    // server's msg. The adapter keeps any earlier items here.
                    if (result.getCode() == 1)
                        showMessage("没有数据");
                    else
                        showMessage(result.getMsg());
                }
                mRecyclerView.setOnRefreshComplete();
                // A page shorter than PAGE_SIZE, say 4 of 10, passes false and marks the list
                // finished. Exactly 10 passes true.
                mRecyclerView.onFinishLoading(result.getData().size() < PAGE_SIZE ? false : true, false);
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreDatas() {
        // currentPage is incremented before the call, so the request carries the page being
        // fetched.
        currentPage++;
        RequestHelper.getInstance().getCoupons(coupon_type, currentPage, PAGE_SIZE, new IHttpCallback<RCoupon>() {
            @Override
            public void onCallback(RCoupon result) {
                if (result.getData().size() == 0) {
                    if (result.getCode() == 1)
                        showMessage("没有更多了");
                    else {
                        // Rolls back the increment when an empty page comes with a code other than
                        // 1, so the next scroll retries the same page: a failed page 2 leaves
                        // currentPage at 1.
                        currentPage--;
                        showMessage(result.getMsg());
                    }
                    // An empty page with code 1 stops paging. An error keeps it enabled for a
                    // retry.
                    mRecyclerView.onFinishLoading(result.getCode() == 1 ? false : true, false);
                } else {
                    // Appends the items and keeps paging open whatever their count. It closes only
                    // on an empty code-1 page.
                    adapter.addDatas(result.getData());
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });
    }

    /**
     * The listener may be replaced or cleared with null at any time, because the adapter's
     * forwarder reads the field on each event.
     */
    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public interface ICallback {
        void onReceiveOk(RCoupon.Data coupon);
    }
}
