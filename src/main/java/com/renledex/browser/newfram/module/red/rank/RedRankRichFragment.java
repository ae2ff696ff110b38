/*
 * Shows one paged ranking list whose type comes from the fragment arguments. initView reads the
 * type, wires the pull-to-refresh list and asks the presenter for page 1. Pull-refresh and the
 * empty-results view restart from page 1, while scrolling to the end asks for the next page.
 * mCurrentPage is shared state: the response handler in createPresenter reads it to decide whether
 * to build a fresh adapter (page 1) or append to the existing one, and a missing adapter is what
 * makes the empty-results view appear.
 */
package com.renledex.browser.newfram.module.red.rank;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class RedRankRichFragment extends MvpFragment<RedRankRichPresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";

    protected CircleProgressBar circleProgressBar;

    RedRankRichAdapter mRedRankRichAdapter;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;
    TextView numText;
    int type = 0;

    /**
     * Stores the type in the arguments bundle so initView can read it back. RedRankActivity passes
     * 2 or 3.
     */
    public static RedRankRichFragment getInstance(int type) {
        RedRankRichFragment mRedUserInviteFragment = new RedRankRichFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        mRedUserInviteFragment.setArguments(bundle);
        return mRedUserInviteFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.red_rank_rich_fragment, container, false);
        // Falls back to 0 when no argument is set. The type must be read before prepareView, which
        // chooses the header label from it.
        type = getArguments().getInt(TYPE_KEY, 0);
        prepareView(view);
        mCurrentPage = 1;
        // Only the first load and the empty-view retry show the progress bar. Refresh and
        // load-more rely on the list's own indicators.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRedRankRichData(mCurrentPage, type);

        return view;
    }

    private void prepareView(View view) {
        numText = (TextView) view.findViewById(R.id.num_text);
        // 类型 2 的榜单显示现金，与列表内容一致
        if (type == 2) {
            numText.setText("累计现金");
        } else {
            numText.setText("累计金币");
        }

        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        // The divider follows the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager.
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(mActivity, mLinearLayoutManager.getOrientation());

        mItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        mPullToRefreshRecyclerView.setLayoutManager(mLinearLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(mItemDecoration);

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response handler replace the adapter, which drops
                // rows loaded earlier.
                mCurrentPage = 1;
                mvpPresenter.getRedRankRichData(mCurrentPage, type);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        mPullToRefreshRecyclerView.setRefreshEnadble(false);

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                //加载下一页
                mCurrentPage++;
                mvpPresenter.getRedRankRichData(mCurrentPage, type);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // The same call is repeated with true after each non-empty page, and with false once a
        // page comes back empty.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);


        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty view restarts at page 1 and shows the progress bar, the
                // same as the first load.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getRedRankRichData(mCurrentPage, type);
            }
        });
    }






    @Override
    protected RedRankRichPresenter createPresenter() {
        return new RedRankRichPresenter(new RedRankRichView() {
            @Override
            public void getRedRankRichData(RedRankRichModel mRedRankRichModel) {
                // Any response, with or without rows, ends the pull-refresh indicator.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mRedRankRichModel != null) {
                    if (mRedRankRichModel.getCode() == 1) {
                        // A response counts as data only when getData() is non-null and
                        // getRanklist() is non-empty. Otherwise paging is turned off and no rows
                        // change.
                        if (mRedRankRichModel.getData() != null && !mRedRankRichModel.getData().getRanklist().isEmpty()) {
                            // Page 1 always builds a new adapter around the response list, which
                            // replaces what was shown; later pages append to it. The new adapter
                            // needs its type set before it binds rows so the amount column matches
                            // the header.
                            if (mRedRankRichAdapter != null && mCurrentPage != 1) {
                                mRedRankRichAdapter.addData(mRedRankRichModel.getData().getRanklist());
                            } else {
                                mRedRankRichAdapter = new RedRankRichAdapter(mActivity, mRedRankRichModel.getData().getRanklist());
                                mRedRankRichAdapter.setType(type);
                                mPullToRefreshRecyclerView.setAdapter(mRedRankRichAdapter);
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        } else {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }

                        // The empty-results view depends only on whether an adapter was ever
                        // built, so an empty later page keeps existing rows on screen.
                        if (mRedRankRichAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else {
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        // A code other than 1 shows the server message and leaves any rows already
                        // shown in place.
                        toastShow(mRedRankRichModel.getMsg());
                        if (mRedRankRichAdapter == null) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mRedRankRichAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }

                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void getDataFail(int resId) {
                toastShow(resId);
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mRedRankRichAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void getRedUserInfoData(RedUserInfoModel mRedUserInfoModel) {

            }
        });
    }


}
