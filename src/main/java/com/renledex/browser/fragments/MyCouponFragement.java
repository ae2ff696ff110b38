/*
 * Shows the user's coupons of one type as a paged list in a pull-to-refresh recycler view, loaded
 * through RequestHelper.getMyCoupon. prepareView builds the list and wires three triggers: pulling
 * down or tapping the empty-result view calls refreshDatas, and scrolling near the bottom calls
 * loadMoreDatas. It then requests the first page at once. refreshDatas and loadMoreDatas share
 * currentPage: a refresh resets it to 1 and replaces the adapter's contents, while load-more
 * advances it and appends. The two addData overloads let other code insert a single coupon
 * converted into RMyCoupon.Data.
 */
package com.renledex.browser.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.adapter.MyCouponAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCoupon;
import com.renledex.browser.request.RCoupon648;
import com.renledex.browser.request.RMyCoupon;

public class MyCouponFragement extends BaseFragment {


    private PullToRefreshRecyclerView mRecyclerView;

    /**
     * Items asked for per request. It also sets the load-more distance and decides paging after a
     * refresh: a first page with fewer than 10 items turns load-more off.
     */
    private final int PAGE_SIZE = 10;
    /**
     * One-based number of the last page requested. refreshDatas and loadMoreDatas share it, and
     * each request reads it when it is built.
     */
    private int currentPage = 1;
    private MyCouponAdapter adapter;
    private final int bgColor = Color.parseColor("#f5f5f5");
    /**
     * Sent unchanged with every getMyCoupon request. It stays 0 until setCouponType is called.
     */
    private int coupon_type = 0;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.box7724_fragment_common, container, false);
        mView.setBackgroundColor(bgColor);
        prepareView(mView);
        return mView;
    }

    /**
     * Fetches only when the adapter exists and holds no items. Before prepareView has run nothing
     * happens, and a list that already has coupons is not reloaded.
     */
    @Override
    protected void loadData() {
        if (adapter != null) {
            if (adapter.getItemCount() == 0) {
                refreshDatas(true);
            }
        }
    }

    /**
     * Only stores the type. Requests already sent keep the old value, so it must be set before the
     * view is created for the first page to use it.
     */
    public void setCouponType(int type) {
        this.coupon_type = type;
    }

    private void prepareView(View view) {
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.box7724_fragment_common_recyclerView);
        this.noResultsView = (ComNoRestultsView) view.findViewById(R.id.box7724_fragment_common_no_results_view);
        noResultsView.setBackground0(new ColorDrawable(bgColor));
        // Adds a 10dp top gap, converted to pixels for the device density.
        mRecyclerView.setPadding(0,
                DensityUtil.dip2px(getContext(), 10),
                0, 0);
        mRecyclerView.setSwipeEnable(true);
        adapter = new MyCouponAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), mLayoutManager.getOrientation());
        Drawable mDivider = ContextCompat.getDrawable(getActivity(), R.drawable.line_divider);
        ((DividerItemDecoration) itemDecoration).setDrawable(mDivider);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        // Tapping the empty-result view reloads page 1 with the progress dialog shown.
        this.noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });
        //设置上拉刷新监听
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });

        //设置下拉监听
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
        mRecyclerView.setLoadMoreCount(PAGE_SIZE); // 代表距离最下面还有10条数据的时候，开始自动去加载更多
        mRecyclerView.addDefaultFootDownView();

        //默认下拉刷新和上拉刷新都有效果
        mRecyclerView.onFinishLoading(true, false);
        // The first page is requested with the progress dialog as soon as the views are wired.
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
     * Converts the coupon with RMyCoupon.Data.copyData and adds it to the adapter. Null data, or a
     * call before prepareView has made the adapter, is ignored, and a null conversion result is
     * skipped.
     */
    public void addData(RCoupon.Data data) {
        if (data == null || adapter == null) {
            return;
        }
        RMyCoupon.Data data1 = new RMyCoupon.Data().copyData(data);
        if (data1 != null) {
            adapter.addData(data1);
        }
    }

    /**
     * Same as the RCoupon overload, but for RCoupon648 data.
     */
    public void addData(RCoupon648.Data data) {
        if (data == null || adapter == null) {
            return;
        }
        RMyCoupon.Data data1 = new RMyCoupon.Data().copyData(data);
        if (data1 != null) {
            adapter.addData(data1);
        }
    }


    /**
     * isShow controls the blocking progress dialog: true for the first load and for taps on the
     * empty view, false for pull-down, which shows its own indicator.
     */
    private void refreshDatas(boolean isShow) {
        if (isShow) {
            showMyProgressDialog();
        }
        currentPage = 1;

        RequestHelper.getInstance().getMyCoupon(coupon_type, currentPage, PAGE_SIZE, new IHttpCallback<RMyCoupon>() {
            @Override
            public void onCallback(RMyCoupon requestObject) {
                closeMyProgressDialog();
                noResultsView.setVisibility(View.GONE);
                // The empty-result view shows only when the first page comes back with no items.
                noResultsView.setVisibility(requestObject.getData().size() == 0 ? View.VISIBLE : View.GONE);
                adapter.setDatas(requestObject.getData());
                if (requestObject.getData().size() == 0) {
                    // setDatas ignores an empty list, so the earlier coupons are cleared here.
                    adapter.clearData();
                    // An empty page with code 1 gets the fixed no-data message. Any other code
                    // shows the server's own message.
                    if (requestObject.getCode() == 1)
                        showMessage("没有数据");
                    else
                        showMessage(requestObject.getMsg());
                }
                mRecyclerView.setOnRefreshComplete();
                // Load-more stays on only after a full page. For example, 10 items keep it on and
                // 7 items turn it off.
                mRecyclerView.onFinishLoading(requestObject.getData().size() < PAGE_SIZE ? false : true, false);
            }
        });
    }

    private void loadMoreDatas() {
        // Advanced before the request and rolled back only when the request fails, so the next
        // load-more asks for the page after this one, or retries this one after a failure.
        currentPage++;
        RequestHelper.getInstance().getMyCoupon(coupon_type, currentPage, PAGE_SIZE, new IHttpCallback<RMyCoupon>() {
            @Override
            public void onCallback(RMyCoupon requestObject) {

                // An empty page with code 1 is the end of the list, so paging turns off. Any other
                // code counts as a failure: the page number steps back and paging stays on, so if
                // page 3 fails, the next scroll asks for page 3 again.
                if (requestObject.getData().size() == 0) {
                    if (requestObject.getCode() == 1)
                        showMessage("没有更多了");
                    else {
                        currentPage--;
                        showMessage(requestObject.getMsg());
                    }
                    mRecyclerView.onFinishLoading(requestObject.getCode() == 1 ? false : true, false);
                } else {
                    // A non-empty page is appended and paging stays on, even if the page is short.
                    adapter.addDatas(requestObject.getData());
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });
    }


}
