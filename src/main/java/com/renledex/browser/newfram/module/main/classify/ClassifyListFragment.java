/*
 * Hosts one category's game list, paged from the server through ClassifyListPresenter. The id and
 * type arguments set by newInstance pick the category and the query: type 0 uses the newest query,
 * any other value the hot query. The same choice is repeated on the first load, pull-to-refresh,
 * load-more and a tap on the empty view. mCurrentPage is shared by those triggers and by the
 * result callbacks: page 1 replaces the adapter's rows, later pages append, and a failed request
 * steps the page back. The ClassifyListView built in createPresenter drives the progress bar, the
 * refresh and footer states, and the empty-results view.
 */
package com.renledex.browser.newfram.module.main.classify;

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
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

public class ClassifyListFragment extends MvpFragment<ClassifyListPresenter>{
    public static final String TYPE_KEY = "TYPE_KEY";
    public static final String ID_KEY = "ID_KEY";

    /**
     * Page number of the latest request, starting at 1. The callbacks read it to decide between
     * replacing and appending rows.
     */
    private int mCurrentPage = 1;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    ClassifyListAdapter mClassifyListAdapter;
    private ComNoRestultsView comNoResultsView;
    protected CircleProgressBar circleProgressBar;

    /**
     * Category id and query type, copied from the arguments in initView. Type 0 selects the newest
     * list and any other value the hot list.
     */
    String id = "";
    int type = 0;

    /**
     * Keeps id and type in the arguments Bundle rather than in fields, so they are still available
     * when the system recreates the fragment.
     */
    public static ClassifyListFragment newInstance(String id,int type) {
        ClassifyListFragment classifyListFragment = new ClassifyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID_KEY,id);
        bundle.putInt(TYPE_KEY,type);
        classifyListFragment.setArguments(bundle);
        return classifyListFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater,container,savedInstanceState);
        View view =  inflater.inflate(R.layout.coin_get_fragment, container, false);
        // prepareView must run before the request below, because the response callbacks use the
        // list, adapter and empty view it creates.
        prepareView(view);

        // Reads the arguments written by newInstance. A missing TYPE_KEY reads as 0, which selects
        // the newest list.
        type = getArguments().getInt(TYPE_KEY);
        id = getArguments().getString(ID_KEY);

        // Each rebuilt view starts again from page 1, so it does not continue from an old page
        // count.
        mCurrentPage = 1;
        // Shows the progress bar through the view callbacks. It is hidden again when a result, a
        // failure or completion arrives.
        mvpPresenter.mvpView.showLoading();
        if(type == 0){
            mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
        }else{
            mvpPresenter.getClassifyListHotData(id, mCurrentPage);
        }
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView)view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        LinearLayoutManager mLayoutManager= new LinearLayoutManager(mActivity);
        // The divider follows the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging, so the page-1 result replaces all rows instead of
                // appending to them. No progress bar is shown here, since the pull gesture has its
                // own indicator.
                mCurrentPage = 1;
                if(type == 0){
                    mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
                }else{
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
                // The page is advanced before the request. If the request fails, getDataFail steps
                // it back: for example, page 3 failing returns the count to 2, so the next
                // load-more asks for page 3 again.
                mCurrentPage++;
                if(type == 0){
                    mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
                }else{
                    mvpPresenter.getClassifyListHotData(id, mCurrentPage);
                }
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Enables paging from the start, matching the state set after a non-empty page. An empty
        // page later switches it off by passing false.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView)view.findViewById(R.id.com_no_results_view);
        // Tapping the empty view retries from page 1 and, unlike pull-to-refresh, shows the
        // progress bar.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                if(type == 0){
                    mvpPresenter.getClassifyListNewestData(id, mCurrentPage);
                }else{
                    mvpPresenter.getClassifyListHotData(id, mCurrentPage);
                }
            }
        });

        // The adapter exists before any response can arrive, because initView issues the first
        // request only after prepareView returns.
        mClassifyListAdapter = new ClassifyListAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mClassifyListAdapter);
    }

    @Override
    protected ClassifyListPresenter createPresenter() {
        // The two result callbacks below run the same steps and differ only in which presenter
        // request produced them.
        return new ClassifyListPresenter(new ClassifyListView() {

            @Override
            public void getClassifyListNewestData(MainGameModel resultModel) {
                //停止刷新
                mvpPresenter.mvpView.hideLoading();
                // Ends the refresh animation for every response, whether it came from the first
                // load, a refresh or a load-more.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (resultModel != null) {
                    // Code 1 counts as success. Any other code shows the server's message and
                    // leaves the current rows untouched.
                    if (resultModel.getCode() == 1) {
                        if (resultModel.getData() != null && !resultModel.getData().isEmpty()) {
                            // After a refresh, the page is 1, so the old rows are dropped. After
                            // load-more, the page is 2 or higher, so the new rows are appended.
                            if (mCurrentPage == 1) {
                                mClassifyListAdapter.resetData(resultModel.getData());
                            } else {
                                mClassifyListAdapter.addData(resultModel.getData());
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // An empty or missing page turns off further load-more and closes the
                            // footer. Rows already shown stay.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        //错误提示
                        toastShow(resultModel.getMsg());
                    }
                    // The empty-results view shows only while the adapter holds no rows.
                    if (mClassifyListAdapter.getItemCount() > 0) {
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For a null model, the footer is closed and paging is switched off, and the
                    // page counter is left as it is.
                    if (mClassifyListAdapter != null) {
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    } else {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getClassifyListHotData(MainGameModel resultModel) {
                //停止刷新
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (resultModel != null) {
                    if (resultModel.getCode() == 1) {
                        if (resultModel.getData() != null && !resultModel.getData().isEmpty()) {
                            if (mCurrentPage == 1) {
                                mClassifyListAdapter.resetData(resultModel.getData());
                            } else {
                                mClassifyListAdapter.addData(resultModel.getData());
                            }
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        //错误提示
                        toastShow(resultModel.getMsg());
                    }
                    if (mClassifyListAdapter.getItemCount() > 0) {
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
            public void getDataFail(int code) {

            }

            @Override
            public void getDataFail(String message) {
                // Closes the progress bar, the refresh and the footer together, because the failed
                // request may have come from any of the four triggers.
                mvpPresenter.mvpView.hideLoading();
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                // Undoes the load-more increment so the same page is requested next time. The
                // count never drops below 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                toastShow(message);
                // The empty view appears only if no rows were loaded before, so earlier pages stay
                // visible after a later page fails.
                if(mClassifyListAdapter.getItemCount() == 0){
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
