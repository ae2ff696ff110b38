/*
 * Shows new games grouped by category as a single page of up to 20 categories, using
 * NewGameAdapter and NewGamePresenter. The last good response is cached as JSON through
 * OptManager, and prepareView loads that cache into the adapter before initView sends the first
 * request. Startup, pull-to-refresh and a tap on the empty view all request the same first page.
 * Each non-empty success replaces every row and rewrites the cache, and ischachenull, set once in
 * prepareView, decides whether failures show the empty view.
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
import com.renledex.browser.newfram.model.NewGameListModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

public class NewGameFragment extends MvpFragment<NewGamePresenter>  {

    /**
     * Limit sent with every request; every call here asks for page 1.
     */
    private final int PAGE_SIZE = 20;
    /**
     * The field is static, so each newInstance call overwrites the value for all NewGameFragment
     * instances.
     */
    static int type=2;
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView recyclerView;
    NewGameAdapter adapter;
    protected CircleProgressBar progressBar;
    private ComNoRestultsView noResultsView;
    /**
     * Stays true unless a cached string exists at startup; while it is true, an empty or failed
     * response shows noResultsView.
     */
    private boolean ischachenull=true;

    public static NewGameFragment newInstance(int type) {
        MobclickAgent.onEvent(Game7724Application.app,"mobilegame_item","手游分类");

        NewGameFragment myFragment = new NewGameFragment();
        Bundle args = new Bundle();
        // Type is stored both in the shared static field and in the arguments Bundle under
        // TYPE_KEY.
        NewGameFragment.type = type;
        args.putInt(TYPE_KEY,NewGameFragment.type);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.new_game_fragment,container,false);
        prepareView(view);
        mvpPresenter.mvpView.showLoading();
        // Requests type 1, page 1 and PAGE_SIZE items; any cached rows are already showing.
        mvpPresenter.getFindListData(1,1,PAGE_SIZE);
        return view;
    }

    private void prepareView(View view) {
        progressBar = (CircleProgressBar)view.findViewById(R.id.progressBar);
        recyclerView = (PullToRefreshRecyclerView)view.findViewById(R.id.ptrrv_recycler_view);
        noResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        recyclerView.setSwipeEnable(true);
        recyclerView.setLoadMoreCount(5);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                mvpPresenter.getFindListData(1,1,PAGE_SIZE);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

            @Override
            public void onLoadMoreItems() {
                // Load-more sends no request and only reports no more items, so the list stays at
                // the first page.
                recyclerView.onFinishLoading(false, false);
            }
        });
        recyclerView.addDefaultFootDownView();
        recyclerView.onFinishLoading(true, false);

        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getFindListData(1,1,PAGE_SIZE);

            }
        });

        adapter =new NewGameAdapter(mActivity);

        recyclerView.setAdapter(adapter);

        String gameFragmentData = OptManager.getInstance().getGameFragmentData();

        // Any non-null string counts as a cache, even one that does not parse, because
        // ischachenull turns false before parsing.
        if (gameFragmentData!=null){
            ischachenull=false;
            NewGameListModel model=GsonUtils.fromJson(gameFragmentData,NewGameListModel.class);
            // Cached categories replace the adapter's contents, since clearAll is true.
            if (model!=null)
            adapter.addDatas(model.getData(),true);
        }


        adapter.setIOnPageScrollStateChanged(new NewGameAdapter.IOnPageScrollStateChanged() {
            @Override
            public void onPageScrollStateChanged(boolean isSrcoll) {
            }
        });
    }



    @Override
    protected NewGamePresenter createPresenter() {
        return new NewGamePresenter(new NewGameView() {
            @Override
            public void getNewGameListData(NewGameListModel data) {
                // The load-more and refresh states are ended first, whether the response is
                // accepted or not.
                recyclerView.onFinishLoading(false, false);
                recyclerView.setOnLoadMoreComplete();
                recyclerView.setOnRefreshComplete();

                // Success requires a non-null response, code 1 and at least one category. The rows
                // are then replaced, the cache is rewritten, and the method returns early.
                if (data!=null && data.getCode()==1 && data.getData().size()!=0) {

                    adapter.addDatas(data.getData(), true);
                    String gsonbean = GsonUtils.toJson(data, NewGameListModel.class);
                    OptManager.getInstance().saveGameFragmentData(gsonbean);
                    noResultsView.setVisibility(View.GONE);
                    return;
                }

                // Reached for a null response, another code or an empty list. The empty view
                // appears only when there was no startup cache, and the toast uses fixed text when
                // the response is null.
                if (ischachenull==true)
                noResultsView.setVisibility(View.VISIBLE);
                CommonUtils.showToast(getActivity(), data==null?"model is null":data.getMsg());
            }

            @Override
            public void getDataFail(String msg) {
                if (ischachenull==true)
                noResultsView.setVisibility(View.VISIBLE);
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {

                // The refresh spinner is ended here too, not only in getNewGameListData.
                recyclerView.setOnRefreshComplete();
                progressBar.setVisibility(View.GONE);

            }
        });
    }
}
