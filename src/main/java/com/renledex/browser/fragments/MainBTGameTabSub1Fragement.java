/*
 * Builds a pull-to-refresh list whose single adapter shows several game sections, each filled by
 * its own request through RequestHelper. refreshDatas fires five requests at once and counts
 * loadOk down from LOAD_OK_FLAG. The callback that brings the count to zero ends the refresh
 * animation, calls onFinishLoading and closes the progress dialog, whatever order the replies
 * arrive in. The adapter calls back into the fragment to page the hot-recommend and HZYX sections
 * on their own, each with a page counter that every refresh resets to 1. Taps on the new-game
 * entry are passed on to the ICallback the host sets with setCallback.
 */
package com.renledex.browser.fragments;

import android.app.Activity;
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
import com.renledex.browser.R;
import com.renledex.browser.adapter.MainBTGameTabSub1Adapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RMainBTGamesTabSub1BZNewGames;
import com.renledex.browser.request.RMainBTGamesTabSub1HZYXGames;
import com.renledex.browser.request.RMainBTGamesTabSub1HotGameRecommend;
import com.renledex.browser.request.RMainBTGamesTabSub1JinpingGames;
import com.renledex.browser.request.RTopBTGames;

public class MainBTGameTabSub1Fragement extends BaseFragment {
    /**
     * Holds every section; it is created in prepareView, so initView must run before any refresh
     * or load-more touches it.
     */
    private MainBTGameTabSub1Adapter mAdapter;
    private PullToRefreshRecyclerView mRecyclerView;
    private ComNoRestultsView comNoResultsView;

    /**
     * Matches the number of requests refreshDatas starts (five); adding or removing a section
     * request means changing this too.
     */
    private final int LOAD_OK_FLAG = 5;
    /**
     * Countdown of refresh replies still outstanding; reset at the start of each refresh and
     * decremented once in each of the five callbacks.
     */
    private volatile int loadOk = LOAD_OK_FLAG;

    //热门推荐分页
    private int currentPage_hot = 1;
    /**
     * Requested page size for hot recommend, and also the last-page test: a load-more reply with
     * fewer items than this ends paging for that section.
     */
    private final int PAGE_SIZE_HOT = 5;

    //好评游戏分页
    private int currentPage_hzyx = 1;
    /**
     * Page size and last-page threshold for HZYX, e.g. a reply of 7 items is below 11 and is
     * treated as the final page.
     */
    private final int PAGE_SIZE_HZYX = 11;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // Not attached to the container here; the inflated view is returned to the caller, and
        // prepareView wires it up first.
        View inflate = inflater.inflate(R.layout.box7724_main_tab_fragment_btgame_sub1, container, false);
        prepareView(inflate);
        return inflate;
    }

    private void prepareView(View inflateView) {
        mRecyclerView = (PullToRefreshRecyclerView) inflateView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_pullToRefreshRecyclerView);

        mRecyclerView.setSwipeEnable(true);

        mAdapter = new MainBTGameTabSub1Adapter(getActivity());
        mAdapter.setActivity(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // The adapter gets the activity through this callback and hands navigation and per-section
        // paging back to the fragment.
        mAdapter.setCallback(new MainBTGameTabSub1Adapter.ICallback() {
            @Override
            public Activity getFActivity() {
                return getActivity();
            }

            @Override
            public void toNewGame() {
                // Does nothing until the host has called setCallback.
                if(callback != null) callback.toSub2NewGame();
            }

            @Override
            public void toLoadMoreForHotRecommend() {
                loadMoreHotRecommendDatas();
            }

            @Override
            public void toLoadMoreForHZYX() {
                loadMoreHZYXDatas();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        //分割线（未添加到列表）
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(),
                mLayoutManager.getOrientation());
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider));

        mRecyclerView.setLayoutManager(mLayoutManager);

        comNoResultsView = (ComNoRestultsView) inflateView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub1_no_results_view);
        // Tapping the empty-result view reruns a full refresh without the progress dialog.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(false);//点击重新加载
            }
        });

        // List-level scroll paging goes to loadMoreDatas; section paging goes through the adapter
        // callbacks above.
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

        mRecyclerView.setLoadMoreCount(9);

        mRecyclerView.addDefaultFootDownView();

        mRecyclerView.onFinishLoading(true, false);

        // The first load passes true so the progress dialog shows; pull-to-refresh and the retry
        // tap pass false.
        refreshDatas(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
     * 刷新
     */
    private synchronized void refreshDatas(boolean isMyProgress) {
        if(isMyProgress)  showMyProgressDialog();

        // Restarts the countdown at five, so replies from this round are counted from scratch.
        loadOk = LOAD_OK_FLAG;

        //头部(置顶)游戏 默认最多5个
        RequestHelper.getInstance().getMainBTGameTabSub1HeadGames(1, 5, new IHttpCallback<RTopBTGames>() {
            @Override
            public void onCallback(RTopBTGames rTopBTGames) {
                mAdapter.setHeadPagerDatas(rTopBTGames.getData());

                // e.g. after four replies loadOk is 1; the fifth brings it to 0 and runs the
                // completion block below, so only one callback ever closes the dialog.
                loadOk--;
                if (loadOk <= 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);

                    closeMyProgressDialog();
                }
            }
        });

        //精品游戏 默认最多8个
        RequestHelper.getInstance().getMainBTGameTabSub1JinpingGames(1, 8, new IHttpCallback<RMainBTGamesTabSub1JinpingGames>() {
            @Override
            public void onCallback(RMainBTGamesTabSub1JinpingGames rTopBTGames) {
                mAdapter.setJingpinDatas(rTopBTGames.getData());

                loadOk--;
                if (loadOk <= 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);

                    closeMyProgressDialog();
                }
            }
        });

        //热门推荐 默认最多5个
        currentPage_hot = 1;
        RequestHelper.getInstance().getMainBTGameTabSub1HotRecommend(currentPage_hot, PAGE_SIZE_HOT, new IHttpCallback<RMainBTGamesTabSub1HotGameRecommend>() {
            @Override
            public void onCallback(RMainBTGamesTabSub1HotGameRecommend rMainBTGamesTabSub1HotGameRecommend) {
                mAdapter.setHotRecommendDatas(rMainBTGamesTabSub1HotGameRecommend.getData());
                // Re-enables section paging in case an earlier load-more had marked the section as
                // finished.
                mAdapter.setHasMoreOfHotRecommendDatas(true);

                loadOk--;
                if (loadOk <= 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);

                    closeMyProgressDialog();
                }
            }
        });

        //币赚新游 默认最多10个
        RequestHelper.getInstance().getMainBTGameTabSub1BZNewGames(1, 10, new IHttpCallback<RMainBTGamesTabSub1BZNewGames>() {
            @Override
            public void onCallback(RMainBTGamesTabSub1BZNewGames rTopBTGames) {
                mAdapter.setBZNewGamesDatas(rTopBTGames.getData());

                loadOk--;
                if (loadOk <= 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);

                    closeMyProgressDialog();
                }
            }
        });

        //好评游戏 默认最多11个
        currentPage_hzyx = 1;
        RequestHelper.getInstance().getMainBTGameTabSub1HZYXGames(currentPage_hzyx, PAGE_SIZE_HZYX, new IHttpCallback<RMainBTGamesTabSub1HZYXGames>() {
            @Override
            public void onCallback(RMainBTGamesTabSub1HZYXGames rMainBTGamesTabSub1HZYXGames) {
                mAdapter.setHZYXDatas(rMainBTGamesTabSub1HZYXGames.getData());
                // Re-enables HZYX paging after a refresh, undoing any earlier end-of-list state.
                mAdapter.setHasMoreOfHZYXGamesData(true);

                loadOk--;
                if (loadOk <= 0) {
                    mRecyclerView.setOnRefreshComplete();
                    mRecyclerView.onFinishLoading(true, false);

                    closeMyProgressDialog();
                }
            }
        });
    }

    /**
     * 分页
     */
    private void loadMoreDatas() {
    }

    /**
     * 加载更多热门推荐
     */
    private void loadMoreHotRecommendDatas() {
        // Each section load-more shows the progress dialog, and its callback always closes it,
        // whether the request succeeded or not.
        showMyProgressDialog();

        // The page number advances before the request, e.g. from 1 to 2 on the first load-more
        // after a refresh.
        currentPage_hot++;
        RequestHelper.getInstance().getMainBTGameTabSub1HotRecommend(currentPage_hot, PAGE_SIZE_HOT, new IHttpCallback<RMainBTGamesTabSub1HotGameRecommend>() {
            @Override
            public void onCallback(RMainBTGamesTabSub1HotGameRecommend rMainBTGamesTabSub1HotGameRecommend) {
                // The returned items are appended before isSuccess is checked.
                mAdapter.addHotRecommendDatas(rMainBTGamesTabSub1HotGameRecommend.getData());
                if (rMainBTGamesTabSub1HotGameRecommend.isSuccess()) {
                    //最后一页
                    if(rMainBTGamesTabSub1HotGameRecommend.getData().size() < PAGE_SIZE_HOT){
                        showMessage("没有更多了");

                        mAdapter.setHasMoreOfHotRecommendDatas(false);
                    }
                } else {
                    // On failure the server message is shown and the section's has-more flag is
                    // left as it was.
                    showMessage(rMainBTGamesTabSub1HotGameRecommend.getMsg());
                }

                closeMyProgressDialog();
            }
        });
    }

    /**
     * 加载更多好评游戏
     */
    private void loadMoreHZYXDatas() {
        showMyProgressDialog();

        // Advances the HZYX page number before asking, e.g. 1 to 2 on the first load-more after a
        // refresh.
        currentPage_hzyx++;
        RequestHelper.getInstance().getMainBTGameTabSub1HZYXGames(currentPage_hzyx, PAGE_SIZE_HZYX, new IHttpCallback<RMainBTGamesTabSub1HZYXGames>() {
            @Override
            public void onCallback(RMainBTGamesTabSub1HZYXGames rMainBTGamesTabSub1HZYXGames) {
                mAdapter.addHZYXDatas(rMainBTGamesTabSub1HZYXGames.getData());
                if (rMainBTGamesTabSub1HZYXGames.isSuccess()) {
                    //最后一页
                    if(rMainBTGamesTabSub1HZYXGames.getData().size() < PAGE_SIZE_HZYX){
                        showMessage("没有更多了");

                        mAdapter.setHasMoreOfHZYXGamesData(false);
                    }
                } else {
                    showMessage(rMainBTGamesTabSub1HZYXGames.getMsg());
                }

                closeMyProgressDialog();
            }
        });
    }

    //----------------------------------------------------------

    private ICallback callback;
    /**
     * Set by the host; until then new-game taps are ignored.
     */
    public void setCallback(ICallback callback) {
        this.callback = callback;
    }
    /**
     * Implemented by the host to switch to the new-game list.
     */
    public interface ICallback{
        void toSub2NewGame();
    }
}
