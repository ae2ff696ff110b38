/*
 * Shows the current user's collected games in a pull-to-refresh list. It fetches them a page at a
 * time through H5GameFragmentPresenter and renders them with MyGameListAdapter. initView wires up
 * the list and asks for page 1. Pull-down, load-more and a tap on the empty-results view each
 * build a fresh presenter and request a page 200 ms later. mCurrentPage and mLoadingMore are
 * shared between those triggers and the view callbacks in createPresenter, so a reply either
 * replaces or extends the rows, and a failed load-more steps the page back. Confirmation dialogs
 * gate the single and batch uncollect requests, and their successful replies remove rows from the
 * adapter.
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
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.module.game.MyGameListAdapter;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class H5GameFragment extends MvpFragment<H5GameFragmentPresenter> {

    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    MyGameListAdapter mMyGameListAdapter;
    TextView menu_text;
    /**
     * Page last requested, starting at 1. Load-more raises it before sending, and getDataFail
     * lowers it again if that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is outstanding, so a failure knows to undo the page
     * increment; any list reply clears it.
     */
    private boolean mLoadingMore = false;
    private ComNoRestultsView comNoResultsView;

    public static  H5GameFragment newInstance(){
        H5GameFragment h5GameFragment = new H5GameFragment();

        return h5GameFragment;
    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.collect_game_gift_list_fragment,container,false);
        // prepareView must run before the first request, because the reply uses the list, adapter
        // and empty view it sets up; mvpPresenter must already exist at this point.
        prepareView(view);
        //获取数据
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyGameListData(mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mMyGameListAdapter = new MyGameListAdapter(mActivity);
        // A long-press on a row arrives here with the game id, name and adapter position, and it
        // only opens a confirmation; nothing is sent until the user confirms.
        mMyGameListAdapter.setCancelGame(new MyGameListAdapter.CancelGame() {
            @Override
            public void cancelGame(String gid,String gameName,  int position) {
                cancelGameDialog(gid, gameName, position);
            }
        });
        // Registered once per view here and released in onDestroyView.
        mMyGameListAdapter.registerReceiver();
        mPullToRefreshRecyclerView.setAdapter(mMyGameListAdapter);
        //设置允许下拉刷新
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // 设置设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);

        // 添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(
                mActivity,
                layoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(layoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(divider);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A new presenter replaces the old one before each request, so a late reply
                // reaching the previous presenter's view is dropped by the check at the top of
                // getMyGameListData.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-down always restarts from page 1 and clears mLoadingMore, so a
                        // failure of this request does not lower the page.
                        mCurrentPage = 1;
                        mLoadingMore = false;
                        mvpPresenter.getMyGameListData(mCurrentPage);
                    }
                }, 200);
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
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with page 2 shown, this asks for page 3 and marks a load-more;
                        // if it fails, getDataFail sets the page back to 2, so the next attempt
                        // asks for 3 again.
                        mCurrentPage++;
                        mLoadingMore = true;
                        mvpPresenter.getMyGameListData(mCurrentPage);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Load-more starts enabled, the same state that is set after a non-empty page arrives.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_No_Results_View);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty view: a fresh presenter, page 1 and the spinner shown.
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getMyGameListData(mCurrentPage);
                    }
                }, 200);

            }
        });
    }

    @Override
    protected H5GameFragmentPresenter createPresenter() {
        return new H5GameFragmentPresenter(new H5GameFragmentView() {
            @Override
            public void getMyGameListData(MainGameModel model) {
                // Each presenter is built with its own anonymous view, so only replies meant for
                // the current presenter get past here.
                if (mvpPresenter.mvpView != this) {
                    return;
                }
                // Any reply ends the load-more, so a later failure callback won't lower the page
                // on its account.
                mLoadingMore = false;
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    if (model.getCode() == 1) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // Page 1 is passed with true and later pages with false, so the
                            // adapter can tell a fresh load from a further page.
                            if (mCurrentPage == 1) {
                                mMyGameListAdapter.addData(model.getData(), true);
                            } else {
                                mMyGameListAdapter.addData(model.getData(), false);
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // A page with no rows ends load-more with false, unlike the true
                            // passed after a non-empty page.
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        }
                        // The empty view depends on all rows held, not on this page: an empty page
                        // 3 after 20 rows keeps it hidden.
                        if (mMyGameListAdapter.getItemCount() > 0) {
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A code other than 1 only shows the server message; the rows, the paging
                        // and the empty view stay as they were.
                        toastShow(model.getMsg());
                    }
                } else {
                    // A null reply is handled like an empty page.
                    if (mMyGameListAdapter != null) {
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void cancelcCollectGame(BaseModel model,int position) {
                // The row at the position captured at long-press is removed only when the code is
                // 1; the message is shown either way.
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        mMyGameListAdapter.removeData(position);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void cancelCollectionGames(BaseModel model) {
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    if (model.getCode() == 1) {
                        // On success the marked rows are removed and edit mode is left; on any
                        // other code only the message is shown.
                        mMyGameListAdapter.removeSeleteDelete();
                        menu_text.setText("编辑");
                        mMyGameListAdapter.setEdit(false);
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(String msg) {
                // A failed request hides the spinner and ends refresh and load-more, and a failed
                // load-more steps the page back. Rows already shown stay in place.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                if (mLoadingMore) {
                    mLoadingMore = false;
                    mCurrentPage--;
                }
                // The empty view appears only when no rows remain; otherwise the earlier rows stay
                // visible.
                if (mMyGameListAdapter.getItemCount() == 0) {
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

            // Failures reported by code alone are ignored by this view.
            @Override
            public void getDataFail(int code) {
            }
        });
    }

    /**
     * Batch uncollect. On confirm it sends whatever getSeleteDelete returns and waits for
     * cancelCollectionGames; on cancel it leaves edit mode.
     */
    public void cancelGamesDialog() {
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                if (mMyGameListAdapter != null) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.cancelCollectGames(mMyGameListAdapter.getSeleteDelete());
                } else if (mMyGameListAdapter != null) {
                    mMyGameListAdapter.setEdit(false);
                }
            }
            @Override
            public void cancelClick() {
                if (mMyGameListAdapter != null) {
                    mMyGameListAdapter.setEdit(false);
                }
            }
        }, "取消选中游戏的收藏?").showDialog();
    }

    /**
     * gid and position are captured so the reply can remove the same row; the game name only fills
     * the prompt.
     */
    private void cancelGameDialog(final String gid, String gameName, final int position) {
        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.cancelCollectGame(gid, position);
            }
            @Override
            public void cancelClick() {
            }
        }, "取消收藏" + gameName + "?").showDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册观察者
        mMyGameListAdapter.registerContentObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshData runs on every resume, the first one included.
        mMyGameListAdapter.refreshData();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMyGameListAdapter.unregisterContentObserver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMyGameListAdapter.unregisterReceiver();
    }
}
