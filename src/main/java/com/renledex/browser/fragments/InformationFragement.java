/*
 * Shows a pull-to-refresh, pageable list of information items for one type, which setParams
 * stores. initView inflates the layout, and prepareView wires the list, divider, no-results view
 * and listeners, then starts a first refresh. refreshDatas first shows what OptManager holds for
 * the type; when a classify-games request answers, it replaces the list and saves it.
 * loadMoreDatas advances currentPage and, when a games request answers, appends and saves another
 * page. Both methods share currentPage: a refresh resets it to 1, and a failed page rolls it back.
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
import com.renledex.browser.request.AllClassifyGames;
import com.renledex.browser.request.BTGames;
import com.renledex.browser.request.IHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 资讯界面.
 */

public class InformationFragement extends BaseFragment {

    private PullToRefreshRecyclerView mRecyclerView;
    private InformationAdapter adapter;
    /**
     * Type key passed to OptManager on every read and save; it stays 0 unless setParams runs
     * before the view is built.
     */
    private int type = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.box7724_fragment_information, container, false);
        prepareView(view);
        return view;
    }

    private void prepareView(View view) {
        mRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.box7724_fragment_information_recyclerView);
        // noResultsView and progressBar are not declared in this class; they are filled here so
        // showProgress, closeProgress and the request callbacks can use them.
        noResultsView = (ComNoRestultsView) view.findViewById(R.id.box7724_fragment_information_no_results_view);
        progressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        mRecyclerView.setSwipeEnable(true);
        adapter = new InformationAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        // Tapping the no-results view retries with the progress shown, while a pull refresh passes
        // false so no progress is shown.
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
        // Paging is turned on before the first load; loadMoreDatas passes false as the first
        // argument only when code 1 marks the end, so true keeps more loads possible.
        mRecyclerView.onFinishLoading(true, false);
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
     * Returns this so it can be chained; it must run before initView, because prepareView calls
     * refreshDatas right away with the current type.
     */
    public InformationFragement setParams(int type) {
        this.type = type;
        return this;
    }


    /**
     * Resets currentPage so the next load-more asks for page 2, and sets the stored list for the
     * type at once while the request runs. On reply it ends both the refresh and paging
     * indicators, and shows the no-results view only for empty data. A non-empty reply does not
     * feed the list: ten items with fixed fields are built, their titles and game names suffixed 0
     * to 9, saved with false as third argument and set on the adapter. An empty reply shows the
     * server message.
     */
    private void refreshDatas(boolean progressShowing) {
        currentPage = 1;
        adapter.setDatas(OptManager.getInstance().getGInformation(type));
        if (progressShowing) {
            showProgress();
        }
        RequestHelper.getInstance().getAllTypeGames(new IHttpCallback<AllClassifyGames>() {
            @Override
            public void onCallback(AllClassifyGames response) {
                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(true, false);
                closeProgress();
                noResultsView.setVisibility(response.getData().size() == 0 ? View.VISIBLE : View.GONE);
                if (response.getData().size() > 0) {
                    List<GInformation> datas = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        datas.add(new GInformation().setId(30425).setTitle("《三国信长》充值活动公告" + i).setGameId(5297).setGameName("三国信长" + i).setDate("2021-07-29").setLogo("http://img.cdn.example/article/2021/07/29/202107291138027336.jpg"));
                    }
                    OptManager.getInstance().saveGInformation(datas, type, false);
                    adapter.setDatas(datas);

                } else {
                    showMessage(response.getMsg());
                    noResultsView.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * Number of items requested per page and built per page in loadMoreDatas.
     */
    private final int PAGE_SIZE = 10;
    private int currentPage = 1;

    private void loadMoreDatas() {
        // Incremented before the request, so the first load-more after a refresh asks for page 2;
        // a failure that is not the end rolls it back.
        ++currentPage;
        RequestHelper.getInstance().getGames(currentPage, PAGE_SIZE, 0, "hot", new IHttpCallback<BTGames>() {

            @Override
            public void onCallback(BTGames response) {
                // An empty page with code 1 means the end was reached and stops paging; any other
                // code shows the server's message and keeps paging on, to retry the same page.
                if (response.getData().size() == 0) {
                    if (response.getCode() == 1) {
                        showMessage("没有更多了");
                    } else {
                        showMessage(response.getMsg());
                        currentPage--;
                    }
                    // Passes false only for code 1, so paging stays on after other failures and
                    // the same page can be asked for again.
                    mRecyclerView.onFinishLoading(response.getCode() == 1 ? false : true, false);
                    return;
                }
                mRecyclerView.onFinishLoading(true, false);

                List<GInformation> datas = new ArrayList<>();
                // Numbering continues from the adapter's count: with 10 items shown, the new ones
                // are suffixed 10 to 19, so titles do not repeat.
                for (int i = adapter.getItemCount(),
                     total = adapter.getItemCount() + PAGE_SIZE; i < total; i++) {
                    datas.add(new GInformation().setId(30425).setTitle("《三国信长》充值活动公告" + i).setGameId(5297).setGameName("三国信长" + i).setDate("2021-07-29").setLogo("http://img.cdn.example/article/2021/07/29/202107291138027336.jpg"));
                }
                // Saved with true as third argument, unlike the refresh path, and appended instead
                // of replacing the list.
                OptManager.getInstance().saveGInformation(datas, type, true);
                adapter.addDatas(datas);

            }
        });
    }
}
