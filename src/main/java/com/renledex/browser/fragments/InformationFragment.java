/*
 * Shows a pull-to-refresh, paged list of information items, backed by a cache kept through
 * OptManager under the type key. refreshDatas first fills the adapter from that cache, then
 * fetches page 1 through RequestHelper.getInformations. It converts each returned item to a
 * GInformation, saves the list and replaces the adapter's contents. loadMoreDatas fetches the next
 * page, converts it, saves it and appends it. Both paths share currentPage, which each refresh
 * resets to 1. setParams picks the cache key and must be called before the view is built, because
 * prepareView starts the first refresh at once.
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
import com.renledex.browser.adapter.InformationAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.entity.GInformation;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RInformations;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {
    /**
     * Cache key for OptManager. It is not part of the request, whose first argument is the
     * constant 0.
     */
    private int type = 0;
    private final int PAGE_SIZE = 10;
    /**
     * Last page requested. It is reset to 1 by refreshes, incremented before each load-more, and
     * decremented when a load-more fails with a code other than 1.
     */
    private int currentPage = 1;
    private PullToRefreshRecyclerView mRecyclerView;
    private InformationAdapter adapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // Inflates the information layout, which supplies the list, the empty view and the
        // CircleProgressBar bound below.
        View layout = inflater.inflate(R.layout.box7724_fragment_information, container, false);
        prepareView(layout);
        return layout;
    }

    private void prepareView(View view) {
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.box7724_fragment_information_recyclerView);
        // noResultsView and progressBar are inherited fields. They are bound here before any
        // request so the response callbacks can toggle them.
        noResultsView = (ComNoRestultsView) view.findViewById(R.id.box7724_fragment_information_no_results_view);
        progressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mRecyclerView.setSwipeEnable(true);

        /*设置view自定义*/
        adapter = new InformationAdapter(getActivity());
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
        // Here the load-more count is 8 while PAGE_SIZE is 10. The two values are set
        // independently.
        mRecyclerView.setLoadMoreCount(8);
        mRecyclerView.addDefaultFootDownView();
        // Primes the list before the first refresh, which is sent at the end of this method.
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
     * Returns this so the call can be chained after the constructor. The value must be set before
     * initView, since the first refresh reads it for the cache.
     */
    public InformationFragment setParams(int type) {
        this.type = type;
        return this;
    }

    /**
     * 刷新请求
     */
    private void refreshDatas(boolean showLoadingImg) {
        // Cached items for type go on screen before the request is sent, so the list is filled
        // while the reply is pending. A refresh that later comes back empty leaves them in place.
        adapter.setDatas(OptManager.getInstance().getGInformation(type));
        // showLoadingImg is true for the first load and for a tap on the empty view. A pull passes
        // false and shows no progress bar.
        if (showLoadingImg)
            showProgress();
        currentPage = 1;
        RequestHelper.getInstance().getInformations(0, currentPage, PAGE_SIZE, new IHttpCallback<RInformations>() {
            @Override
            public void onCallback(RInformations result) {
                closeProgress();
                noResultsView.setVisibility(result.getData().size() == 0 ? View.VISIBLE : View.GONE);
                if (result.getData().size() > 0) {
                    List<GInformation> list = new ArrayList<>();
                    for (RInformations.Item item : result.getData()) {
                        // The publication date keeps at most its first 10 characters: null becomes
                        // empty, a 19-character "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd", and
                        // anything shorter is kept whole.
                        list.add(new GInformation()
                                .setId(item.getId())
                                .setGameId(item.getGameid())
                                .setGameName(item.getGamename())
                                .setLogo(item.getImage())
                                .setDate(item.getPublictime_str() == null ? "" : item.getPublictime_str().length() >= 10 ? item.getPublictime_str().substring(0, 10) : item.getPublictime_str())
                                .setTitle(item.getTitle()));
                    }
                    // Saves the converted first page under type with the last flag false, while
                    // loadMoreDatas saves appended pages with true. The same list then replaces
                    // the adapter's cached items.
                    OptManager.getInstance().saveGInformation(list, type, false);
                    adapter.setDatas(list);
                } else {
                    // On an empty page the server's msg is shown whatever the code, unlike the
                    // coupon lists, which use a fixed text for code 1.
                    showMessage(result.getMsg());
                    noResultsView.setVisibility(View.VISIBLE);
                }
                mRecyclerView.setOnRefreshComplete();
                // Paging is reopened after every refresh, however many items arrived. It closes
                // only when a load-more returns an empty page with code 1.
                mRecyclerView.onFinishLoading(true, false);
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreDatas() {
        // Advanced before the request so the call asks for the following page.
        currentPage++;
        RequestHelper.getInstance().getInformations(0, currentPage, PAGE_SIZE, new IHttpCallback<RInformations>() {
            @Override
            public void onCallback(RInformations result) {
                if (result.getData().size() == 0) {
                    if (result.getCode() == 1)
                        showMessage("没有更多了");
                    else {
                        // Undoes the increment on an empty page with a code other than 1, so the
                        // next scroll retries the same page: a failed page 4 leaves currentPage at
                        // 3.
                        currentPage--;
                        showMessage(result.getMsg());
                    }
                    // Code 1 with no items ends paging. Other codes keep it open for a retry.
                    mRecyclerView.onFinishLoading(result.getCode() == 1 ? false : true, false);
                } else {
                    List<GInformation> list = new ArrayList<>();
                    for (RInformations.Item item : result.getData()) {
                        // Converts each item the same way as refreshDatas, including the
                        // 10-character date cut, so cached and appended rows match.
                        list.add(new GInformation()
                                .setId(item.getId())
                                .setGameId(item.getGameid())
                                .setGameName(item.getGamename())
                                .setLogo(item.getImage())
                                .setDate(item.getPublictime_str() == null ? "" : item.getPublictime_str().length() >= 10 ? item.getPublictime_str().substring(0, 10) : item.getPublictime_str())
                                .setTitle(item.getTitle()));
                    }
                    // Appended pages are saved under type with the flag true before being added to
                    // the adapter.
                    OptManager.getInstance().saveGInformation(list, type, true);
                    adapter.addDatas(list);
                    mRecyclerView.onFinishLoading(true, false);
                }
            }
        });
    }

}
