/*
 * Builds the online-games tab: a pull-to-refresh list backed by MainGameAdapter, with each section
 * filled on its own when its request answers. getdata starts every request at once, three through
 * the presenter and the rest through RequestHelper callbacks, so sections can arrive in any order.
 * The first hot-games page fills both a ranking section and the plain rows, and its callback ends
 * the refresh spinner and re-arms paging. Scrolling near the end calls loadMoreHotGames, which
 * appends the next page. A pull refresh runs getdata again, which resets paging to page 1.
 */
package com.renledex.browser.newfram.module.main.game;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.model.MainBannerNewModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.SignStatusModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RH5NewgameRecommendGames;
import com.renledex.browser.request.RH5OnlineHeji;
import com.renledex.browser.request.RH5OnlineKoubeiGame;
import com.renledex.browser.request.RH5RecommendGames;
import com.renledex.browser.request.RMainHotGame;
import com.renledex.browser.request.ROnLineRecommendGames;
import com.renledex.browser.request.ROnlineRewanGames;
import com.renledex.browser.request.ROnlineVGameRecommend;

/**
 * Online-play tab (H5 games). Fills each MainGameAdapter section from its own request; the plain
 * game rows below the sections are the hot games, paged by scrolling.
 */
public class MainGameFragement extends MvpFragment<MainGamePresenter> {

    private PullToRefreshRecyclerView recyclerView;
    private MainGameAdapter adapter;
    /**
     * Last hot-games page requested. getdata resets it to 1, and loadMoreHotGames increments it
     * before each request.
     */
    private int hotCurrentPage = 1;
    /**
     * Page size for every paged request in this class; each first page asks for 10 items.
     */
    private final int pageSize = 10;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.main_game_fragment, container, false);
        init(view);
        getdata();
        return view;
    }

    private void init(View view) {
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        recyclerView.addDefaultFootDownView();
        recyclerView.setSwipeEnable(true);
        recyclerView.setLoadMoreCount(6);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The load is posted 300 ms later on a Handler bound to the calling thread's
                // looper, not run inside the listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHotGames();
                    }
                }, 300);
            }
        });
        recyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads every section and restarts hot-game paging from page 1.
                getdata();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        recyclerView.addDefaultHeaderView(R.color.theam_green);
        recyclerView.setHeaderViewBackgroundColor(R.color.theam_green);
        recyclerView.setHeadViewContainerColor(R.color.theam_green);

        adapter = new MainGameAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        // Registering here pairs with unregisterReceiver in onDestroyView. Each new view builds a
        // new adapter and registers again, so the two calls must stay paired.
        adapter.registerReceiver();
    }

    /**
     * Loads every section from its first page; pull-to-refresh calls this again.
     */
    private void getdata() {
        // These three results come back through the view built in createPresenter: banner turn
        // data, standalone games and the new-games ranking.
        mvpPresenter.getMainGameTurnData(1, pageSize);
        mvpPresenter.getGamesTandAloneData();
        mvpPresenter.getMainGameNewData(1, pageSize);
        // Each RequestHelper callback hands r.getData() straight to one adapter section.
        RequestHelper.getInstance().getOnLineRecommendGames(new IHttpCallback<ROnLineRecommendGames>() {
            @Override
            public void onCallback(ROnLineRecommendGames r) {
                adapter.setHeadRecommendGameData(r.getData());
            }
        });
        RequestHelper.getInstance().getH5RecommendGames(1, pageSize, new IHttpCallback<RH5RecommendGames>() {
            @Override
            public void onCallback(RH5RecommendGames r) {
                adapter.setJingpinRecommendList(r.getData());
            }
        });
        RequestHelper.getInstance().getH5NewgameRecommendGames(1, pageSize, new IHttpCallback<RH5NewgameRecommendGames>() {
            @Override
            public void onCallback(RH5NewgameRecommendGames r) {
                adapter.setNewgameRecommendList(r.getData());
            }
        });
        RequestHelper.getInstance().getH5OnlineKoubeiGames(new IHttpCallback<RH5OnlineKoubeiGame>() {
            @Override
            public void onCallback(RH5OnlineKoubeiGame r) {
                // The section title comes from OptManager, not from the response.
                adapter.setKoubeiGameList(OptManager.getInstance().getOnlineKoubeiTitle(), r.getData());
            }
        });
        RequestHelper.getInstance().getOnlineViGames(new IHttpCallback<ROnlineVGameRecommend>() {
            @Override
            public void onCallback(ROnlineVGameRecommend r) {
                adapter.setVGame(r.getData());
            }
        });
        RequestHelper.getInstance().getOnlineHeji(new IHttpCallback<RH5OnlineHeji>() {
            @Override
            public void onCallback(RH5OnlineHeji r) {
                adapter.setHejiData(r.getData());
            }
        });
        RequestHelper.getInstance().getOnlineRewanGames(1, pageSize, new IHttpCallback<ROnlineRewanGames>() {
            @Override
            public void onCallback(ROnlineRewanGames r) {
                adapter.setPhbReWanHotList(r.getData());
            }
        });
        // Reset before the request, so the first scroll-triggered load after a refresh asks for
        // page 2.
        hotCurrentPage = 1;
        RequestHelper.getInstance().getMainGameHotGames(hotCurrentPage, pageSize, new IHttpCallback<RMainHotGame>() {
            @Override
            public void onCallback(RMainHotGame r) {
                // The first hot page feeds both the ranking list and the plain game rows. This
                // callback also ends the pull refresh and calls onFinishLoading(true, false) to
                // allow further paging.
                adapter.setPhbHotList(r.getData());
                adapter.setGameList(r.getData());
                recyclerView.setOnRefreshComplete();
                recyclerView.onFinishLoading(true, false);
            }
        });
    }

    private void loadMoreHotGames() {
        // Incremented before the request: after the first page, successive scroll loads ask for
        // pages 2, 3 and so on.
        hotCurrentPage++;
        RequestHelper.getInstance().getMainGameHotGames(hotCurrentPage, pageSize, new IHttpCallback<RMainHotGame>() {
            @Override
            public void onCallback(RMainHotGame r) {
                // An unsuccessful or empty page ends paging. The toast reports that all items are
                // loaded, and onFinishLoading receives false for more data.
                if (r.isSuccess() && r.getData().size() != 0) {
                    adapter.addGameList(r.getData());
                    recyclerView.onFinishLoading(true, false);
                } else {
                    toastShow("加载完毕");
                    recyclerView.onFinishLoading(false, false);
                }
            }
        });
    }

    /**
     * MainActivity calls this right after committing the tab, before the view may exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        // adapter is null when onResume runs before initView, and the history refresh is skipped
        // then.
        if (adapter != null) {
            adapter.refreshHistoryData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where the view was never created, so there is no adapter to unregister.
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }

    @Override
    protected MainGamePresenter createPresenter() {
        // Only the three callbacks for presenter-requested sections update the adapter; the other
        // data callbacks are empty.
        return new MainGamePresenter(new MainGameView() {
            @Override
            public void getSignStatus(SignStatusModel model) {
            }

            @Override
            public void getMainGameTurnData(MainBannerModel listModel) {
                // Banner data is set only when both the model and its list are present.
                if (listModel != null && listModel.getData() != null) {
                    adapter.setTrunList(listModel.getData());
                }
            }

            @Override
            public void getMainGameNewBannerData(MainBannerNewModel model) {
            }

            @Override
            public void getGamesTandAloneData(GamesTandAloneModel model) {
                // The standalone-games model replaces its section and is followed by a full
                // notifyDataSetChanged.
                adapter.setGamesTandAloneModelData(model);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void getMainGameRecommendData(MainGameModel listModel) {
            }

            @Override
            public void getMainGameNewData(MainGameModel listModel) {
                // Fills the new-games ranking section from the presenter's first page.
                adapter.setPhbNewList(listModel.getData());
            }

            @Override
            public void getMainGameGuessData(MainGameModel listModel) {
            }

            @Override
            public void getRedDotData(RedDotModel listModel) {
            }

            @Override
            public void getRealNameInfo(RealNameInfoModel listModel) {
            }

            @Override
            public void updateAppPositionData(UpdateAppPositionModel model) {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
                // recyclerView may not exist yet when a presenter request finishes, so it is
                // checked before the pull spinner is ended.
                if (recyclerView != null) {
                    recyclerView.setOnRefreshComplete();
                }
            }

            @Override
            public void getDataFail(int code) {
            }

            @Override
            public void getDataFail(String msg) {
                // Failures that carry a message are toasted; the code-only variant does nothing.
                toastShow(msg);
            }
        });
    }
}
