/*
 * Shows a paged game ranking list with pull-to-refresh, load-more and a retry view. Cached JSON of
 * the last first page is shown at once, then page 1 is requested through the presenter with ten
 * rows per page. Every load goes through loadData and returns through the view callbacks built in
 * createPresenter. Those callbacks use mCurrentPage to decide whether to replace the rows and
 * refresh the cache (page 1) or to append. The data list is shared with the adapter, so clearing
 * and filling it here changes what the adapter shows.
 */
package com.renledex.browser.newfram.module.download.rank;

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
import com.renledex.browser.newfram.model.GameRecommendModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankFragment extends MvpFragment<RankFragmentPresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected CircleProgressBar circleProgressBar;
    private List<GameRecommendModel.DataBean> data;
    private RankAdapter mRankAdapter;
    private ComNoRestultsView comNoResultsView;
    /**
     * Page last requested. Load-more raises it before the request and a failure lowers it again,
     * so the next scroll retries the same page.
     */
    private int mCurrentPage = 1;
    /**
     * Stays true when no cache was found; only then does a first-page failure reveal the
     * no-results view over the list.
     */
    private boolean ischachenull = true;

    /**
     * Records an analytics event each time an instance is created.
     */
    public static RankFragment newInstance() {
        MobclickAgent.onEvent(Game7724Application.app,"mobiegame_rank","手游排行");

        RankFragment rankfragment=new RankFragment();
        return rankfragment;
    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.rank_fragment,container,false);
        prepareView(view);

        mCurrentPage = 1;
        // The spinner is shown only for this initial load and for the retry tap. Pull-to-refresh
        // relies on the refresh layout's own indicator, and hideLoading ends both.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.loadData(1, 1, mCurrentPage, 10);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        data = new ArrayList<>();
        // The adapter receives this same list instance, so later clear and addAll calls on data
        // change its rows directly.
        mRankAdapter = new RankAdapter(mActivity,data);

        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
        // A non-null cached string marks the cache as present even if parsing it yields nothing;
        // from then on, first-page failures show only a toast.
        String chache = OptManager.getInstance().getRankFragmentData();
        if(chache != null) {
            ischachenull = false;
            GameRecommendModel model = GsonUtils.fromJson(chache, GameRecommendModel.class);
            if (model != null) {
                mRankAdapter.addData(model.getData());
            }
        }
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh swaps in a new presenter and view callback before the delayed
                // request.
                mvpPresenter = createPresenter();
                comNoResultsView.setVisibility(View.GONE);
                // The request runs 200 ms later. mCurrentPage is reset to 1 inside the runnable,
                // so the response replaces the rows instead of appending.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(1,1,mCurrentPage,10);
                    }
                } , 200);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances only when the delayed request runs. For example, from
                        // page 2 this asks for page 3, and getDataFail steps it back to 2 if the
                        // request fails.
                        mCurrentPage += 1;
                        mvpPresenter.loadData(1,1,mCurrentPage,10);
                    }
                },200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();//adapter所在的recyclerview
        // Enables paging from the start, so scrolling to the end can trigger load-more even before
        // the first response arrives.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);//adapter所在的recyclerview
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_gamehot);


        // Tapping the no-results view retries page 1 with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(1,1,mCurrentPage,10);
                    }
                } , 200);
            }
        });

    }

    @Override
    protected RankFragmentPresenter createPresenter() {
        return new RankFragmentPresenter(new RankFragmentView() {
            @Override
            public void getDataSuccess(GameRecommendModel gameRecommendModel) {
                // Rows are applied only for code 1 with a non-empty list. Page 1 stores the
                // response as cache JSON and replaces all rows; later pages append.
                if(gameRecommendModel != null && gameRecommendModel.getCode() == 1
                        && gameRecommendModel.getData() != null && gameRecommendModel.getData().size() != 0){
                    if(mCurrentPage ==1) {
                        OptManager.getInstance().saveRankFragmentData(GsonUtils.toJson(gameRecommendModel, GameRecommendModel.class));
                        data.clear();
                        data.addAll(gameRecommendModel.getData());
                        mRankAdapter.notifyDataSetChanged();
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        comNoResultsView.setVisibility(View.GONE);
                    }else{
                        mRankAdapter.addData(gameRecommendModel.getData());
                    }
                }
                // This check does not look at the code: any non-empty list keeps load-more
                // enabled. A null or empty list, such as a last page with zero rows, turns
                // load-more off and ends the footer's loading state.
                if(gameRecommendModel != null && gameRecommendModel.getData() != null && !gameRecommendModel.getData().isEmpty()) {
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }else{
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Later-page failures step the page number back and raise a toast; failures while
                // cached rows are showing only raise a toast.
                if(mCurrentPage ==1&& ischachenull) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                if(mCurrentPage > 1) {
                    mCurrentPage -= 1;
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            // Called from the presenter's completion callback; ends the pull-refresh state and
            // hides the spinner.
            @Override
            public void hideLoading() {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
