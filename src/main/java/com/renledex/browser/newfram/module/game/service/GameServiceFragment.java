/*
 * Shows a pull-to-refresh list of game server openings, with today's entries first and upcoming
 * ones after, under a floating header whose title follows the scroll. A load starts when the view
 * is created, on pull-to-refresh, on load-more and on a tap of the empty-result view. Each of
 * these asks the presenter for today's data. When that answer arrives non-null, the view callback
 * chains the request for upcoming data. Both answers fill one shared adapter, and the empty-result
 * view appears only while the adapter has no rows.
 */
package com.renledex.browser.newfram.module.game.service;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GameServiceModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameServiceFragment extends MvpFragment<GameServicePresenter> {
    private PullToRefreshRecyclerView ptrrv;
    /**
     * Holds both the today and the upcoming rows. Its item count decides whether the empty-result
     * view is shown after a failed or empty answer.
     */
    GameServiceNewAdapter mGameServiceAdapter;
    private ComNoRestultsView comNoResultsView;
    /**
     * Floating header over the list. The scroll listener drives its text and vertical offset, and
     * it is hidden while the list is pulled down.
     */
    TextView tvStickyHeaderView;
    protected CircleProgressBar circleProgressBar;


    public static GameServiceFragment newInstance() {
        return new GameServiceFragment();

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.game_service_fragment, container, false);
        prepareView(rootView);
        mvpPresenter.mvpView.showLoading();
        // Starts the chain: the callback for today's answer triggers the upcoming request (see
        // getGameServiceTodayData in createPresenter).
        mvpPresenter.getGameServiceTodayData();

        return rootView;
    }


    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);

        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, manager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        ptrrv.setLayoutManager(manager);
        ptrrv.getRecyclerView().addItemDecoration(dividerItemDecoration);
        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh first swaps in a fresh presenter from createPresenter. The request
                // is then posted 200 ms later on the list's message queue.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.getGameServiceTodayData();
                    }
                }, 200);

            }

            @Override
            public void onPullDistance(int distance) {
                // Any positive pull distance hides the floating header. It comes back once the
                // distance drops to zero or below.
                if (distance > 0) {
                    tvStickyHeaderView.setVisibility(View.GONE);
                } else {
                    tvStickyHeaderView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });


        ptrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load-more repeats the refresh request: it fetches today's data again rather than
                // a next page, and the adapter setters replace whole lists.
                mvpPresenter = createPresenter();
                ptrrv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.getGameServiceTodayData();
                    }
                }, 200);

            }
        });

        ptrrv.addDefaultFootDownView();
        ptrrv.onFinishLoading(false, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the pull paths, a retry tap also calls showLoading before
                        // requesting.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameServiceTodayData();
                    }
                }, 200);
            }
        });
        // This is looked up after the listeners that use it are registered. They only fire on
        // later pull and scroll events, and by then the field is set.
        tvStickyHeaderView = (TextView) view.findViewById(R.id.title_text);
        mGameServiceAdapter = new GameServiceNewAdapter(mActivity);
        ptrrv.setAdapter(mGameServiceAdapter);


        ptrrv.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Probes the row under the header's horizontal middle, 5 px below the list top.
                // That row's content description, which the adapter sets to its section title,
                // becomes the header text.
                View stickyInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, 5);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    String title = String.valueOf(stickyInfoView.getContentDescription());
                    tvStickyHeaderView.setText(title);
                }

                // Probes the row just below the header's bottom edge. When that row starts the
                // upcoming section (HAS_STICKY_VIEW) and its top is still inside the header area,
                // the header shifts up by the overlap. For example, header height 40 and row top
                // 25 give dealtY = -15, a shift of 15 px up.
                View transInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    // The adapter sets every row tag as an int constant, so this unboxing cast
                    // holds for rows it binds.
                    int tag = (int) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();
                    if (tag == GameServiceNewAdapter.HAS_STICKY_VIEW) {
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            // Once that row's top reaches 0 or less, the header snaps back to its
                            // resting offset.
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (tag == GameServiceNewAdapter.NONE_STICKY_VIEW) {
                        // A plain row resets the offset. A row tagged FIRST_STICKY_VIEW matches
                        // neither branch and leaves the offset as it is.
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


    }

    @Override
    protected GameServicePresenter createPresenter() {
        // Each call builds a new view callback bound to this fragment's list, adapter and
        // empty-result view.
        return new GameServicePresenter(new GameServiceView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getGameServiceSoonData(GameServiceModel gameServiceModel) {
                // Ends the refresh indicator whether the answer succeeded or not.
                ptrrv.setOnRefreshComplete();
                if (gameServiceModel != null) {
                    // Code 1 counts as success. Any other code toasts the server message and shows
                    // the empty-result view only when no rows are loaded yet, so earlier rows stay
                    // visible.
                    if (gameServiceModel.getCode() == 1) {
                        mGameServiceAdapter.setSoonList(gameServiceModel.getData());
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        toastShow(gameServiceModel.getMsg());
                        if (mGameServiceAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (mGameServiceAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void getGameServiceTodayData(GameServiceModel gameServiceModel) {
                ptrrv.setOnRefreshComplete();
                if (gameServiceModel != null) {
                    if (gameServiceModel.getCode() == 1) {
                        mGameServiceAdapter.setTodayList(gameServiceModel.getData());
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        toastShow(gameServiceModel.getMsg());
                        if (mGameServiceAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Upcoming data is requested for any non-null answer, even one with a failing
                    // code. A null answer ends the chain here.
                    mvpPresenter.getGameServiceSoonData();
                } else {
                    if (mGameServiceAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void getDataFail(int errorCode) {
                // Only shows a toast. Unlike the String overload, it neither ends the refresh
                // indicator nor touches the empty-result view.
                toastShow(errorCode);

            }

            @Override
            public void getDataFail(String msg) {
                // The presenter calls this when either request fails, passing the server message.
                toastShow(msg);
                ptrrv.setOnRefreshComplete();
                if (mGameServiceAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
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
