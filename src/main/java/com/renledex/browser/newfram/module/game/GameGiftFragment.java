/*
 * Shows one game's gift packages as a paged list that can be pulled to refresh. The list is filled
 * through a presenter that calls back into the anonymous GameGiftView built in createPresenter.
 * Instance must store the game id in the arguments before initView reads it. Pull-to-refresh,
 * load-more and a tap on the empty-results view all request a page through getGameGiftdata. The
 * shared mCurrentPage then decides whether the returned page replaces the adapter's rows or is
 * appended to them. Callbacks from the adapter show and hide the progress bar while a single gift
 * claim runs.
 */
package com.renledex.browser.newfram.module.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.widget.CircleProgressBar;

import java.util.List;

public class GameGiftFragment extends MvpFragment<GameGiftPresenter> {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page number of the latest request, starting at 1. The result callbacks read it to choose
     * replace (page 1) or append (later pages).
     */
    private int mCurrentPage = 1;
    private View comNoResultsView;
    String gid;
    GameGiftAdapter mGameGiftAdapter;
    protected CircleProgressBar circleProgressBar;

    public static GameGiftFragment Instance(String gameId) {
        GameGiftFragment fragment = new GameGiftFragment();
        Bundle args = new Bundle();
        args.putString("gameId", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_strategy_list_fragment, container, false);
        prepareView(view);
        // Bundle.getString returns null when the key holds an int, so a caller that stored the id
        // as an int still works here. For example, int 123 becomes "123". If the key is absent,
        // getInt gives 0 and gid becomes "0".
        gid = getArguments().getString("gameId");
        if (gid == null || gid.trim().isEmpty()) {
            gid = getArguments().getInt("gameId") + "";
        }
        // mvpView is the anonymous view from createPresenter, so this shows circleProgressBar. The
        // presenter's onCompleted hides it again.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameGiftdata(gid, mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // Pull-to-refresh works through onRefresh below, which resets to page 1.
        mPullToRefreshRecyclerView.setRefreshEnadble(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        final DividerItemDecoration divider = new DividerItemDecoration(
                mActivity,
                linearLayoutManager .getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(divider);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the adapter's rows instead of
                // adding to them.
                mCurrentPage = 1;
                mvpPresenter.getGameGiftdata(gid, mCurrentPage);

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
                // The page is raised before the request. getDataFail lowers it again, so a failed
                // page 3 falls back to 2 and the next load-more asks for page 3 again.
                mCurrentPage++;
                mvpPresenter.getGameGiftdata(gid, mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts the list in the same state that a non-empty page puts it in.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view reloads from the first page with the spinner showing.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameGiftdata(gid, mCurrentPage);
            }
        });

        mGameGiftAdapter = new GameGiftAdapter(mActivity);
        // These callbacks bracket a gift-claim request in the adapter. The progress bar is hidden
        // again on both success and error.
        mGameGiftAdapter.setOnCallBack(new GameGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String text) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String text) {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
        mPullToRefreshRecyclerView.setAdapter(mGameGiftAdapter);
    }

    @Override
    protected GameGiftPresenter createPresenter() {
        return new GameGiftPresenter(new GameGiftView() {


            @Override
            public void getGameGiftdata(List<GiftNewModel> newModels) {
                // Both indicators are completed because the request may have come from either
                // refresh or load-more.
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (newModels != null && !newModels.isEmpty()) {
                    if (mCurrentPage == 1) {
                        mGameGiftAdapter.setGiftNewModels(newModels);
                    } else {
                        mGameGiftAdapter.addData(newModels);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }

                // The empty view is decided from the adapter's total row count after the update,
                // not from this page alone.
                if (mGameGiftAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                }

            }


            @Override
            public void getDataFail(String msg) {
                // Rows already shown are kept on failure. The empty view appears only when nothing
                // is listed.
                if (mGameGiftAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }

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
