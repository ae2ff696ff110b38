/*
 * Shows a game's server-opening schedule as a paged list with load-more at the bottom, fed by
 * GameDetailServicePresenter and drawn with GameDetailServiceAdapter. initView reads the game id
 * from the arguments and requests page 1. Reaching the end of the list increments currentPage and
 * requests the next page, and tapping the empty-results view restarts from page 1. Results come
 * back through the anonymous GameDetailServiceView built in createPresenter, which replaces or
 * appends rows, toggles the empty view and tells the list whether more pages may load. currentPage
 * is the state that the request side and the callback side share.
 */
package com.renledex.browser.newfram.module.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GameDetailServiceModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;

public class GameDetailServiceFragment extends MvpFragment<GameDetailServicePresenter> {
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private View comNoResultsView;
    /**
     * Page number of the most recent request, starting at 1. The callbacks read it to choose
     * between replacing and appending rows, and to step back after an error.
     */
    int currentPage = 1;
    String gid;
    GameDetailServiceAdapter mGameDetailServiceAdapter;

    /**
     * 获取实例
     */
    public static GameDetailServiceFragment Instance(String gid) {
        // Stores the id as a string under the "gameId" key, and initView reads that same key.
        GameDetailServiceFragment fragment = new GameDetailServiceFragment();
        Bundle args = new Bundle();
        args.putString("gameId", gid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_strategy_list_fragment, container, false);
        prepareView(view);//初始化控件
        gid = getArguments().getString("gameId");
        // Falls back to an int under the same key when no usable string is present. Bundle.getInt
        // returns 0 when no int is stored there, so in that case the id becomes "0".
        if (gid == null || gid.trim().isEmpty()) {
            gid = getArguments().getInt("gameId") + "";
        }
        currentPage = 1;
        // Only the first load and the empty-view retry show the progress bar. Load-more and pull
        // refresh rely on the list's own indicators.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameDetailServiceData(gid, currentPage);
        return view;
    }


    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setRefreshEnadble(false);
        LinearLayoutManager recylerViewLayoutManager = new LinearLayoutManager(mActivity);
        mPullToRefreshRecyclerView.setLayoutManager(recylerViewLayoutManager);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                mvpPresenter.getGameDetailServiceData(gid, currentPage);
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
                // The page number is advanced before the request is sent. It is stepped back
                // when the request fails, but not when it comes back empty.
                currentPage++;
                mvpPresenter.getGameDetailServiceData(gid, currentPage);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();

        // The first argument tells the list whether more pages may be requested. It starts true
        // and is set false only when a page comes back empty or null.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameDetailServiceData(gid,currentPage);
            }
        });
    }

    @Override
    protected GameDetailServicePresenter createPresenter() {
        return new GameDetailServicePresenter(new GameDetailServiceView() {
            @Override
            public void getGameDetailServiceData(GameDetailServiceModel model) {
                // Ends any refresh indicator before the result is inspected, whatever the result
                // holds.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // Page 1 swaps in a new adapter that holds the response list, dropping
                            // any earlier rows, while later pages append. The null check lets a
                            // later page still build an adapter if none exists yet.
                            if (currentPage == 1 || mGameDetailServiceAdapter == null)     //第一页 或者adater不存在
                            {
                                mGameDetailServiceAdapter = new GameDetailServiceAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mGameDetailServiceAdapter);
                            } else {
                                mGameDetailServiceAdapter.addData(model.getData());
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        } else {
                            // An empty page turns paging off, so the list stops asking for more
                            // pages after the last one.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        // A code other than 1 counts as an error. The server message is shown, the
                        // page is stepped back so the next load-more asks for the same page again,
                        // and paging stays enabled.
                        toastShow(model.getMsg());
                        if (currentPage > 1) currentPage--;
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                    // Empty-view visibility follows the row count. For example, a page-1 error
                    // with no adapter leaves it visible, while an error after rows exist hides it
                    // and keeps the old rows.
                    if (mGameDetailServiceAdapter != null && mGameDetailServiceAdapter.getItemCount() > 0) {
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null model shows the empty view only if no adapter was ever built, so
                    // existing rows stay on screen, and it stops paging.
                    if (mGameDetailServiceAdapter == null)
                        comNoResultsView.setVisibility(View.VISIBLE);
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(String msg) {
                // A request failure steps back the page like an error code does, but it does not
                // switch paging off, and it shows the empty view only when no adapter exists.
                if (mGameDetailServiceAdapter == null)
                    comNoResultsView.setVisibility(View.VISIBLE);
                if (currentPage > 1) currentPage--;
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void getDataFail(int code) {
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
