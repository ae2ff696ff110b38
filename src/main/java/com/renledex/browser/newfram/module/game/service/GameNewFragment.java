/*
 * Displays a paged list of new games together with an upcoming-games list in a pull-to-refresh
 * RecyclerView2, filled through a GameNewPresenter. The first load, pull-to-refresh and a tap on
 * the empty-results view all request the upcoming list and page 1, while load-more asks for the
 * next page. Each of these actions first replaces mvpPresenter with a fresh presenter and then
 * sends its requests after 200 ms. The view callbacks compare themselves with mvpPresenter.mvpView
 * to tell current results from old ones. mCurrentPage is shared by the listeners and the
 * callbacks.
 */
package com.renledex.browser.newfram.module.game.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.RecyclerView2;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.module.game.newg.GameNewAdapter;
import com.renledex.browser.newfram.module.game.newg.GameNewPresenter;
import com.renledex.browser.newfram.module.game.newg.GameNewView;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameNewFragment extends MvpFragment<GameNewPresenter> {
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    private RecyclerView2 recyclerView;
    /**
     * Holds the list page last requested. Refresh and retry reset it to 1, load-more raises it by
     * one, and a failed request for a later page lowers it again.
     */
    private int mCurrentPage = 1;
    GameNewAdapter mGameNewAdapter;

    public static GameNewFragment newInstance() {
        return new GameNewFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // The page is reset and the views are wired in prepareView before any request goes out,
        // because the callbacks use recyclerView, the adapter and the empty view.
        View view = inflater.inflate(R.layout.game_new_list_fragment, container, false);
        mCurrentPage = 1;
        prepareView(view);
        // The loading indicator is shown through the presenter's view, whose showLoading makes
        // circleProgressBar visible.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameNewSoonData();
        mvpPresenter.getGameNewData(mCurrentPage);

        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_No_Results_View);
        recyclerView = (RecyclerView2) view.findViewById(R.id.box7724_fragment_new_game_recyclerView);
        recyclerView.addDefaultItemDecoration();
        recyclerView.addDefaultFootDownView();
        recyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Replacing the presenter before the delayed requests makes the view of the old
                // presenter stale. Any answer still pending from it is then dropped by the check
                // in getGameNewData.
                mvpPresenter = createPresenter();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is reset inside the delayed task, so it changes only when the
                        // requests are sent, 200 ms after the pull.
                        mCurrentPage = 1;
                        mvpPresenter.getGameNewSoonData();
                        mvpPresenter.getGameNewData(mCurrentPage);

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
        recyclerView.setPagingableListener(new RecyclerView2.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raises the page only when the request is sent. If it fails,
                        // getDataFail(String) moves it back one step.
                        mCurrentPage = mCurrentPage + 1;
                        mvpPresenter.getGameNewData(mCurrentPage);
                    }
                }, 200);
            }
        });

        // Paging starts enabled. The callbacks pass true whenever more pages may follow and false
        // only once a later page comes back successful but empty.
        recyclerView.onFinishLoading(true);
        // Tapping the empty-results view retries exactly like the first load, including showing
        // the loading indicator again.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        mGameNewAdapter =  new GameNewAdapter(mActivity);
        recyclerView.setAdapter(mGameNewAdapter);
    }



    @Override
    protected GameNewPresenter createPresenter() {
        return new GameNewPresenter(new GameNewView() {

            @Override
            public void getGameNewData(MainGameModel model) {
                // Results from a presenter that has since been replaced are ignored.
                if (mvpPresenter.mvpView != this) {
                    return;
                }
                // Page 1 ends any pull-to-refresh and passes true to the adapter's two-argument
                // addData. Later pages use the one-argument addData.
                if (mCurrentPage == 1) {
                    recyclerView.setOnRefreshComplete();
                    if (model != null && model.getData() != null && model.getData().size() != 0) {
                        mGameNewAdapter.addData(model.getData(), true);
                    } else {
                        if (model == null) {
                            toastShow("model is null");
                        } else {
                            toastShow(model.getMsg());
                        }
                    }
                    recyclerView.onFinishLoading(true);
                } else {
                    if (model != null && model.getData() != null && model.getData().size() != 0) {
                        mGameNewAdapter.addData(model.getData());
                        recyclerView.onFinishLoading(true);
                    } else {
                        if (model == null) {
                            toastShow("model is null");
                            recyclerView.onFinishLoading(true);
                        } else {
                            // A later page that answers with code 1 and a non-null but empty list
                            // marks the end. onFinishLoading(false) then stops further load-more
                            // calls and the user sees a "no more" toast. Any other empty answer
                            // keeps paging on and shows the server's message.
                            if (model.getCode() == 1 && model.getData() != null) {
                                recyclerView.onFinishLoading(false);
                                toastShow("没有更多了");
                            } else {
                                recyclerView.onFinishLoading(true);
                                toastShow(model.getMsg());
                            }
                        }
                    }
                }
                // Whether the empty-results view shows depends on the adapter count after each
                // list result, whether it succeeded or not.
                if (mGameNewAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else
                    comNoResultsView.setVisibility(View.GONE);
            }

            @Override
            public void getGameNewSoonData(GameNewModel model) {
                // Upcoming-game results skip the old-presenter check that getGameNewData uses.
                // Only code 1 updates the adapter's upcoming list.
                if (model != null) {
                    if (model.getCode() == 1) {
                        mGameNewAdapter.setSoonList(model.getData());
                        if (mGameNewAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        } else
                            comNoResultsView.setVisibility(View.GONE);
                    } else {
                        // On an error code the empty-results view is only shown when the adapter
                        // is empty and is never hidden here.
                        toastShow(model.getMsg());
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
            public void getDataFail(int errorCode) {
                // A numeric failure only shows a toast. It leaves the refresh state, paging state
                // and page number unchanged.
                toastShow(errorCode);
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                recyclerView.setOnRefreshComplete();
                // Rolls back a failed later page so the next load-more asks for the same page
                // again. For example, at page 3 load-more asks for page 4, the failure brings it
                // back to 3, and the next attempt asks for 4 again. This happens only for the
                // current presenter's view.
                if (mvpPresenter.mvpView == this && mCurrentPage > 1) {
                    mCurrentPage = mCurrentPage - 1;
                    recyclerView.onFinishLoading(true);
                }
                if (mGameNewAdapter.getItemCount() == 0) {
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
}
