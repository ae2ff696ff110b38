/*
 * Shows the gifts of one game, whose id arrives in the launching Intent under ID_KEY, in a
 * pull-to-refresh list that pages as the user scrolls. Each request goes through
 * GameGiftListPresenter with that id and mCurrentPage. The view built in createPresenter creates a
 * GameGiftAdapter on page 1 and appends later pages. Refresh and the empty-view tap reset the page
 * to 1. Load-more increments it, and a failed load-more decrements it again. No login is checked
 * here.
 */
package com.renledex.browser.newfram.module.gift;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.module.game.GameGiftAdapter;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

public class GameGiftListActivity extends MvpActivity<GameGiftListPresenter> {
    private ComNoRestultsView comNoResultsView;
    private PullToRefreshRecyclerView ptrrv;
    private int mCurrentPage = 1;
    GameGiftAdapter mGameGiftAdapter;
    /**
     * Extra key that CollectGameGiftAdapter uses when it starts this activity with a game id.
     */
    public static final String ID_KEY = "ID_KEY";
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_game_gift_list_activity);
        mCurrentPage = 1;
        prepareView();
        // The id is read once, after prepareView; if the extra is absent it stays null and is
        // still sent with every request.
        id = getIntent().getStringExtra(ID_KEY);
        // The first load always shows the blocking indicator, which hideLoading clears when the
        // presenter completes.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameGiftListData(id, mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("收藏游戏礼包");
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        ((DividerItemDecoration) itemDecoration).setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
        ptrrv.setLayoutManager(layoutManager);
        ptrrv.getRecyclerView().addItemDecoration(itemDecoration);
        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A new presenter, wired to a new view callback, is built for each refresh before
                // the request is sent.
                mvpPresenter = createPresenter();
                // After 200 ms on the list view's thread, the page is reset to 1 and the same game
                // id is requested again.
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getGameGiftListData( id, mCurrentPage);
                    }
                }, 200);
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {
            }
        });
        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request. For example, at page 2 this asks
                        // for page 3, and a failure sets it back to 2 in getDataFail, so the next
                        // load-more asks for page 3 again.
                        mCurrentPage++;
                        mvpPresenter.getGameGiftListData(id, mCurrentPage);
                    }
                }, 200);
            }
        });
        ptrrv.addDefaultFootDownView();
        // Starts with the same call and flags that a page with data uses, while an empty page uses
        // false for the first flag.
        ptrrv.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Retrying from the empty view shows the blocking indicator, which
                        // pull-to-refresh does not.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameGiftListData(id, mCurrentPage);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected GameGiftListPresenter createPresenter() {
        return new GameGiftListPresenter(new GameGiftListView() {
            @Override
            public void getGameGiftListData(List<GiftNewModel> models) {
                // Both refresh and load-more indicators are ended whichever action started the
                // request.
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                // A null or empty page stops further loading. The empty view appears only if no
                // page was ever loaded, so an empty later page keeps existing rows.
                if (models == null || models.isEmpty()) {
                    ptrrv.onFinishLoading(false, false);
                    if (mGameGiftAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Page 1, or a later page with no adapter yet, builds a fresh adapter and
                    // replaces the list. Other pages append to the existing adapter.
                    if (mCurrentPage == 1 || mGameGiftAdapter == null) {
                        mGameGiftAdapter = new GameGiftAdapter(getActivity());
                        // The adapter reports the start and end of its own per-gift actions. This
                        // activity shows the circle progress at the start and dismisses it on
                        // success or error.
                        mGameGiftAdapter.setOnCallBack(new GameGiftAdapter.IGiftRelateCallBack() {
                            @Override
                            public void onCallBackAfter(String title) {
                                dismissCircleProgress();
                            }

                            @Override
                            public void onCallBackBefore(String title) {
                                showCircleProgress();
                            }

                            @Override
                            public void onCallBackAfterError() {
                                dismissCircleProgress();
                            }
                        });
                        ptrrv.setAdapter(mGameGiftAdapter);
                        mGameGiftAdapter.setGiftNewModels(models);
                    } else {
                        mGameGiftAdapter.addData(models);
                    }

                    if (models.isEmpty()) {
                        ptrrv.onFinishLoading(false, false);
                    } else {
                        ptrrv.onFinishLoading(true, false);
                    }
                    // Any non-empty page hides the empty view, including one shown by an earlier
                    // failure.
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDataFail(int errorId) {
                // This overload only shows the message; the refresh indicators and page number are
                // left unchanged.
                toastShow(errorId);
            }

            @Override
            public void getDataFail(String error) {
                toastShow(error);
                // Rolls back the increment made by load-more, so the page number never drops below
                // 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                // The empty view is shown on failure only when nothing has been loaded yet.
                if (mGameGiftAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }
        });
    }
}
