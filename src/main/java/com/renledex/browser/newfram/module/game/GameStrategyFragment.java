/*
 * Shows a paged list of strategy entries for one game, loaded through GameStrategyPresenter. The
 * factory stores the game id in the arguments, and initView reads it back, shows the progress bar
 * and requests page 1. Pull-to-refresh, scrolling to the end and tapping the empty-results view
 * each call the presenter with mCurrentPage. The view callback either replaces the adapter or
 * appends to it, switches further paging on or off, and shows the empty view when there are no
 * items. A failed request steps the page counter back, so the next load-more asks for the same
 * page again.
 */
package com.renledex.browser.newfram.module.game;

import android.graphics.drawable.Drawable;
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
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GameStrategyModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;

/**
 * @Desc 游戏的攻略
 */
public class GameStrategyFragment extends MvpFragment<GameStrategyPresenter> {

    /**
     * Game id sent with every request; it is set once in initView from the arguments.
     */
    String gid;
    /**
     * Page number of the most recent request, starting at 1. Load-more increments it before
     * requesting, refresh and the empty-view tap reset it, and a failure past page 1 decrements
     * it.
     */
    private int mCurrentPage = 1;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    GameStrategyAdapter mGameStrategyAdapter;

    /**
     * Stores the id under "gameId", the same key initView reads, so the fragment can be rebuilt
     * from its arguments alone.
     */
    public static GameStrategyFragment Instance(String gid){
        GameStrategyFragment gameStrategyFragment = new GameStrategyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameId", gid);
        gameStrategyFragment.setArguments(bundle);
        return gameStrategyFragment;
    }

    protected CircleProgressBar circleProgressBar;
    private View comNoResultsView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_strategy_list_fragment, container, false);
        prepareView(view);
        // Falls back to an int stored under the same key when the string is missing or blank; if
        // no int is there either, getInt yields 0 and gid becomes "0".
        gid = getArguments().getString("gameId");
        if (gid==null||gid.trim().isEmpty()){
            gid=getArguments().getInt("gameId")+"";
        }
        // Goes through the presenter's view, the anonymous GameStrategyView from createPresenter;
        // hideLoading runs from the presenter's onCompleted.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameStrategyData(gid,mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view
                .findViewById(R.id.ptrrv);

        mPullToRefreshRecyclerView.setRefreshEnadble(false);
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(mActivity,linearLayoutManager.getOrientation());
        Drawable dividerDrawable = ContextCompat.getDrawable(mActivity,R.drawable.line_divider);
        dividerItemDecoration.setDrawable(dividerDrawable);

        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        mPullToRefreshRecyclerView
                .setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Resetting to page 1 makes the callback build a new adapter instead of
                        // appending, so stale pages are dropped.
                        mCurrentPage = 1;
                        mvpPresenter.getGameStrategyData(gid,mCurrentPage);

                    }

                    @Override
                    public void onPullDistance(int distance) {

                    }

                    @Override
                    public void onPullEnable(boolean enable) {

                    }
                });
        mPullToRefreshRecyclerView.setPagingableListener(
                new PullToRefreshRecyclerView.PagingableListener() {

                    @Override
                    public void onLoadMoreItems() {
                        // Incremented before the request; if it fails, getDataFail undoes this so
                        // the page is not skipped.
                        mCurrentPage++;
                        mvpPresenter.getGameStrategyData(gid ,mCurrentPage);
                    }
                });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Same call the callback makes after a non-empty page, so load-more is armed before the
        // first result arrives.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries from page 1 and shows the progress bar again, since this view is only
                // reachable when nothing is listed.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameStrategyData(gid,mCurrentPage);
            }
        });
    }

    @Override
    protected GameStrategyPresenter createPresenter() {
        return new GameStrategyPresenter(new GameStrategyView() {
            @Override
            public void getGameStrategyData(GameStrategyModel gameStrategyModel) {
                // Both completion calls run first, whatever came back, so neither the refresh nor
                // the load-more indicator stays active.
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if(gameStrategyModel != null){
                    if(gameStrategyModel.getCode() == 1){
                        // Page 1, or no adapter yet, replaces the whole list; for example, a
                        // refresh after three pages leaves only the new page 1.
                        if(mCurrentPage == 1 || mGameStrategyAdapter==null){

                            mGameStrategyAdapter = new GameStrategyAdapter(mActivity, gameStrategyModel.getData());
                            mPullToRefreshRecyclerView.setAdapter(mGameStrategyAdapter);
                        }
                        else if(gameStrategyModel.getData() != null){
                            mGameStrategyAdapter.addData(gameStrategyModel.getData());
                            mGameStrategyAdapter.notifyDataSetChanged();
                        }
                        // A null or empty page turns paging off; for example, if page 4 returns no
                        // items, scrolling no longer requests page 5.
                        if(gameStrategyModel.getData() != null && !gameStrategyModel.getData().isEmpty()){
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        }
                        else{
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }else{
                        // A code other than 1 only shows the server message and leaves the list
                        // untouched.
                        toastShow(gameStrategyModel.getMsg());
                    }
                    // The empty view is decided by the total item count, not by this page, so an
                    // empty later page keeps earlier rows visible.
                    if(mGameStrategyAdapter != null && mGameStrategyAdapter.getItemCount() > 0){
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }else{
                    // With no model at all, the empty view appears only if nothing was ever
                    // loaded, and paging is switched off.
                    if(mGameStrategyAdapter == null){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getDataFail(String msg) {
                if(mGameStrategyAdapter == null){
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // Page 1 is never decremented, so the counter stays at 1 or above.
                if(mCurrentPage > 1){
                    mCurrentPage--;
                }
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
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
