/*
 * Shows the mobile games of one classify id and type in the same pull-to-refresh layout used for
 * BT games, ten per page, with no local cache. A response counts as data only when its code is 1,
 * its data is non-null and its game list is not empty. refreshDatas replaces the list with page 1,
 * and loadMoreDatas appends further pages or rolls the page back when the server reports an error.
 * The adapter's content observer is registered in onStart and unregistered in onStop, its receiver
 * is released in onDestroyView, and each onResume asks it to refresh.
 */
package com.renledex.browser.fragments;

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
import com.renledex.browser.adapter.ClassifyMobileGameAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RClassifyMobileGame;

import java.util.ArrayList;

public class ClassifyMobileGameFragement extends BaseFragment {
private ClassifyMobileGameAdapter mAdapter;
private PullToRefreshRecyclerView mRecyclerView;
private int classifyId;
/**
 * Used as-is in requests when setParams is not called.
 */
private int type = 1;
private final int PAGE_SIZE = 10;
private int currentPage = 1;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // Reuses the BT game layout, so the view ids below are that layout's ids.
        View viewRoot = inflater.inflate(R.layout.box7724_fragment_classify_btgame, container, false);
        prepareView(viewRoot);
        return viewRoot;
    }


    private void prepareView(View viewRoot) {
        mRecyclerView = (PullToRefreshRecyclerView) viewRoot.findViewById(R.id.box7724_fragment_classify_btgame_PullToRefreshRecyclerView);
        noResultsView = (ComNoRestultsView) viewRoot.findViewById(R.id.box7724_fragment_classify_btgame_no_results_view);
        progressBar = (CircleProgressBar) viewRoot.findViewById(R.id.progressBar);

        mRecyclerView.setSwipeEnable(true);
        mAdapter = new ClassifyMobileGameAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), manager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);

        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                refreshDatas(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mRecyclerView.setLoadMoreCount(8);
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.onFinishLoading(true, false);

        refreshDatas(true);
    }


    @Override
    public void onStart() {
        super.onStart();
        // mAdapter exists here because the view, and with it the adapter, is created before
        // onStart; this registration is paired with the unregister in onStop.
        mAdapter.registerContentObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after the initial request goes out.
        if(mAdapter != null)
            mAdapter.refreshData();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.unregisterContentObserver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter.unregisterReceiver();
    }

    /**
     * Returns this for chaining. For example, setParams(7, 2) requests classify 7 with type 2.
     */
    public ClassifyMobileGameFragement setParams(int classify_id, int type){
        this.classifyId = classify_id;
        this.type = type;
        return this;
    }


    
    private void refreshDatas(boolean showLoading) {
        currentPage = 1;
        if(showLoading)
            showProgress();

         RequestHelper.getInstance().getClassifyMobileGames(classifyId,currentPage,PAGE_SIZE,type, new IHttpCallback<RClassifyMobileGame>() {
            @Override
            public void onCallback(RClassifyMobileGame data) {
                closeProgress();
                // Three cases count as empty: an error code, missing data, or an empty game list.
                if(data.getCode()!=1 || data.getData() == null || data.getData().getGame().size() == 0 ){
                    noResultsView.setVisibility(View.VISIBLE);
                    // An empty list with the replace flag true clears whatever was shown before.
                    mAdapter.addData(new ArrayList<>() ,true);
                    // An error code shows the server's message; code 1 with no games shows the
                    // fixed "no data" text.
                    if(data.getCode() != 1)
                    showMessage(data.getMsg());
                    else
                    showMessage("抱歉,没有数据");
                }else {
                    noResultsView.setVisibility(View.GONE);
                    mAdapter.addData(data.getData().getGame(),true);
                }

                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(true, false);
            }
        });

    }


    private void loadMoreDatas() {
        // Advanced before the request; the error branch below moves it back.
        currentPage += 1;
        RequestHelper.getInstance().getClassifyMobileGames(classifyId,currentPage,PAGE_SIZE,type, new IHttpCallback<RClassifyMobileGame>() {
            @Override
            public void onCallback(RClassifyMobileGame data) {
                // Stays true unless the server answers code 1 with no games.
                boolean  canLoadMore = true;

                if(data.getCode()!=1 || data.getData() == null || data.getData().getGame().size() == 0 ){
                    if(data.getCode() != 1) {
                        // Rolling back means the next load-more asks for the same page again. For
                        // example, if page 3 fails, currentPage returns to 2 and the retry
                        // requests 3.
                        currentPage -= 1;
                        showMessage(data.getMsg());
                    }
                    else
                    {
                        showMessage("没有更多了");
                        // A successful empty page marks the end of the list.
                        canLoadMore = false;
                    }
                }else {
                    // The false flag appends to the rows already shown.
                    mAdapter.addData(data.getData().getGame(),false);
                }

                // After an error, paging stays enabled so the user can retry by scrolling.
                mRecyclerView.onFinishLoading(canLoadMore, false);
            }
        });
    }


}
