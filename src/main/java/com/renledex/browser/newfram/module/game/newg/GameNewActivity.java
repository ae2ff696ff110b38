/*
 * Lists new games in a pull-to-refresh, pageable RecyclerView, with a separate "soon" list passed
 * to the same adapter. onCreate, pull-to-refresh and a tap on the no-results view each reset
 * mCurrentPage to 1 and request both lists; load-more raises the page and requests only the main
 * list. The presenter replies through the anonymous GameNewView built in createPresenter. That
 * view fills the adapter, ends the refresh and load-more indicators, and on most failures steps
 * mCurrentPage back so the same page is requested again. Most responses that leave the adapter
 * with no items show the no-results view.
 */
package com.renledex.browser.newfram.module.game.newg;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameNewActivity extends MvpActivity<GameNewPresenter> {


    GameNewAdapter mGameNewAdapter;
    private PullToRefreshRecyclerView ptrrv;
    private ComNoRestultsView comNoResultsView;

    /**
     * The 1-based page of the main list last requested. Every path that rolls it back stops at 1.
     */
    private int mCurrentPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list_activity);
        mCurrentPage = 1;
        prepareView();

        // Only the initial load and the retry tap show the loading indicator. Pull-to-refresh
        // relies on the swipe's own indicator.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameNewSoonData();
        mvpPresenter.getGameNewData(mCurrentPage);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void prepareView() {
        initBackToolbar("新游");
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true); // 设置支持下拉刷新
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation());
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.line_divider);
        dividerItemDecoration.setDrawable(divider);
        ptrrv.setLayoutManager(linearLayoutManager);
        ptrrv.getRecyclerView().addItemDecoration(dividerItemDecoration);

        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onRefresh() {
                // A fresh presenter replaces the current one. A page reply still arriving from the
                // old presenter then fails the mvpView check in getGameNewData and is dropped.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getGameNewSoonData();
                        mvpPresenter.getGameNewData(mCurrentPage);

                    }
                }, 200);

            }
        });

        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request, and failure callbacks lower it
                        // again. For example, if page 3 fails it drops back to 2, so the next
                        // load-more requests 3 again.
                        mCurrentPage += 1;
                        mvpPresenter.getGameNewData(mCurrentPage);

                    }
                }, 200);

            }
        });
        ptrrv.addDefaultFootDownView(); // 添加默认足部
        ptrrv.onFinishLoading(true, false); // 设置上拉刷新完成,并是否还有下一页

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry path for the empty state. It works like a refresh but also shows the
                // loading indicator.
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameNewSoonData();
                        mvpPresenter.getGameNewData(mCurrentPage);
                    }
                }, 200);

            }
        });

        mGameNewAdapter = new GameNewAdapter(this);
        ptrrv.setAdapter(mGameNewAdapter);
    }


    @Override
    protected GameNewPresenter createPresenter() {
        return new GameNewPresenter(new GameNewView() {

            @Override
            public void getGameNewData(MainGameModel gameNewModel) {
                // Results from a presenter that has since been replaced are ignored.
                if (mvpPresenter.mvpView != this) {
                    return;
                }
                // Both indicators are ended before any branch runs, whether refresh or load-more
                // started the request.
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                if (gameNewModel != null) {
                    if (gameNewModel.getCode() == 1) {
                        if (gameNewModel.getData() != null && !gameNewModel.getData().isEmpty()) {
                            // Page 1 goes through addData with true and later pages through the
                            // one-argument addData, so a refresh and a load-more reach the adapter
                            // differently.
                            if (mCurrentPage == 1) {
                                mGameNewAdapter.addData(gameNewModel.getData(), true);
                            } else {
                                mGameNewAdapter.addData(gameNewModel.getData());
                            }
                            comNoResultsView.setVisibility(View.GONE);
                            ptrrv.onFinishLoading(true, false);
                        } else {
                            // For an empty page the first onFinishLoading argument becomes false,
                            // where a non-empty page passes true. The no-results view appears only
                            // if the adapter holds nothing.
                            if (mGameNewAdapter.getItemCount() == 0) {
                                comNoResultsView.setVisibility(View.VISIBLE);
                            }
                            ptrrv.onFinishLoading(false, false);
                        }

                    } else {
                        toastShow(gameNewModel.getMsg());
                        // This undoes the load-more increment. Page 1 is never lowered, so a
                        // failed refresh stays at 1.
                        if (mCurrentPage > 1) {
                            mCurrentPage -= 1;
                        }
                        if (mGameNewAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null model is handled like a failure code, but without a toast.
                    if (mCurrentPage > 1) {
                        mCurrentPage -= 1;
                    }
                    if (mGameNewAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getGameNewSoonData(GameNewModel gameNewModel) {
                if (gameNewModel != null) {
                    if (gameNewModel.getCode() == 1) {
                        mGameNewAdapter.setSoonList(gameNewModel.getData());
                        if (mGameNewAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else {
                            comNoResultsView.setVisibility(View.GONE);
                        }
                    } else {
                        toastShow(gameNewModel.getMsg());
                        if (mGameNewAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mGameNewAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(int code) {
                toastShow(code);
            }

            @Override
            public void getDataFail(String code) {
                toastShow(code);
                if (mCurrentPage > 1) {
                    mCurrentPage -= 1;
                }
                ptrrv.setOnRefreshComplete();
                ptrrv.setOnLoadMoreComplete();
                if (mGameNewAdapter.getItemCount() == 0) {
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
