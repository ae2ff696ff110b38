/*
 * Shows a hot-game list and a new-game list in one pull-to-refresh list, with the adapter's
 * current type (0 for hot, 1 for new) choosing which is displayed. Refresh first fills the adapter
 * from data saved in OptManager, then runs a chain of requests: game types, then the hot page,
 * then the new page. Each request is started from the previous one's callback, and each result is
 * saved back through OptManager. Load-more pages only the list currently shown, keeping a separate
 * page counter and can-load-more flag for each list. Switching tabs restores the footer state of
 * the chosen list through onFinishLoading.
 */
package com.renledex.browser.fragments;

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
import com.renledex.browser.adapter.MainBTGameTabSub2Adapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.BTClassifys;
import com.renledex.browser.request.BTGames;
import com.renledex.browser.request.IHttpCallback;

/**
 * 热门游戏列表、新游列表
 */
public class MainBTGameTabSub2Fragement extends BaseFragment {
    private MainBTGameTabSub2Adapter mAdapter;
    private PullToRefreshRecyclerView mRecyclerView;
    private ComNoRestultsView comNoResultsView;
    /**
     * One page size for both lists.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Type id sent with every getGames call here, for both refresh and load-more.
     */
    private final int ALL_TYPE_ID = 0;
    private int currentPageHot = 1;
    private int currentPageNew = 1;

    /**
     * Turned off when a hot load-more returns no items, reset by refresh, and read back when the
     * user switches to the hot tab.
     */
    private boolean canLoadMoreHot = true;
    private boolean canLoadMoreNew = true;

    /**
     * Type chosen before the adapter exists; prepareView passes it on, so a showNewGameList call
     * made earlier still takes effect.
     */
    private int currentType = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.box7724_main_tab_fragment_btgame_sub2, container, false);
        prepareView(inflate);
        return inflate;
    }

    private void prepareView(View inflateView) {
        mRecyclerView = (PullToRefreshRecyclerView) inflateView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_pullToRefreshRecyclerView);

        mRecyclerView.setSwipeEnable(true);// 开启下拉刷新

        mAdapter = new MainBTGameTabSub2Adapter(getActivity());
        mAdapter.setCurrentType(currentType);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setTabChangeCallback(new MainBTGameTabSub2Adapter.ITabChange() {
            @Override
            public void onTabChange(int position) {
                // Position 0 is hot and 1 is new; any other position leaves the footer as it is.
                if (position == 0) {
                    mRecyclerView.onFinishLoading(canLoadMoreHot, false);
                } else if (position == 1) {
                    mRecyclerView.onFinishLoading(canLoadMoreNew, false);
                }
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        //分割线
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(),
                mLayoutManager.getOrientation());
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider));

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The divider is drawn on the inner RecyclerView through the item decoration.
        mRecyclerView.getRecyclerView().addItemDecoration(mDividerItemDecoration);

        comNoResultsView = (ComNoRestultsView) inflateView.findViewById(R.id.box7724_main_tab_fragment_btgame_sub2_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the same full refresh chain as pull-to-refresh.
                refreshDatas();//点击重新加载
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
                refreshDatas();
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

        refreshDatas();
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
     * 设置当前显示新游列表。
     */
    public void showNewGameList() {
        // Can run before the view exists; mAdapter is then null, and currentType is applied when
        // prepareView creates the adapter.
        currentType = 1;
        if (mAdapter != null) mAdapter.showNewGameList();
    }

    /**
     * 刷新
     */
    private void refreshDatas() {
        // Resetting pages and flags makes the next load-more ask for page 2 of either list and
        // re-enables paging for both.
        currentPageHot = 1;
        currentPageNew = 1;
        canLoadMoreHot = true;
        canLoadMoreNew = true;

        // Saved data is shown at once, so the list is not empty while the network chain runs.
        mAdapter.setGameTypes(OptManager.getInstance().getGameTypes());
        mAdapter.setHotGame(OptManager.getInstance().getBTGameTabFragmentHotGame());
        mAdapter.setNewGame(OptManager.getInstance().getBTGameTabFragmentNewGame());
        mAdapter.setGames();

        // The hot request starts only inside this callback and the new request inside the hot one,
        // so a slow types reply delays both lists.
        RequestHelper.getInstance().getGameTypes(new IHttpCallback<BTClassifys>() {
            @Override
            public void onCallback(BTClassifys btClassifys) {
                OptManager.getInstance().saveGameTypes(btClassifys.getData());
                mAdapter.setGameTypes(btClassifys.getData());
                // An empty types list shows the server message, but it is still saved and replaces
                // the adapter's types.
                if (btClassifys.getData().size() == 0) {
                    showMessage(btClassifys.getMsg());
                }

                RequestHelper.getInstance().getGames(currentPageHot, PAGE_SIZE, ALL_TYPE_ID, "hot", new IHttpCallback<BTGames>() {
                    @Override
                    public void onCallback(BTGames btGames) {
                        if (btGames.getData().size() == 0) {
                            showMessage(btGames.getMsg());
                        }
                        // Passes false here and true in loadMoreDatas when saving through
                        // OptManager.
                        OptManager.getInstance().saveBTGameTabFragmentHotGame(btGames.getData(), false);
                        mAdapter.setHotGame(btGames.getData());
                        // The hot data is always stored in the adapter but only redrawn if hot is
                        // the list on screen.
                        if (mAdapter.getCurrentType() == 0) {
                            mAdapter.setGames();
                        }

                        RequestHelper.getInstance().getGames(currentPageNew, PAGE_SIZE, ALL_TYPE_ID, "new", new IHttpCallback<BTGames>() {
                            @Override
                            public void onCallback(BTGames btGames) {
                                if (btGames.getData().size() == 0) {
                                    showMessage(btGames.getMsg());
                                }
                                OptManager.getInstance().saveBTGameTabFragmentNewGame(btGames.getData(), false);
                                mAdapter.setNewGame(btGames.getData());
                                if (mAdapter.getCurrentType() == 1) {
                                    mAdapter.setGames();
                                }
                                // The refresh animation ends only in the third nested callback,
                                // after all three requests have replied.
                                mRecyclerView.setOnRefreshComplete();
                                mRecyclerView.onFinishLoading(true, false);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 加载
     */
    private void loadMoreDatas() {
        if (mAdapter.getCurrentType() == 0) {
            // The page advances before the request, e.g. 1 to 2 on the first load-more after a
            // refresh.
            currentPageHot++;
            RequestHelper.getInstance().getGames(currentPageHot, PAGE_SIZE, ALL_TYPE_ID, "hot", new IHttpCallback<BTGames>() {
                @Override
                public void onCallback(BTGames btGames) {
                    if (btGames.getData().size() == 0) {
                        // An empty page with code 1 gets the no-more message; any other code shows
                        // the server message.
                        if(btGames.getCode() == 1){
                            showMessage("没有更多了");
                        }else{
                            showMessage(btGames.getMsg());
                        }
                    }
                    OptManager.getInstance().saveBTGameTabFragmentHotGame(btGames.getData(), true);
                    mAdapter.addHotGames(btGames.getData());
                    if (mAdapter.getCurrentType() == 0) {
                        mAdapter.setGames();
                    }
                    // Only an empty page stops paging; e.g. a page of 4 items, below PAGE_SIZE,
                    // still leaves it on.
                    canLoadMoreHot = btGames.getData().size() > 0;
                    // The type is checked again because the user may have switched tabs while the
                    // request was pending; the footer is only changed for the list on screen.
                    if (mAdapter.getCurrentType() == 0) {
                        mRecyclerView.onFinishLoading(canLoadMoreHot, false);
                    }
                }
            });
        } else if (mAdapter.getCurrentType() == 1) {
            currentPageNew++;
            RequestHelper.getInstance().getGames(currentPageNew, PAGE_SIZE, ALL_TYPE_ID, "new", new IHttpCallback<BTGames>() {
                @Override
                public void onCallback(BTGames btGames) {
                    if (btGames.getData().size() == 0) {
                        if(btGames.getCode() == 1){
                            showMessage("没有更多了");
                        }else{
                            showMessage(btGames.getMsg());
                        }
                    }
                    OptManager.getInstance().saveBTGameTabFragmentNewGame(btGames.getData(), true);
                    mAdapter.addNewGames(btGames.getData());
                    if (mAdapter.getCurrentType() == 1) {
                        mAdapter.setGames();
                    }
                    // Stored even when the new list is not shown, so a later tab change restores
                    // the right footer state.
                    canLoadMoreNew = btGames.getData().size() > 0;
                    if (mAdapter.getCurrentType() == 1) {
                        mRecyclerView.onFinishLoading(canLoadMoreNew, false);
                    }
                }
            });
        }
    }
}
