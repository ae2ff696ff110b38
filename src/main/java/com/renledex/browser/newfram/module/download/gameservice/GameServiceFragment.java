/*
 * Hosts the reservable games list. It builds a GameServiceAdapter and shows the cached first page
 * at once. It then asks GameservicePresenter for page 1, and for later pages as the user pulls to
 * refresh or scrolls. The presenter reports back through the GameServiceView built in
 * createPresenter, which replaces or appends adapter rows, saves page 1 to OptManager and steps
 * mCurrentPage back on failure. mCurrentPage and pageSize are shared by every load path, so each
 * caller sets the page just before calling loadData. The adapter's broadcast receiver is
 * registered when the view is prepared and unregistered in onDestroy.
 */
package com.renledex.browser.newfram.module.download.gameservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.GsonUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.HomeGameSerciceModel;
import com.renledex.browser.newfram.model.PostGameServiceModel;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

public class GameServiceFragment extends MvpFragment<GameservicePresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private GameServiceAdapter mRankAdapter;
    /**
     * One-based page of the latest request; load-more advances it and failures on later pages step
     * it back.
     */
    private int mCurrentPage = 1;
    /**
     * Items per request: 10, except after a 555 result, which can raise it to the number of rows
     * shown.
     */
    private int pageSize = 10;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    /**
     * True while no cached data was found; only then does a failed first page show the
     * empty-results view.
     */
    private boolean ischachenull = true;

    public static GameServiceFragment newInstance() {
        // Logs an analytics event each time a fragment is created through this factory.
        MobclickAgent.onEvent(Game7724Application.app, "mobiegame_rank", "预约");
        GameServiceFragment gameServiceFragment = new GameServiceFragment();
        return gameServiceFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.game_service_fragment_new, container, false);
        prepareView(view);
        mCurrentPage = 1;
        // The spinner stays up until the presenter's onCompleted calls hideLoading.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.loadData(mCurrentPage, pageSize);
        return view;
    }


    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);// 是否允许下拉刷新
        // Unregisters the receiver of any earlier adapter before that adapter is replaced, so a
        // rebuilt view does not leave the old one registered.
        unregisterReceiver();
        mRankAdapter = new GameServiceAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);

        // The page-1 JSON saved by getDataSuccess is shown before the network answers.
        String homeData = OptManager.getInstance().getHomeGameServiceData();
        if (homeData != null) {
            ischachenull = false;
            HomeGameSerciceModel homeGameSerciceModel = GsonUtils.fromJson(homeData, HomeGameSerciceModel.class);
            if (homeGameSerciceModel != null) {
                mRankAdapter.addData(homeGameSerciceModel.getData(), true);
            }
        }

        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView
                .setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Each refresh builds a new presenter whose callbacks write to this
                        // fragment's fields.
                        mvpPresenter = createPresenter();
                        comNoResultsView.setVisibility(View.GONE);
                        mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The page is reset when the delayed runnable runs, 200 ms after
                                // the pull, not at the moment of the pull.
                                mCurrentPage = 1;
                                mvpPresenter.loadData(mCurrentPage, pageSize);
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
                        // The page advances when the request is sent. A failed page is rolled
                        // back, so the next load asks for it again.
                        mCurrentPage++;
                        mvpPresenter.loadData(mCurrentPage, pageSize);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Paging starts enabled with the first argument true; the success handler passes false
        // after an empty page.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Unlike pull-to-refresh, a retry from the empty view also shows the
                        // full-screen spinner.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(mCurrentPage, pageSize);
                    }
                }, 200);
            }
        });

        registerReceiver();
    }

    @Override
    protected GameservicePresenter createPresenter() {
        return new GameservicePresenter(new GameServiceView() {
            @Override
            public void getDataSuccess(HomeGameSerciceModel model) {
                if (model != null && model.getCode() == 1) {
                    if (model.getData() != null && model.getData().size() != 0) {
                        // mCurrentPage is read when the answer arrives, so it reflects the latest
                        // request. Only page 1 is cached and replaces the list; later pages are
                        // appended.
                        if (mCurrentPage == 1) {
                            OptManager.getInstance().saveHomeGameServiceData(GsonUtils.toJson(model, HomeGameSerciceModel.class));
                            mRankAdapter.addData(model.getData(), true);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            mRankAdapter.addData(model.getData(), false);
                        }
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    }
                }

                // This check ignores the response code: any non-empty data keeps paging on, while
                // null or empty data turns it off and closes the load-more footer.
                if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(String msg) {
                // When cached rows are already shown, a failed first page keeps them instead of
                // switching to the empty view.
                if (mCurrentPage == 1 && ischachenull) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Called from the presenter's onCompleted, so it ends both the pull refresh and
                // the initial spinner.
                mPullToRefreshRecyclerView.setOnRefreshComplete();// 结束下拉刷新状态
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void getPostGameservice(PostGameServiceModel model) {

            }

        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        printMessage(GameServiceFragment.this.getClass().getSimpleName() + " onActivityResult ");
        // Only result code 555 triggers a reload; other results are ignored.
        if (resultCode == 555) {
            mvpPresenter.mvpView.showLoading();
            mPullToRefreshRecyclerView.onFinishLoading(true, false);

            if (mCurrentPage == 1) {
                pageSize = 10;
                mvpPresenter.loadData(mCurrentPage, pageSize);
            } else {
                // 重新从第一页加载已显示的全部条目
                mCurrentPage = 1;
                // Reloads every shown row in one request. With 30 rows after three pages, page 1
                // is asked with size 30; with fewer than 10 rows the size stays 10. The enlarged
                // size is kept, so a later load-more asks for page 2 at that size.
                pageSize = mRankAdapter.getItemCount() >= 10 ? mRankAdapter.getItemCount() : 10;
                mvpPresenter.loadData(mCurrentPage, pageSize);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in prepareView.
        unregisterReceiver();
    }

    private void registerReceiver() {
        // Null before the first prepareView, when no adapter exists yet.
        if (mRankAdapter != null) {
            mRankAdapter.registerReceiver();
        }
    }

    private void unregisterReceiver() {
        if (mRankAdapter != null) {
            mRankAdapter.unregisterReceiver();
        }
    }

}
