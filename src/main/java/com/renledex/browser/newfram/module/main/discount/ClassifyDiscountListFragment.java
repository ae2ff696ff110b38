/*
 * Shows one category's discounted games as a paged list, ordered either by newest or by hottest
 * according to the type argument. Each request branches on type and sends the category id with
 * mCurrentPage. The first load, pull-to-refresh and the empty-view retry all reset the page to 1,
 * while scrolling to the end advances it. Results arrive at the anonymous view built in
 * createPresenter, which either replaces the adapter for page 1 or appends later pages, and
 * updates the progress bar, the empty view and the list's loading state. All of these paths share
 * the page counter, so a failed request rolls it back.
 */
package com.renledex.browser.newfram.module.main.discount;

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
import com.renledex.browser.newfram.module.main.classify.ClassifyListPresenter;
import com.renledex.browser.newfram.module.main.classify.ClassifyListView;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class ClassifyDiscountListFragment extends MvpFragment<ClassifyListPresenter>{

    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    DiscountClassifyListAdapter mClassifyListAdapter;
    public static final String TYPE_KEY = "TYPE_KEY";
    public static final String ID_KEY = "ID_KEY";

    private ComNoRestultsView comNoResultsView;
    /**
     * Holds the 1-based page of the last request sent. Every reload from scratch sets it back to
     * 1, load-more increments it before requesting, and getDataFail undoes that increment.
     */
    private int mCurrentPage = 1;

    /**
     * Category id and ordering are taken from the arguments in initView. The listeners read these
     * fields only when they fire, so they see the values set there.
     */
    String id = "";
    //0最新 1最热
    int type = 0;

    /**
     * Packs id and type into the arguments bundle for initView to read back. A fragment built
     * without this factory has null arguments and fails in initView.
     */
    public static ClassifyDiscountListFragment newInstance(String id,int type) {
        ClassifyDiscountListFragment classifyListFragment = new ClassifyDiscountListFragment();
        Bundle args = new Bundle();
        args.putString(ID_KEY,id);
        args.putInt(TYPE_KEY,type);
        classifyListFragment.setArguments(args);
        return classifyListFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.coin_get_fragment, container, false);
        prepareView(view);
        // These are read after prepareView because the listeners use them only on later events,
        // but they must be set before the first request below. A missing int falls back to 0, the
        // newest ordering.
        type = getArguments().getInt(TYPE_KEY);
        id = getArguments().getString(ID_KEY);

        mCurrentPage = 1;
        // The progress bar is shown only for this first load and for the empty-view retry;
        // pull-to-refresh and load-more don't show it. The callbacks below hide it again.
        mvpPresenter.mvpView.showLoading();
        if (type == 0){
            //请求最新的数据
            mvpPresenter.getClassifyListNewestData(id,mCurrentPage);
        }else {
            //请求最热的数据
            mvpPresenter.getClassifyListHotData(id,mCurrentPage);
        }
        return view;
    }


    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar)view.findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, llm.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.line_divider));

        mPullToRefreshRecyclerView.setLayoutManager(llm);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);
        // Pull-to-refresh restarts from page 1, so the success callback builds a new adapter
        // instead of appending.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;

                if (type == 0){
                    //下拉刷新最新的数据
                    mvpPresenter.getClassifyListNewestData(id,mCurrentPage);
                }else {
                    //下拉刷新最热的数据
                    mvpPresenter.getClassifyListHotData(id,mCurrentPage);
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

                // Asks for the next page. If the request fails, getDataFail steps the counter
                // back: for example, going from page 2 to 3 fails, the counter returns to 2, and
                // the next scroll asks for page 3 again.
                mCurrentPage = mCurrentPage+1;

                if (type == 0){
                    //请求最新的数据
                    mvpPresenter.getClassifyListNewestData(id,mCurrentPage);
                }else {
                    //请求最热的数据
                    mvpPresenter.getClassifyListHotData(id,mCurrentPage);
                }
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // The empty view doubles as a retry button, repeating the first load with the progress bar
        // shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                if (type == 0){
                    //请求最新的数据
                    mvpPresenter.getClassifyListNewestData(id,mCurrentPage);
                }else {
                    //请求最热的数据
                    mvpPresenter.getClassifyListHotData(id,mCurrentPage);
                }
            }
        });
    }


    @Override
    protected ClassifyListPresenter createPresenter() {
        // Both orderings are handled by the same logic: hide the progress bar, end the
        // pull-refresh state, then act on the model. A null model counts as no data, a code other
        // than 1 shows the server message, and only code 1 with a non-empty list touches the
        // adapter.
        return new ClassifyListPresenter(new ClassifyListView() {
            @Override
            public void getClassifyListNewestData(MainGameModel gameModel) {

                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (gameModel != null) {
                    if(gameModel.getCode() == 1){
                        // A null or empty list leaves the adapter untouched; onFinishLoading gets
                        // false here, where the data branch below passes true.
                        if (gameModel.getData() == null || gameModel.getData().isEmpty()) {
                            //没有更多的数据
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }else {

                            // Rows are appended only when an adapter exists and this is not page
                            // 1. Page 1 results, or a later page arriving while no adapter exists
                            // yet because the first page was empty, get a new adapter wrapping the
                            // returned list. That adapter keeps the list object, so later pages
                            // are added into it.
                            if((mClassifyListAdapter != null) && (mCurrentPage != 1)){
                                //继续分页
                                mClassifyListAdapter.addData(gameModel.getData());

                            }else {
                                //刷新数据
                                mClassifyListAdapter = new DiscountClassifyListAdapter(mActivity, gameModel.getData());
                                mPullToRefreshRecyclerView.setAdapter(mClassifyListAdapter);
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);

                        }

                    }else {
                        toastShow(gameModel.getMsg());
                    }

                    // Runs for every non-null model, including one with a failing code. The empty
                    // view shows only while no adapter has ever been created, for example when the
                    // first page came back empty or with an error code.
                    if(mClassifyListAdapter != null){
                        comNoResultsView.setVisibility(View.GONE);

                    }else {
                        comNoResultsView.setVisibility(View.VISIBLE);

                    }
                }else {
                    // With a null model, a list that already has rows just ends its load-more
                    // state. A screen with nothing loaded shows the empty view instead, so the
                    // user can tap to retry.
                    if(mClassifyListAdapter != null){
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);

                    }else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Same handling as the newest-data callback, applied to results of the hottest
            // ordering.
            @Override
            public void getClassifyListHotData(MainGameModel gameModel) {

                mvpPresenter.mvpView.hideLoading();

                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (gameModel != null) {
                    if(gameModel.getCode() == 1){
                        if (gameModel.getData() == null || gameModel.getData().isEmpty()) {
                            //没有更多的数据
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }else {

                            if((mClassifyListAdapter != null) && (mCurrentPage != 1)){
                                //继续分页
                                mClassifyListAdapter.addData(gameModel.getData());

                            }else {
                                //刷新数据
                                mClassifyListAdapter = new DiscountClassifyListAdapter(mActivity, gameModel.getData());
                                mPullToRefreshRecyclerView.setAdapter(mClassifyListAdapter);
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);


                        }

                    }else {
                        toastShow(gameModel.getMsg());
                    }

                    if(mClassifyListAdapter != null){
                        comNoResultsView.setVisibility(View.GONE);

                    }else {
                        comNoResultsView.setVisibility(View.VISIBLE);

                    }
                }else {

                    if(mClassifyListAdapter != null){
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);

                    }else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                // Only pages above 1 are rolled back, so a failed first load or refresh keeps
                // requesting page 1.
                if (mCurrentPage > 1) {
                    mCurrentPage = mCurrentPage - 1;
                }
                toastShow(msg);
                // Rows already loaded stay on screen after a failure; the empty view appears only
                // when nothing was ever loaded.
                if(mClassifyListAdapter == null){
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int code) {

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


}
