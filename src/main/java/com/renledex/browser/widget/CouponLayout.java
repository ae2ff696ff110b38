/*
 * Builds a coupon list panel for one game id, with pull-to-refresh and paging, filled through
 * RequestHelper.getFloatCoupons into a Coupon2Adapter. Becoming visible with an empty adapter
 * fetches page 1, and going GONE clears the list. Pull-to-refresh and a tap on the no-results view
 * reload from page 1, while reaching the list end requests the next page, so both paths share
 * currentPage. Each request reads gameId as it stands at that moment, so setGameId belongs before
 * the panel is shown. The close button and the adapter's own close event both end in
 * ICallBack.onClose.
 */
package com.renledex.browser.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.dialog.CustomProgressDialog;
import com.renledex.browser.R;
import com.renledex.browser.adapter.Coupon2Adapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCoupon2;

public class CouponLayout extends RelativeLayout {
    private PullToRefreshRecyclerView mRecyclerView;
    private ComNoRestultsView noResultsView;
    private Coupon2Adapter adapter;
    private CircleProgressBar progressBar;
    private ICallBack callBack;
    private CustomProgressDialog customProgressDialog;

    /**
     * Page size sent with every request; a first page holding at least this many items leaves
     * paging open.
     */
    private final int PAGE_SIZE = 10;
    /**
     * One-based page number: refresh resets it to 1 and load-more steps it forward.
     */
    private int currentPage = 1;
    private int gameId;
    private final int type = 0;

    public CouponLayout(Context context) {
        this(context, null);
    }

    public CouponLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains here; the four-argument RelativeLayout constructor exists
     * only from API 21.
     */
    public CouponLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
    }

    private void initLayout(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.box7724_layout_coupon, this);
        // Clearing the adapter before notifying means the next setVisibility(VISIBLE) finds zero
        // items and fetches again.
        findViewById(R.id.box7724_layout_coupon_btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clearDatas();
                if (callBack != null) callBack.onClose();
            }
        });

        this.mRecyclerView = $(R.id.box7724_layout_coupon_recyclerView);
        this.noResultsView = $(R.id.box7724_layout_coupon_no_results_view);
        this.progressBar = $(R.id.progressBar);

        mRecyclerView.setSwipeEnable(true);
        // The hosting context must be an Activity, or this cast throws ClassCastException.
        adapter = new Coupon2Adapter((Activity) context);
        adapter.setCallback(new Coupon2Adapter.ICallback() {
            @Override
            public void onClose() {
                if (callBack != null) callBack.onClose();
            }
        });
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                linearLayoutManager.getOrientation());
        // Color 0 is fully transparent ARGB, so the decoration draws no visible line.
        dividerItemDecoration.setDrawable(new ColorDrawable(0));

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        noResultsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty-state view retries the first page and shows the loading
                // dialog.
                refreshDatas(true);
            }
        });
        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });

        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe already shows its own indicator, so no dialog is requested here.
                refreshDatas(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.setLoadMoreCount(PAGE_SIZE);
        mRecyclerView.onFinishLoading(true, false);
    }

    /**
     * The return type is inferred from the assignment target, so a mismatched view type fails with
     * ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    protected <T> T $(@IdRes int id) {
        return (T) findViewById(id);
    }


    /**
     * Only GONE clears and only VISIBLE loads; INVISIBLE keeps the current rows without fetching.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE) {
            adapter.clearDatas();
        }
        if (visibility == View.VISIBLE && adapter.getItemCount() == 0) {
            refreshDatas(true);
        }
    }

    public CouponLayout setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sizes the first inflated child. Portrait keeps wrap-content width and takes 70% of screen
     * height, e.g. 1920 px tall gives 1344. Landscape makes a square from the shorter side, e.g.
     * 1920x1080 gives 1080x1080.
     */
    public void setSubLayoutSize(int orientation) {
        View subView = getChildAt(0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The load-more count drops below PAGE_SIZE here: 3 in portrait, 2 in landscape.
            mRecyclerView.setLoadMoreCount(3);
            subView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            subView.getLayoutParams().height = (int) ((dm.heightPixels) * 0.7f);
            subView.requestLayout();
        } else {
            mRecyclerView.setLoadMoreCount(2);
            subView.getLayoutParams().width = Math.min(dm.widthPixels, dm.heightPixels);
            subView.getLayoutParams().height = subView.getLayoutParams().width;
            subView.requestLayout();
        }
    }

    /**
     * 刷新请求
     */
    private void refreshDatas(boolean isShowLoading) {
        // The page counter resets even if a load-more request is still pending.
        if (isShowLoading) showProgress();
        currentPage = 1;
        RequestHelper.getInstance().getFloatCoupons(gameId, currentPage, PAGE_SIZE, new IHttpCallback<RCoupon2>() {
            @Override
            public void onCallback(RCoupon2 result) {
                closeProgress();
                noResultsView.setVisibility(GONE);
                // An empty first page shows the no-results view and toasts the server message
                // instead of replacing the rows.
                noResultsView.setVisibility(result.getData().size() == 0 ? VISIBLE : GONE);
                if (result.getData().size() > 0) {
                    adapter.setDatas(result.getData());
                } else {
                    showMessage(result.getMsg());
                }
                mRecyclerView.setOnRefreshComplete();
                // The first argument is true only for a full page, e.g. 10 items of 10, and false
                // for 7.
                mRecyclerView.onFinishLoading(result.getData().size() >= PAGE_SIZE, false);
            }
        });
    }

    /**
     * 加载更多请求
     */
    private void loadMoreDatas() {
        // The page counter advances before the request and is rolled back when the page comes
        // back empty with an error code, so a retry asks for the same page.
        currentPage++;
        RequestHelper.getInstance().getFloatCoupons(gameId, currentPage, PAGE_SIZE, new IHttpCallback<RCoupon2>() {
            @Override
            public void onCallback(RCoupon2 result) {
                // With code 1, an empty page is the end of the list: the counter stays advanced
                // and false is passed, so paging stops. With any other code, true is passed so
                // paging can try the same page again.
                if (result.getData().size() == 0) {
                    if (result.getCode() == 1) {
                        showMessage("没有更多了");
                    } else {
                        currentPage--;
                        showMessage(result.getMsg());
                    }
                    mRecyclerView.onFinishLoading(result.getCode() == 1 ? false : true, false);
                } else {
                    // Rows are appended, not replaced, and true is passed even for a short page.
                    adapter.addDatas(result.getData());
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });
    }

    private void showMessage(String message) {
        ToastUtils.showToast(getContext(), message);
    }

    private void showProgress() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(getContext(), "", R.anim.frame_meituan);
        }
        // The dialog is built once and reused, but it is shown only while the panel is visible, so
        // a refresh triggered while hidden shows no dialog.
        if (getVisibility() == VISIBLE) {
            customProgressDialog.show();
        }
    }

    private void closeProgress() {
        // the dialog is only created once a loading indicator was requested
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Receives the close event, whether it comes from the close button or from the adapter.
     */
    public static interface ICallBack {
        void onClose();
    }
}
