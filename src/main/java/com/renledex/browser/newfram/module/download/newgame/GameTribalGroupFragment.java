/*
 * Shows a paged list of groups for one game, ten per page, with pull-to-refresh, load-more and a
 * tap-to-retry empty view. Every request goes through the presenter, and its answers come back to
 * the anonymous view built in createPresenter. The field mCurrentPage is shared by all four entry
 * points and decides the result: page 1 replaces the adapter contents, and a later page is
 * appended. A failed load-more steps the page back. prepareView must run before the first request
 * because the callbacks use the list, the adapter and the empty view it sets up.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GameGroupListModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameTribalGroupFragment extends MvpFragment<GameTribalGroupPresenter> {

    /**
     * Per instance, read from the fragment arguments set by newInstance.
     */
    private int game_id;
    GameTribalGroupAdapter mMainGiftAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page of the latest request, starting at 1; after two load-mores it is 3, and a failure on
     * page 3 returns it to 2.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;


    protected CircleProgressBar circleProgressBar;


    /**
     * Keeps the id in the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static GameTribalGroupFragment newInstance(int game_id) {
        GameTribalGroupFragment fragment = new GameTribalGroupFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", game_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // Without arguments, game_id stays 0 and that is the id requested.
        if (getArguments() != null) {
            game_id = getArguments().getInt("game_id");
        }
        View view = inflater.inflate(R.layout.game_gift_fragment, container, false);
        prepareView(view);


        // Page 1 here makes the first result replace the adapter contents.
        mCurrentPage = 1;
        // Only this initial load and the retry show the progress bar; refresh and load-more do
        // not.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);


        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(false);
        LinearLayoutManager lm = new LinearLayoutManager(mActivity);
        DividerItemDecoration decoration = new DividerItemDecoration(mActivity, lm.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.line_divider);
        decoration.setDrawable(drawable);
        mPullToRefreshRecyclerView.setLayoutManager(lm);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(decoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the result replace the list instead of appending to
                // it.
                mCurrentPage = 1;
                mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);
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
                // The page is raised before the request so the result is appended; getDataFail
                // lowers it again if the request fails.
                mCurrentPage++;
                mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Paging starts in the state a non-empty page leaves it in; an empty page later passes
        // false as the first flag.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry restarts from page 1 and shows the progress bar, as the first load does.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);
            }
        });

        // The adapter starts with no list and shows no rows until the first page arrives.
        mMainGiftAdapter = new GameTribalGroupAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);
    }


    @Override
    protected GameTribalGroupPresenter createPresenter() {
        return new GameTribalGroupPresenter(new GameTribalGroupView() {
            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getGameGroupList(GameGroupListModel model) {
                // The refresh indicator is ended whether or not the page brought data.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if(model!=null){
                    LogHelper.e("getGameGroupList", model.getMsg());
                }
                // A non-null model is taken to carry non-null data and a non-null list; only a
                // non-empty page counts as data.
                if (model != null && model.getData().getList().size() != 0) {
                    LogHelper.e("getGameGroupList--size--",""+ model.getData().getList().size());
                    if (mCurrentPage == 1) {
                        mMainGiftAdapter.setModels(model.getData().getList());
                    } else {
                        mMainGiftAdapter.addData(model.getData().getList());
                    }
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    // An empty or null page stops further paging, and the empty view appears only
                    // when page 1 is empty, so rows already loaded stay visible.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if (mCurrentPage == 1) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        comNoResultsView.setVisibility(View.GONE);
                    }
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
            public void getDataFail(String msg) {
                // Both indicators and the progress bar are closed, because a failure can follow a
                // refresh, a load-more or the first load.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                circleProgressBar.setVisibility(View.GONE);
                // Page 1 is never lowered, so a failed refresh or first load asks for page 1 again
                // next time.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
