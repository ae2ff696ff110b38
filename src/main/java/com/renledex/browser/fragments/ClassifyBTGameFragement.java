/*
 * Shows the BT games of one classify id, either "hot" (type 0) or "new" (any other type), in a
 * pull-to-refresh list loaded ten per page. Building the view wires the list's listeners and
 * immediately calls refreshDatas, so setParams must be called before the fragment's view is
 * created. refreshDatas first shows the games cached in OptManager, then requests page 1, replaces
 * the list and the cache with the result, and resets paging. loadMoreDatas requests the next page,
 * appends the result to the adapter and saves it with the append flag.
 */
package com.renledex.browser.fragments;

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
import com.renledex.browser.adapter.ClassifyBTGameAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.BTGames;
import com.renledex.browser.request.IHttpCallback;

public class ClassifyBTGameFragement extends BaseFragment {


    private ClassifyBTGameAdapter mClassifyBTGameAdapter;
    private PullToRefreshRecyclerView mRecyclerView;
    private int classifyId;
    private int classifyType;

    /**
     * Page size sent with every request, both refresh and load-more.
     */
    private final int PAGE_SIZE = 10;
    /**
     * One-based; refreshDatas resets it to 1 and loadMoreDatas advances it before each request.
     */
    private int currentPage = 1;
    /**
     * 0 selects the "hot" list, and every other value selects "new" in requests and cache keys.
     */
    private int type = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // attachToRoot is false because the view is returned to onCreateView and the container
        // attaches it.
        View viewRoot = inflater.inflate(R.layout.box7724_fragment_classify_btgame, container, false);
        prepareView(viewRoot);
        return viewRoot;
    }


    private void prepareView(View root) {
        // Assigning the inherited fields makes showProgress, closeProgress and noResultsView work
        // for this layout.
        mRecyclerView = (PullToRefreshRecyclerView) root.findViewById(R.id.box7724_fragment_classify_btgame_PullToRefreshRecyclerView);
        noResultsView = (ComNoRestultsView) root.findViewById(R.id.box7724_fragment_classify_btgame_no_results_view);
        progressBar = (CircleProgressBar) root.findViewById(R.id.progressBar);

        mRecyclerView.setSwipeEnable(true);
        mClassifyBTGameAdapter = new ClassifyBTGameAdapter(getActivity());
        mRecyclerView.setAdapter(mClassifyBTGameAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), manager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.getRecyclerView().addItemDecoration(itemDecoration);

        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries from page 1 with the spinner shown.
                refreshDatas(true);
            }
        });


        mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });

        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture has its own indicator, so no progress bar is shown here.
                refreshDatas(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mRecyclerView.setLoadMoreCount(8);
        mRecyclerView.addDefaultFootDownView();
        // Starts with paging enabled; loadMoreDatas later passes whether the last page returned
        // any games.
        mRecyclerView.onFinishLoading(true, false);

        // The first request goes out while the view is being built, using the values from
        // setParams.
        refreshDatas(true);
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

    /**
     * Returns this for chaining. For example, setParams(12, 0, 1) loads the "new" list of classify
     * 12.
     */
    public ClassifyBTGameFragement setParams(int classifyId, int classifyType, int type) {
        this.classifyId = classifyId;
        this.classifyType = classifyType;
        this.type = type;
        return this;
    }

    private void refreshDatas(boolean showLoading) {
        currentPage = 1;
        if (showLoading)
            showProgress();
        // Show cached games first, then replace them with the server response
        final String key = "ClassifyBTGameFragement_" + classifyId+"_"+(type == 0 ? "hot" : "new");
        // Cache key example: classifyId 12 with type 0 gives "ClassifyBTGameFragement_12_hot", and
        // the same key is written back in the callback.
        mClassifyBTGameAdapter.setGames(OptManager.getInstance().getBTGames(key));
        RequestHelper.getInstance().getGames(currentPage, PAGE_SIZE, classifyId, type == 0 ? "hot" : "new", new IHttpCallback<BTGames>() {
            @Override
            public void onCallback(BTGames btGames) {
                closeProgress();
                // An empty page shows the retry view. Code 1 means the server simply had no games;
                // any other code shows the server's message.
                noResultsView.setVisibility(btGames.getData().size() > 0 ? View.GONE : View.VISIBLE);
                if (btGames.getData().size() == 0) {
                    if (btGames.getCode() == 1) {
                        showMessage("抱歉,没有数据");
                    } else {
                        showMessage(btGames.getMsg());
                    }
                }
                // Saves page 1 under the key read above, so the next refresh shows it at once; the
                // flag is true only for later pages in loadMoreDatas.
                OptManager.getInstance().saveBTGames(key, btGames.getData(), false);
                mClassifyBTGameAdapter.setGames(btGames.getData());
                // Ends the pull animation whether or not the refresh came from a pull.
                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(true, false);
            }
        });
    }


    private void loadMoreDatas() {
        // Advanced before the request and left advanced even when the response holds no games.
        currentPage += 1;
        RequestHelper.getInstance().getGames(currentPage, PAGE_SIZE, classifyId, type == 0 ? "hot" : "new", new IHttpCallback<BTGames>() {
            @Override
            public void onCallback(BTGames btGames) {

                if (btGames.getData().size() == 0) {
                    if (btGames.getCode() == 1) {
                        showMessage("没有更多了");
                    } else {
                        showMessage(btGames.getMsg());
                    }
                }
                // Built the same way as in refreshDatas, so appended pages go to the same cache
                // entry.
                String key = "ClassifyBTGameFragement_" + classifyId+"_"+(type == 0 ? "hot" : "new");
                OptManager.getInstance().saveBTGames(key, btGames.getData(), true);
                mClassifyBTGameAdapter.addGames(btGames.getData());
                // An empty page turns off further load-more. For example, if page 3 returns 0
                // games, false is passed here.
                mRecyclerView.onFinishLoading(btGames.getData().size() > 0, false);
            }
        });
    }
}
