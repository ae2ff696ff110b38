/*
 * Shows one ranking list, chosen by an integer type passed through newInstance, with
 * pull-to-refresh and paging. Each load goes through GameRankNewPresenter. Results come back to
 * the anonymous GameRankNewView built in createPresenter, which updates the spinner, the list and
 * an empty-state view. mCurrentPage is the shared state: refresh and retry reset it to 1, paging
 * increments it, and a failed page later than 1 steps it back. The response handler uses it to
 * decide between building a new adapter and appending. initView runs prepareView before the first
 * request because the callbacks use the widgets that prepareView finds.
 */
package com.renledex.browser.newfram.module.game.rank;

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
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameRankNewFragment
        extends MvpFragment<GameRankNewPresenter> {

    /**
     * Bundle key for the ranking type. The same int is sent in every request and handed to the
     * adapter to choose its header layout.
     */
    public static final String TYPE_KEY = "TYPE_KEY";
    GameRankNewAdapter mGameRankNewAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Number of the most recently requested page; page 1 means a fresh list.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;
    protected CircleProgressBar circleProgressBar;
    int type = 0;
    public static GameRankNewFragment newInstance(int type) {
        GameRankNewFragment fragment = new GameRankNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View initView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(
                R.layout.coin_get_fragment, container, false);
        prepareView(view);
        // Read before the first request; the listeners read the field each time they fire.
        type = getArguments().getInt(TYPE_KEY);
        mCurrentPage = 1;
        // Goes through the anonymous view to show circleProgressBar. Every response or failure
        // hides it again, and so does the presenter's onCompleted.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter
                .getGameRankNewData(type, mCurrentPage);

        return view;
    }


    private void prepareView(View view) {

        circleProgressBar
                = (CircleProgressBar) view
                .findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view
                .findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        final DividerItemDecoration divider
                = new DividerItemDecoration(
                mActivity, llm.getOrientation());
        divider.setDrawable(
                ContextCompat.getDrawable(mActivity,
                        R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(llm);
        mPullToRefreshRecyclerView.getRecyclerView()
                .addItemDecoration(divider);
        // Refresh resets to page 1, so the response builds a fresh adapter instead of appending.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(
                new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mCurrentPage = 1;
                        mvpPresenter.getGameRankNewData(
                                type, mCurrentPage);
                    }

                    @Override
                    public void onPullEnable(boolean enable) {

                    }

                    @Override
                    public void onPullDistance(
                            int distance) {

                    }

                });
        mPullToRefreshRecyclerView.setPagingableListener(
                new PullToRefreshRecyclerView
                        .PagingableListener() {
                    @Override
                    public void onLoadMoreItems() {
                        // The page number is advanced before the request; the failure callback
                        // steps it back.
                        mCurrentPage++;
                        mvpPresenter.getGameRankNewData(
                                type, mCurrentPage);

                    }
                });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Initial paging state. Later the response handler passes true after a non-empty page and
        // false after an empty page, a code other than 1, or a null response.
        mPullToRefreshRecyclerView.onFinishLoading(true,
                false);
        //加载失败
        comNoResultsView = (ComNoRestultsView) view
                .findViewById(R.id.com_no_results_view);
        // Tapping the empty or failed view retries from page 1 and shows the spinner.
        comNoResultsView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView
                                .showLoading();
                        mvpPresenter.getGameRankNewData(
                                type, mCurrentPage);
                    }
                });
    }


    @Override
    protected GameRankNewPresenter createPresenter() {
        return new GameRankNewPresenter(
                new GameRankNewView() {
                    @Override
                    public void getGameRankNewData(
                            MainGameModel nodeData) {
                        // Every response first closes the spinner and both the refresh and
                        // load-more indicators, whatever the outcome.
                        mvpPresenter.mvpView.hideLoading();
                        mPullToRefreshRecyclerView
                                .setOnRefreshComplete();
                        mPullToRefreshRecyclerView
                                .setOnLoadMoreComplete();
                        if (nodeData != null) {
                            // Code 1 counts as success; any other code shows the server's message
                            // as a toast.
                            if (nodeData.getCode() == 1) {
                                if (nodeData.getData() == null
                                        || nodeData.getData()
                                        .isEmpty()) {
                                    // An empty page stops paging and leaves any existing adapter
                                    // and rows in place.
                                    mPullToRefreshRecyclerView
                                            .onFinishLoading(
                                                    false,
                                                    false);
                                } else {
                                    // Page 1 (the first load or a refresh) always replaces the
                                    // adapter, so refreshed data does not pile onto old rows.
                                    // setType runs before setAdapter so that the header layout is
                                    // known when views are created.
                                    if (mGameRankNewAdapter
                                            == null
                                            || mCurrentPage
                                            == 1) {
                                        mGameRankNewAdapter
                                                = new GameRankNewAdapter(
                                                mActivity,
                                                nodeData.getData());
                                        mGameRankNewAdapter.setType(type);
                                        mPullToRefreshRecyclerView
                                                .setAdapter(
                                                        mGameRankNewAdapter);
                                    } else {
                                        mGameRankNewAdapter
                                                .addData(
                                                        nodeData.getData());
                                    }
                                    if (mCurrentPage == 1) { // 第一页自动启动加载第2页
                                        // After this step, page 2's response finds mCurrentPage
                                        // equal to 2 and takes the addData branch, so the two
                                        // pages are joined into one list.
                                        mCurrentPage++;
                                        mvpPresenter.getGameRankNewData(
                                                type,
                                                mCurrentPage);
                                    }
                                    mPullToRefreshRecyclerView
                                            .onFinishLoading(
                                                    true,
                                                    false);
                                }
                            } else {
                                toastShow(nodeData.getMsg());
                                mPullToRefreshRecyclerView
                                        .onFinishLoading(
                                                false,
                                                false);
                            }
                            // The empty view stays visible only while no adapter has ever been
                            // set. Once any page has shown rows, later empty or failed pages keep
                            // the list on screen.
                            if (mGameRankNewAdapter == null) {
                                comNoResultsView.setVisibility(
                                        View.VISIBLE);
                            } else {
                                comNoResultsView
                                        .setVisibility(View.GONE);
                            }
                        } else {
                            //请求失败
                            if (mGameRankNewAdapter != null) {
                                // With rows already shown, a null response only stops paging.
                                // Without rows, the empty view offers a retry.
                                mPullToRefreshRecyclerView
                                        .setOnLoadMoreComplete();
                                mPullToRefreshRecyclerView
                                        .onFinishLoading(
                                                false,
                                                false);
                            } else {
                                comNoResultsView
                                        .setVisibility(
                                                View.VISIBLE);
                            }
                        }
                    }

                    // 请求失败 错误码
                    @Override
                    public void getDataFail(int status) {

                    }

                    @Override
                    public void getDataFail(String msg) {
                        mvpPresenter.mvpView.hideLoading();
                        mPullToRefreshRecyclerView
                                .setOnRefreshComplete();
                        mPullToRefreshRecyclerView
                                .setOnLoadMoreComplete();
                        // Undoes the increment of a failed page, so the next load-more asks for
                        // the same page again. For example, if page 3 fails the value goes back to
                        // 2 and the next scroll requests 3. Page 1 stays 1.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        // The empty view appears only if nothing has loaded yet; otherwise the
                        // current rows stay.
                        if (mGameRankNewAdapter == null) {
                            comNoResultsView
                                    .setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void showLoading() {
                        // showLoading and hideLoading only toggle the circleProgressBar found in
                        // prepareView.
                        circleProgressBar
                                .setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void hideLoading() {
                        circleProgressBar
                                .setVisibility(View.GONE);
                    }
                });
    }
}
