/*
 * Shows one channel's games as a paged, pull-to-refresh list, loaded through
 * ClassifyListPresenter: newest when the type argument is 0, hottest otherwise. initView reads the
 * id and type and requests page 1. Pull-to-refresh and a tap on the no-results view also restart
 * at page 1, while load-more requests the next page. The view callbacks in createPresenter share
 * mCurrentPage and mClassifyListAdapter with these requests: page 1 or a missing adapter builds a
 * new adapter, later pages append, an empty page ends paging, and a failed load-more steps the
 * page back. The no-results view is shown while no adapter exists.
 */
package com.renledex.browser.newfram.module.game;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpFragment;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.module.main.classify.ClassifyListAdapter;
import com.renledex.browser.newfram.module.main.classify.ClassifyListPresenter;
import com.renledex.browser.newfram.module.main.classify.ClassifyListView;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

/**
 * 游戏分类
 */

public class GameChannelsListFragment extends MvpFragment<ClassifyListPresenter> {


    /**
     * Stays null until the first non-empty successful page; the callbacks treat null as nothing on
     * screen yet.
     */
    ClassifyListAdapter mClassifyListAdapter;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page numbers start at 1. The callbacks read this value to decide between replacing the list
     * and appending to it.
     */
    private int mCurrentPage = 1;

    protected CircleProgressBar circleProgressBar;

    private ComNoRestultsView comNoResultsView;

    public static final String ID_KEY = "ID_KEY";

    public static final String TYPE_KEY = "TYPE_KEY";


    /**
     * @param type 0 最新  1最热
     */
    public static GameChannelsListFragment newInstance(String id,int type) {
        // Puts both keys in the arguments. A fragment created without this method, as
        // GameChannelsActivity does, has no TYPE_KEY.
        GameChannelsListFragment classifyPrefectureTopItemFragment = new GameChannelsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID_KEY, id);
        bundle.putInt(TYPE_KEY, type);
        classifyPrefectureTopItemFragment.setArguments(bundle);
        return classifyPrefectureTopItemFragment;
    }

    /**
     * Overwritten from the arguments in initView before any request uses them.
     */
    String id = "";
    int type = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        prepareView(view);

        // getArguments must be non-null here. A missing TYPE_KEY reads as 0, so such pages load
        // newest games; a missing ID_KEY gives a null id.
        type = getArguments().getInt(TYPE_KEY);
        id = getArguments().getString(ID_KEY);

        // Reset so the first request always asks for page 1, which makes the callback build a new
        // adapter instead of appending.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        if (type == 0) {
            mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
        } else {
            mvpPresenter.getClassifyListHotData(id, mCurrentPage);
        }

        return view;
    }

    private void prepareView(View view) {

        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        // The divider follows the manager's orientation, vertical by default, and is drawn with
        // line_divider.
        DividerItemDecoration decoration = new DividerItemDecoration(mActivity, manager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(manager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(decoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next successful result replace the adapter rather
                // than append to it.
                mCurrentPage = 1;
                if (type == 0) {
                    mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
                } else {
                    mvpPresenter.getClassifyListHotData(id, mCurrentPage);
                }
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
                // The page number advances before the request. getDataFail steps it back, so the
                // next load-more asks for the same page again.
                mCurrentPage++;
                if (type == 0) {
                    mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
                } else {
                    mvpPresenter.getClassifyListHotData(id, mCurrentPage);
                }
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts in the same state the callbacks set after a non-empty page.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty view calls showLoading and restarts at page 1.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                if (type == 0) {
                    mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
                } else {
                    mvpPresenter.getClassifyListHotData(id, mCurrentPage);
                }
            }
        });
    }


    @Override
    protected ClassifyListPresenter createPresenter() {
        // Both data callbacks handle a result the same way; only the request that triggered them
        // differs.
        return new ClassifyListPresenter(new ClassifyListView() {
            @Override
            public void getClassifyListNewestData(MainGameModel mainGameModel) {


                // Every response clears the loading indicator and the refresh spinner first,
                // whatever its content.
                mvpPresenter.mvpView.hideLoading();

                mPullToRefreshRecyclerView.setOnRefreshComplete();

                if (null != mainGameModel) {

                    // Code 1 is handled as success. Any other code only shows the message as a
                    // toast.
                    if (mainGameModel.getCode() == 1) {
                        if (mainGameModel.getData() != null && !mainGameModel.getData().isEmpty()) {

                            // Example: after pages 1 to 3 have loaded, a pull-to-refresh sets
                            // mCurrentPage to 1, so a new adapter replaces all rows. A load-more
                            // then asks for page 2, and its items are appended.
                            if (mClassifyListAdapter == null || mCurrentPage == 1) {
                                mClassifyListAdapter = new ClassifyListAdapter(mActivity);
                                mClassifyListAdapter.addData(mainGameModel.getData());
                                mPullToRefreshRecyclerView.setAdapter(mClassifyListAdapter);
                            } else {
                                mClassifyListAdapter.addData(mainGameModel.getData());
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // An empty page stops paging, and existing rows stay. mCurrentPage
                            // keeps the empty page's number; for example, it stays 4 if page 4
                            // came back empty.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        toastShow(mainGameModel.getMsg());
                    }

                    // Runs after both the success path and the error-code path, so the empty view
                    // depends only on whether an adapter exists.
                    if (mClassifyListAdapter != null) {
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A null model keeps any loaded rows and stops paging. With nothing loaded, it
                    // shows the empty view.
                    if (mClassifyListAdapter != null) {

                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);

                    } else {

                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }

            }

            // Handles a hot-list result step for step like getClassifyListNewestData above.
            @Override
            public void getClassifyListHotData(MainGameModel mainGameModel) {


                mvpPresenter.mvpView.hideLoading();

                mPullToRefreshRecyclerView.setOnRefreshComplete();

                if (null != mainGameModel) {

                    if (mainGameModel.getCode() == 1) {
                        if (mainGameModel.getData() != null && !mainGameModel.getData().isEmpty()) {

                            if (mClassifyListAdapter == null || mCurrentPage == 1) {
                                mClassifyListAdapter = new ClassifyListAdapter(mActivity);
                                mClassifyListAdapter.addData(mainGameModel.getData());
                                mPullToRefreshRecyclerView.setAdapter(mClassifyListAdapter);
                            } else {
                                mClassifyListAdapter.addData(mainGameModel.getData());
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        toastShow(mainGameModel.getMsg());
                    }

                    if (mClassifyListAdapter != null) {
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (mClassifyListAdapter != null) {

                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);

                    } else {

                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(String errmsg) {

                mvpPresenter.mvpView.hideLoading();

                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // Both spinners stop, since the failure may come from a refresh or from a
                // load-more.
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();

                // Example: a load-more to page 3 fails and mCurrentPage goes back to 2. On page 1
                // it stays 1 and never drops to 0.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }

                toastShow(errmsg);

                // A failure only shows the empty view if nothing has loaded yet. Loaded items stay
                // as they are, and a failed page is requested again by the next load-more.
                if (mClassifyListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }

            }

            // Failures reported only by type change nothing on screen.
            @Override
            public void getDataFail(int showType) {

            }


            @Override
            public void showLoading() {
                // The loading indicator is the layout's progress bar, shown and hidden by setting
                // its visibility.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
