/*
 * Shows a pull-to-refresh list of game server openings for today and upcoming, with a header bar
 * pinned above the list that follows the section headers as the list scrolls. Loading always
 * starts with the today request; when its callback gets a non-null model it chains the upcoming
 * request, so the two lists arrive in that order. Pull-to-refresh, load-more and a tap on the
 * empty-results view each build a fresh presenter and repeat the same today request after 200 ms.
 * Every callback stops the refresh indicator (except the resource-id failure) and shows the empty
 * view only while the adapter holds no rows.
 */
package com.renledex.browser.newfram.module.game.service;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.GameServiceModel;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class GameServiceActivity extends MvpActivity<GameServicePresenter> {

    private PullToRefreshRecyclerView ptrrv;

    private ComNoRestultsView comNoResultsView;
    GameServiceNewAdapter mGameServiceAdapter;
    /**
     * Header bar pinned over the list; the scroll listener sets its text and shifts it vertically,
     * and the pull listener hides it during a pull.
     */
    TextView tvStickyHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_service_list_activity);
        // The views and the adapter must exist before the first request, because the presenter
        // callbacks write into ptrrv, mGameServiceAdapter and comNoResultsView.
        prepareView();
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameServiceTodayData();
    }

    private void prepareView() {

        initBackToolbar("开服");
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_No_Results_View);
        ptrrv = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        ptrrv.setSwipeEnable(true);


        // The divider follows the layout manager's orientation, so it is drawn between rows of the
        // vertical list.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        DividerItemDecoration decoration = new DividerItemDecoration(this, manager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));

        ptrrv.setLayoutManager(manager);
        ptrrv.getRecyclerView().addItemDecoration(decoration);

        ptrrv.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A new presenter replaces the current one before each reload, and the request
                // itself runs 200 ms later on the list's message queue.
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
                // A positive distance means the list is being pulled down, so the pinned header is
                // hidden until the distance is back to zero.
                if(distance > 0){
                    tvStickyHeaderView.setVisibility(View.GONE);
                }else{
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
                // Load-more reloads from the today request again, in the same way as
                // pull-to-refresh, rather than requesting a further page.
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
                        // Unlike pull-to-refresh, a retry from the empty view has no pull
                        // indicator, so it shows the loading progress itself.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGameServiceTodayData();
                    }
                }, 200);

            }
        });

        tvStickyHeaderView = (TextView)findViewById(R.id.title_text);

        mGameServiceAdapter = new GameServiceNewAdapter(this);
        ptrrv.setAdapter(mGameServiceAdapter);

        ptrrv.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Probes the row at the header's horizontal middle, 5 px below the list top, and
                // copies that row's content description into the pinned header.
                View stickyInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, 5);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    String tag = String.valueOf(stickyInfoView.getContentDescription());
                    tvStickyHeaderView.setText(tag);
                }

                // Probes the row just below the header's bottom edge; its tag is cast to int, so a
                // tagged row must carry an Integer position.
                View transInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth()/2, tvStickyHeaderView.getMeasuredHeight()+1);
                if(transInfoView != null && transInfoView.getTag() != null) {
                    int position = (int)transInfoView.getTag();
                    // Example: with a 40 px header and the row at position 2 whose top is 25,
                    // dealtY is -15, so the header is pushed up by 15 px as that row approaches.
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();
                    if(position == 2) {
                        if(transInfoView.getTop()>0){
                            tvStickyHeaderView.setTranslationY(dealtY);
                        }else{
                            // Once that row's top reaches 0 or less the header returns to its
                            // resting place, and it does so again when the row at position 3 is
                            // under it.
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    }else if(position == 3){
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }
        });
    }

    @Override
    protected GameServicePresenter createPresenter() {
        return new GameServicePresenter(new GameServiceView() {
            @Override
            public void getGameServiceSoonData(GameServiceModel model) {
                // The refresh indicator stops before the result is checked, so it also stops for a
                // null or failed model.
                ptrrv.setOnRefreshComplete();
                if(model!=null){
                    // Code 1 counts as success; any other code shows the server message, and the
                    // empty view appears only if no rows are left from earlier loads.
                    if(model.getCode() == 1){
                        mGameServiceAdapter.setSoonList(model.getData());
                        comNoResultsView.setVisibility(View.GONE);
                    }else{
                        toastShow(model.getMsg());
                        if (mGameServiceAdapter.getItemCount() == 0) {
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }

                }else{
                    if (mGameServiceAdapter.getItemCount() == 0) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getGameServiceTodayData(GameServiceModel model) {
                ptrrv.setOnRefreshComplete();
                if(model!=null){
                    if(model.getCode() == 1){
                        mGameServiceAdapter.setTodayList(model.getData());
                        comNoResultsView.setVisibility(View.GONE);
                    }else{
                        toastShow(model.getMsg());
                        if(mGameServiceAdapter.getItemCount()==0){
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                    }

                    // The upcoming request is chained here for every non-null today model, success
                    // or not; a null model ends the chain without fetching upcoming data.
                    mvpPresenter.getGameServiceSoonData();

                }else{
                    if(mGameServiceAdapter.getItemCount()==0){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void getDataFail(int strId) {
                // The resource-id variant only shows the message; it leaves the refresh indicator
                // and the empty view unchanged.
                toastShow(strId);

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                ptrrv.setOnRefreshComplete();

                if (mGameServiceAdapter.getItemCount() == 0) {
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
