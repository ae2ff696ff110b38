/*
 * Shows the signed-in user's collected mobile games as a paged, pull-to-refresh list. The user can
 * remove games from the collection one at a time or in a batch. The fragment owns the view
 * callbacks handed to MobileGameFragmentPresenter, which sends the network calls and reports back
 * through them, while MobileGameListAdapter holds the rows and their selection flags. Pages are
 * requested ten at a time, and mCurrentPage and mLoadingMore are shared between the request
 * triggers and the response handlers so a failed load-more can roll the page back. Each refresh,
 * load-more or retry builds a new presenter before sending its request.
 */
package com.renledex.browser.newfram.module.game.college;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GameRecommendBean;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class MobileGameFragment extends MvpFragment<MobileGameFragmentPresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";
    
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Null until the first non-empty page arrives; the null checks below use it to choose between
     * showing the empty view and just ending the loading states.
     */
    MobileGameListAdapter mMobileGameListAdapter;

    /**
     * One-based number of the page most recently requested; load-more bumps it before sending, so
     * it already holds the new page when the response arrives.
     */
    private int mCurrentPage = 1;
    /**
     * True only between a load-more request and its response, so a failure knows to step
     * mCurrentPage back.
     */
    private boolean mLoadingMore = false;

    private ComNoRestultsView comNoResultsView;
    TextView menu_text;
    protected CircleProgressBar circleProgressBar;

    public static MobileGameFragment newInstance() {
        MobileGameFragment fragment = new MobileGameFragment();
        return fragment;
    }

    @Override
    protected MobileGameFragmentPresenter createPresenter() {
        // A fresh anonymous view is built on every call, and refresh, load-more and retry all call
        // this again, so each presenter gets its own callback object.
        return new MobileGameFragmentPresenter(new MobileGameFragmentView() {
            @Override
            public void getMyGameListData(GameRecommendBean bean) {
                // Replies that come through a callback that is no longer the current presenter's
                // view are dropped, so a reply meant for a replaced presenter cannot touch the
                // list or the paging state.
                if (mvpPresenter.mvpView != this) {
                    return;
                }
                mLoadingMore = false;
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        if (bean.getData() != null && !bean.getData().isEmpty()) {
                            // Only a later page is appended; page 1 always builds and sets a new
                            // adapter, so a refresh replaces the old rows instead of adding to
                            // them.
                            if (mMobileGameListAdapter != null && mCurrentPage != 1) {
                                mMobileGameListAdapter.addData(bean.getData());
                            } else {
                                mMobileGameListAdapter = new MobileGameListAdapter(mActivity, bean.getData());
                                mMobileGameListAdapter.setmCancelGame(new MobileGameListAdapter.CancelGame() {
                                    @Override
                                    public void cancelGame(String gameId, String gameName, int position) {
                                        cancelGameDialog(gameId, gameName, position);
                                    }
                                });
                                mPullToRefreshRecyclerView.setAdapter(mMobileGameListAdapter);
                            }
                            // True here, as in the setup in prepareView, lets paging continue; the
                            // empty-page branch below passes false instead.
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        }
                        // The empty view stays only when no page has ever produced rows, for
                        // example when the first page comes back with an empty list.
                        if (mMobileGameListAdapter != null) {
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-success code only shows the server message; the refresh and
                        // loading indicators were already stopped above.
                        toastShow(bean.getMsg());
                    }
                } else {
                    if (mMobileGameListAdapter != null) {
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void cancelcCollectGame(GetColletModel model, int position) {
                // The row is removed only on code 1, but the server message is shown for any
                // non-null reply.
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        mMobileGameListAdapter.removeData(position);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void cancelCollectionGames(GetColletModel model) {
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // On success the selected rows are dropped, the menu label goes back to
                        // "编辑" and edit mode ends, which also clears any remaining selections.
                        mMobileGameListAdapter.removeSeleteDelete();
                        menu_text.setText("编辑");
                        mMobileGameListAdapter.setEdit(false);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int  code) {

            }

            @Override
            public void getDataFail(String message) {
                // This failure path is shared by list loads and both removal requests and stops
                // every indicator. For a failed load-more it undoes the page bump: a failed
                // request for page 3 sets mCurrentPage back to 2, so the next load-more asks for
                // page 3 again.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                if (mLoadingMore) {
                    mLoadingMore = false;
                    mCurrentPage--;
                }
                if (mMobileGameListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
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
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.collect_mobile_game_fragment, container, false);
        // prepareView must run first, because the spinner and list fields it assigns are used by
        // the loading and response callbacks.
        prepareView(view);
        mCurrentPage = 1;
        // The request asks for sort 1, page 1 and 10 items. The spinner is hidden again by the
        // response handler or by the presenter's completion callback.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyGameListData(1, mCurrentPage, 10);
        return view;
    }


    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, linearLayoutManager.getOrientation());

        itemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);


        //加入下拉刷新的操作
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A new presenter is made before each request, so the check in getMyGameListData
                // ignores any reply to an earlier one.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging state is reset inside the delayed task, just before the request,
                        // so page 1 is what gets sent even if a load-more was pending.
                        mCurrentPage = 1;
                        mLoadingMore = false;
                        mvpPresenter.getMyGameListData(1, mCurrentPage, 10);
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

        //加入加载更多的操作
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is incremented before the request and mLoadingMore is set, so
                        // that getDataFail can step the page back.
                        mCurrentPage++;
                        mLoadingMore = true;
                        mvpPresenter.getMyGameListData(1, mCurrentPage, 10);
                    }
                }, 200);
            }
        });

        //设置默认加入没有更多的View，这样不会加载更多的时候，显示一个默认的View
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        //设置完成后继续加载
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        // The empty-results view doubles as a retry button that reloads page 1 with the spinner
        // shown.
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getMyGameListData(1, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
    }

    /**
     * Confirming a batch removal sends the selected game ids as one comma-separated string, and
     * with no adapter loaded confirming does nothing. Cancelling leaves edit mode and clears all
     * selections.
     */
    public void cancelGamesDialog() {
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if (mMobileGameListAdapter != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.cancelCollectGames(mMobileGameListAdapter.getSeleteDelete());
                } else {
                    if (mMobileGameListAdapter != null) {
                        mMobileGameListAdapter.setEdit(false);
                    }
                }
            }

            @Override
            public void cancelClick() {
                if (mMobileGameListAdapter != null) {
                    mMobileGameListAdapter.setEdit(false);
                }
            }
        }, "取消选中游戏的收藏?").showDialog();
    }

    /**
     * This is reached from a row's long-press. gameId is the game id turned into a string by the
     * adapter and must parse as an int, or Integer.parseInt throws NumberFormatException before
     * any request is sent.
     */
    private void cancelGameDialog(String gameId,  String gameName,  int position) {
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.cancelCollectGame(Integer.parseInt(gameId), position);
            }

            @Override
            public void cancelClick() {
            }
        }, "取消收藏" + gameName + "?").showDialog();
    }
}
