/*
 * Shows the logged-in user's collected game gifts in a pull-to-refresh list that loads further
 * pages as the user scrolls. Every request goes through CollectGameGiftListPresenter with the
 * current user's uid and mCurrentPage. The anonymous view built in createPresenter receives each
 * page. It builds the adapter on page 1 and appends later pages. Refresh and the empty-view tap
 * reset the page to 1. Load-more increments it, and a failed load-more decrements it again.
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
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

public class CollectGameGiftListActivity extends MvpActivity<CollectGameGiftListPresenter> {

    private ComNoRestultsView comNoResultsView;
    private PullToRefreshRecyclerView ptrrv;
    /**
     * Page shared by all three triggers and the callbacks; it starts at 1, and the server is asked
     * for this page number.
     */
    private int mCurrentPage = 1;
    CollectGameGiftAdapter mCollectGameGiftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_game_gift_list_activity);
        mCurrentPage = 1;
        // Views must be set up before the first request, because the result callback uses ptrrv
        // and comNoResultsView.
        prepareView();
        LoginData loginData = UserInfo.getCurrentUser();
        // With no logged-in user no request is made, so the list stays empty and no loading
        // indicator appears.
        if (loginData != null) {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getCollectGameGiftListData(loginData.getUid(), mCurrentPage);
        }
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
                // The request runs 200 ms later on the list view's thread, and the page reset
                // happens inside that delayed task.
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        LoginData loginData = UserInfo.getCurrentUser();
                        if (loginData != null) {
                            mvpPresenter.getCollectGameGiftListData(loginData.getUid(), mCurrentPage);
                        }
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
                        LoginData loginData = UserInfo.getCurrentUser();
                        if (loginData != null) {
                            mvpPresenter.getCollectGameGiftListData(loginData.getUid(), mCurrentPage);
                        }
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
                        LoginData loginData = UserInfo.getCurrentUser();
                        if (loginData != null) {
                            // Unlike pull-to-refresh, retrying from the empty view shows the
                            // blocking loading indicator.
                            mvpPresenter.mvpView.showLoading();
                            mvpPresenter.getCollectGameGiftListData(loginData.getUid(), mCurrentPage);
                        }
                    }
                }, 200);
            }
        });
    }

    @Override
    protected CollectGameGiftListPresenter createPresenter() {
        return new CollectGameGiftListPresenter(new CollectGameGiftListView() {
            @Override
            public void getCollectGameGiftListData(List<GiftGameModel> models) {
                // Both refresh and load-more indicators are ended whichever action started the
                // request.
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                // A null or empty page stops further loading. The empty view appears only if no
                // page was ever loaded, so an empty later page leaves the loaded rows in place.
                if (models == null || models.isEmpty()) {
                    ptrrv.onFinishLoading(false, false);
                    if (mCollectGameGiftAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Page 1 replaces the whole list with a new adapter, and any other page
                    // appends to the existing one. The null check covers a later page arriving
                    // before any adapter exists.
                    if (mCurrentPage == 1 || mCollectGameGiftAdapter == null) {
                        mCollectGameGiftAdapter = new CollectGameGiftAdapter(getActivity());
                        ptrrv.setAdapter(mCollectGameGiftAdapter);
                        mCollectGameGiftAdapter.setGameModels(models);
                    } else {
                        mCollectGameGiftAdapter.addData(models);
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
                // left as they are.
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
                if (mCollectGameGiftAdapter == null) {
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
