/*
 * Builds the mobile-game gift screen: a pull-to-refresh list whose adapter receives a banner
 * block, a luxury block and a paged gift list, each from its own presenter request. The initial
 * load, pull-to-refresh and the retry view all issue the same three requests. Load-more asks only
 * for the next gift page. The presenter's view callbacks, defined in createPresenter, write the
 * results into the shared adapter and use mCurrentPage to choose between replacing and appending.
 * A toolbar menu item opens the game search screen.
 */
package com.renledex.browser.newfram.module.main.mobilegame;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.GiftListModel;
import com.renledex.browser.newfram.module.download.Gift.GiftModel;
import com.renledex.browser.newfram.module.download.searchmobilegame.SearchMobileGameActivity;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

/**
 * 首页-》礼包页面
 */
public class MainMobileGiftFragment extends MvpFragment<MainGiftPresenter> {

    /**
     * Gift-list page counter shared by the request code and the getGiftData and getDataFail
     * callbacks. It is reset to 1 for a fresh load, raised by load-more and lowered by one on
     * failure while above 1.
     */
    private int mCurrentPage = 1;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Built in prepareView, which runs before any request is sent, so the presenter callbacks can
     * use it without a null check.
     */
    MainMobileGiftAdapter mMainGiftAdapter;
    private ComNoRestultsView comNoResultsView;

    /**
     * Loading spinner shown and hidden by both the presenter view callbacks and the adapter's own
     * callbacks.
     */
    protected CircleProgressBar circleProgressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called and the search item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.main_gift_fragment, container, false);

        // Must run before the requests below, because their callbacks touch the list, the adapter
        // and the no-results view that it creates.
        prepareView(view);
        mCurrentPage = 1;
        // Shows the spinner through the presenter's view, which is the anonymous MainGiftView from
        // createPresenter.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMainGiftBannerDataNew(1, 1, 10);
        mvpPresenter.getMainGiftLuxuryData(2, 1, 10);
        mvpPresenter.getGiftData(1, mCurrentPage, 10);

        return view;

    }

    private void prepareView(View view) {
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });

        Toolbar toolbar = initToolBar(view, "手游福利");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);


        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        // The divider takes the layout manager's orientation, so one line is drawn between rows of
        // the vertical list.
        DividerItemDecoration decoration =
                new DividerItemDecoration(mActivity, llm.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(llm);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(decoration);

        mPullToRefreshRecyclerView.setOnPullRefreshListener(
                new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The page is reset before getGiftData is called, so its callback sees
                        // page 1 and replaces the list instead of appending.
                        mCurrentPage = 1;

                        if (mMainGiftAdapter != null) {
                            // Clears old rows so stale banners and gifts are not shown while the
                            // new responses are pending.
                            mMainGiftAdapter.clearAllData();
                        }

                        mvpPresenter.getMainGiftBannerDataNew(1, 1, 10);
                        mvpPresenter.getMainGiftLuxuryData(2, 1, 10);
                        mvpPresenter.getGiftData(1, mCurrentPage, 10);
                    }

                    @Override
                    public void onPullDistance(int distance) {
                    }

                    @Override
                    public void onPullEnable(boolean enable) {
                    }
                });

        mPullToRefreshRecyclerView.setPagingableListener(
                new PullToRefreshRecyclerView.PagingableListener() {
                    @Override
                    public void onLoadMoreItems() {
                        // Advances the page before requesting it. If the request fails,
                        // getDataFail steps the counter back. For example, a failed page 3 returns
                        // it to 2, so the next load-more asks for page 3 again.
                        mCurrentPage++;
                        mvpPresenter.getGiftData(1, mCurrentPage, 10);

                    }
                });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Enables paging at the start. getGiftData turns it off when a page comes back empty and
        // turns it back on after a page with data.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry tap repeats the initial load, including showing the spinner.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMainGiftBannerDataNew(1, 1, 10);
                mvpPresenter.getMainGiftLuxuryData(2, 1, 10);
                mvpPresenter.getGiftData(1, mCurrentPage, 10);
            }
        });

        mMainGiftAdapter = new MainMobileGiftAdapter(mActivity);
        // The adapter reports the start and end of its own operations, and this fragment maps them
        // onto the spinner. The error strings are ignored.
        mMainGiftAdapter.setOnCallBack(new MainMobileGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String error) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String error) {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });

        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected MainGiftPresenter createPresenter() {
        return new MainGiftPresenter(new MainGiftView() {
            @Override
            public void getMainGiftBannerDataNew(GiftListModel data) {
                // The banner response ends the pull-refresh indicator. Its null check decides
                // whether the no-results view is shown.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (data != null) {
                    mMainGiftAdapter.setBanners(data.getData());
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getMainGiftCollectData(List<GiftGameModel> list) {

            }

            @Override
            public void getMainGiftNewestGiftData(List<GiftNewModel> giftListModel) {

            }

            @Override
            public void getMainGiftLuxuryData(GiftListModel data) {

                if (data != null) {
                    // Unlike the banner and gift callbacks, this one does not end the refresh
                    // indicator. It only fills the luxury block and toggles the no-results view.
                    mMainGiftAdapter.setGameLuxuryDatas(data.getData());

                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void getGiftData(GiftModel data) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A null or empty page disables further paging and ends the load-more indicator.
                // The adapter keeps its current rows, so a refresh that returns no gifts still
                // leaves any banners shown.
                if (data.getData() == null || data.getData().isEmpty()) {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    return;
                }
                // Page 1 replaces the gift rows and any later page is appended. For example, the
                // sequence refresh, load-more, load-more gives set(page 1), add(page 2), add(page
                // 3).
                if (mCurrentPage == 1) {
                    mMainGiftAdapter.setGiftNewModels(data.getData());
                } else {
                    mMainGiftAdapter.addData(data.getData());
                }
                comNoResultsView.setVisibility(View.GONE);
                mPullToRefreshRecyclerView.onFinishLoading(true, false);
            }


            @Override
            public void getDataFail(String errorMsg) {
                // An adapter holding fewer than two items, such as 0 or 1, counts as having
                // nothing to show, so the retry view appears.
                if (mMainGiftAdapter.getItemCount() < 2) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // Undoes the increment made by load-more, so the same page is requested next time.
                // Page 1 is never lowered.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // Both indicators are stopped because a failure can come from either a refresh or
                // a load-more.
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void getDataFail(int errorCode) {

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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the game search screen and returns true, which marks the item as handled so
            // the superclass is not consulted.
            case R.id.action_main_search_gift:
                Intent intent = new Intent(mActivity, SearchMobileGameActivity.class);
                mActivity.startActivity(intent);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //搜索
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already added to the menu so that re-creating the options menu does not
        // duplicate the search item.
        menu.clear();
        inflater.inflate(R.menu.menu_main_search_gift, menu);
        MenuItem item = menu.findItem(R.id.action_main_search_gift);
        // An item with a custom action view receives its clicks on that view, so they are
        // forwarded to onOptionsItemSelected to share the search handling.
        if (item != null && item.getActionView() != null) {
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionsItemSelected(item);
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);  //显示menu
    }
}
