/*
 * Shows a paged list of new-game entries, 10 per page, fetched through NewFragmentPresenter. The
 * last non-empty page-1 response is cached as JSON in OptManager. prepareView fills the adapter
 * from that cache, and then initView requests page 1. Pull-to-refresh and a tap on the empty view
 * reset mCurrentPage to 1, while load-more raises it before each request. Results come back
 * through the NewFragmentView built in createPresenter: page 1 replaces the rows and rewrites the
 * cache, and later pages append.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.GsonUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.NewGameRecommendBean;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

public class NewFragment extends MvpFragment<NewFragmentPresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private NewAdapter adapter;
    protected CircleProgressBar circleProgressBar;
    /**
     * Page number of the latest request. It starts at 1, rises on load-more, and getDataFail steps
     * it back when a later page fails.
     */
    private int mCurrentPage = 1;
    /**
     * Stays true until prepareView finds a cached string; while it is true, a failed page-1
     * request shows comNoResultsView.
     */
    private boolean ischachenull = true;
    private ComNoRestultsView comNoResultsView;
    /**
     * Category sent as the first loadData argument; it defaults to 2 and setType can change it.
     */
    private int type = 2;

    /**
     * beizhu is used only as the label of the analytics event logged here; the fragment does not
     * keep it.
     */
    public static NewFragment newInstance(String beizhu) {
        MobclickAgent.onEvent(Game7724Application.app,"mobilegame_Newgame",beizhu);

        NewFragment myFragment = new NewFragment();
        return myFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view);
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        // Asks for page 1 with order_type 1 and 10 items, after any cached rows are already in the
        // adapter.
        mvpPresenter.loadData(type, 1, mCurrentPage, 10);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        adapter = new NewAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(adapter);
        // Any non-null cache string clears ischachenull before parsing, even one that fails to
        // parse, so a later page-1 failure then shows no empty view.
        String gameNewFragmentData = OptManager.getInstance().getGameNewFragmentData();
        if (gameNewFragmentData != null) {
            ischachenull = false;

            NewGameRecommendBean fromJson = GsonUtils.fromJson(gameNewFragmentData, NewGameRecommendBean.class);
            if (fromJson != null) {
                // Cached rows are appended here; the first page-1 success replaces them through
                // setDatas.
                adapter.addData(fromJson.getData());
            }
        }
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // 下拉刷新的回调
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                comNoResultsView.setVisibility(View.GONE);
                // The request waits 200 ms, and the page reset happens inside the runnable, when
                // the request is actually sent.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {// 延迟刷新
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(type, 1, mCurrentPage, 10);
                    }
                }, 200);

            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

        });
        // 加载更多的回调
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

            @Override
            public void onLoadMoreItems() {
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter rises before the request, so page 1 is followed by page 2;
                        // getDataFail undoes this step if that request fails.
                        mCurrentPage++;
                        mvpPresenter.loadData(type, 1, mCurrentPage, 10);
                    }
                }, 200);
            }

        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Adds the footer and marks the list as having more items, so load-more can fire before
        // any response arrives.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);


        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The retry replaces mvpPresenter with a new presenter and view callback before
                // the delayed page-1 request.
                mvpPresenter =createPresenter();

                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(type, 1, mCurrentPage, 10);
                    }
                },200);


            }
        });
    }

    @Override
    protected NewFragmentPresenter createPresenter() {
        return new NewFragmentPresenter(new NewFragmentView() {
            @Override
            public void getDataSuccess(NewGameRecommendBean data) {

                if (data!=null){

                    if (data.getCode()==1) {
                        if (data.getData().size()!=0){
                            // Only a code-1 response with a non-empty list changes the rows. Page
                            // 1 caches the whole response, replaces the rows and hides the empty
                            // view; any other page appends. Example: load-more from page 1 sends
                            // page 2, and its 10 rows follow the first 10.
                            if (mCurrentPage == 1) {
                                String gsonbean = GsonUtils.toJson(data, NewGameRecommendBean.class);
                                OptManager.getInstance().saveGameNewFragmentData(gsonbean);
                                adapter.setDatas(data.getData());
                                mPullToRefreshRecyclerView.onFinishLoading(true, false);
                                comNoResultsView.setVisibility(View.GONE);
                            } else {
                                adapter.addData(data.getData());
                            }
                        }
                    }
                }

                // The paging state depends only on whether the list has items, whatever the code.
                // An empty or missing list reports no more items and ends load-more without
                // stepping mCurrentPage back, so page 4 stays 4.
                if (data != null && data.getData() != null&&!data.getData().isEmpty()) {
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }

            }

            @Override
            public void getDataFail(String msg) {

                // Failures on later pages show a toast and step the page back so it is requested
                // again. The empty view appears only for page 1, and only when no cache was found
                // at startup.
                if (mCurrentPage==1){

                    if (ischachenull==true)
                    comNoResultsView.setVisibility(View.VISIBLE);

                } else {
                    mCurrentPage--;
                }

                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends the pull-to-refresh spinner as well as hiding the progress bar.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Returns this for chaining. type is read on every loadData call, so a change also affects
     * later refreshes and pages.
     */
    public NewFragment setType(int type) {
        this.type = type;
        return this;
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

}
