/*
 * Shows a news list for type 0, paged ten items at a time through RequestHelper.getInformations
 * and cached through OptManager. refreshDatas first fills the adapter from the OptManager cache,
 * then sets page 1 from the server and saves it. loadMoreDatas appends later pages and saves them
 * too. Both methods convert each RInformations.Item into a GInformation with the same field
 * mapping, and both share currentPage. A pull or a tap on the empty view refreshes the list, and
 * reaching the list end loads more.
 */
package com.renledex.browser.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.RecyclerView2;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.adapter.InformationAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.entity.GInformation;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RInformations;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class InformationActivity extends BaseActivity {

    private int currentPage = 1;
    private final int PAGE_SIZE = 10;
    /**
     * This is the category passed to both the OptManager cache and the request, and it is fixed at
     * 0.
     */
    private final int type = 0;
    private RecyclerView2 mRecyclerView;
    private InformationAdapter adapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.box7724_activity_information);

        prepareView();
    }

    private void prepareView() {
        Toolbar toolbar_top = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar_top);
        this.setTitle("");
        toolbar_top.setNavigationIcon(R.drawable.back_brack);
        toolbar_top.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(InformationActivity.this);
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.toolbar_title_text);
        title.setText("资讯");

        mRecyclerView = (RecyclerView2) this.findViewById(R.id.box7724_activity_information_recyclerView);
        noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_information_no_results_view);
        // noResultsView and progressBar are inherited from BaseActivity. They must be set before
        // the refreshDatas call at the end of this method.
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        adapter = new InformationAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addDefaultItemDecoration();

        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });
        mRecyclerView.setPagingableListener(new RecyclerView2.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                loadMoreDatas();
            }
        });
        mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDatas(false);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        mRecyclerView.setLoadMoreCount(8);
        mRecyclerView.addDefaultFootDownView();
        mRecyclerView.onFinishLoading(true);

        refreshDatas(true);
    }

    private void refreshDatas(final boolean isshowload) {
        currentPage = 1;

        // Shows the cached list for this type at once, before the request returns. The network
        // result replaces it only when it is non-empty, so an empty or failed refresh leaves the
        // cached items in place.
        adapter.setDatas(OptManager.getInstance().getGInformation(type));

        if (isshowload) {
            showProgress();
        }
        RequestHelper.getInstance().getInformations(type, currentPage, PAGE_SIZE, new IHttpCallback<RInformations>() {
            @Override
            public void onCallback(RInformations informations) {
                closeProgress();

                // The response code is not checked here. Any non-empty data is shown and cached,
                // and an empty list shows the empty view and the server message even when the code
                // is 1.
                noResultsView.setVisibility(informations.getData().size() == 0 ? View.VISIBLE : View.GONE);

                if (informations.getData().size() > 0) {
                    List<GInformation> lists = new ArrayList<>();
                    for (RInformations.Item item : informations.getData()) {
                        // The date keeps at most the first 10 characters of publictime_str. A
                        // 19-character value is cut to 10, an 8-character value is kept whole, and
                        // null becomes an empty string.
                        lists.add(new GInformation().setId(item.getId()).setGameId(item.getGameid())
                                .setGameName(item.getGamename()).setLogo(item.getImage())
                                .setDate(item.getPublictime_str() == null ? "" : (item.getPublictime_str().length() >= 10 ? item.getPublictime_str().substring(0, 10) : item.getPublictime_str())).setTitle(item.getTitle()));
                    }
                    // Page 1 is saved with false as the last argument, while loadMoreDatas saves
                    // its pages with true.
                    OptManager.getInstance().saveGInformation(lists, type, false);
                    adapter.setDatas(lists);
                } else {
                    showMessage(informations.getMsg());
                    noResultsView.setVisibility(View.VISIBLE);
                }
                // This runs for every refresh result, empty or not, and always passes true to
                // onFinishLoading.
                mRecyclerView.setOnRefreshComplete();
                mRecyclerView.onFinishLoading(true);
            }
        });
    }

    private void loadMoreDatas() {
        // Advanced before the request is sent. A failed request steps it back, and refreshDatas
        // sets it back to 1.
        currentPage++;
        RequestHelper.getInstance().getInformations(type, currentPage, PAGE_SIZE, new IHttpCallback<RInformations>() {
            @Override
            public void onCallback(RInformations informations) {
                // An empty page is interpreted by its code. Code 1 means the list has ended, so
                // onFinishLoading gets false. Any other code steps currentPage back and passes
                // true. Example: a failed request for page 3 leaves currentPage at 2, so the next
                // scroll asks for page 3 again.
                if (informations.getData().size() == 0) {
                    if (informations.getCode() == 1)
                        showMessage("没有更多了");
                    else {
                        currentPage--;
                        showMessage(informations.getMsg());
                    }
                    mRecyclerView.onFinishLoading(informations.getCode() != 1);
                } else {
                    List<GInformation> lists = new ArrayList<>();
                    for (RInformations.Item item : informations.getData()) {
                        lists.add(new GInformation().setId(item.getId()).setGameId(item.getGameid())
                                .setGameName(item.getGamename()).setLogo(item.getImage())
                                .setDate(item.getPublictime_str() == null ? "" : (item.getPublictime_str().length() >= 10 ? item.getPublictime_str().substring(0, 10) : item.getPublictime_str())).setTitle(item.getTitle()));
                    }
                    // The new items are cached with true as the last argument and then appended
                    // after the existing ones. onFinishLoading gets true for every non-empty page.
                    OptManager.getInstance().saveGInformation(lists, type, true);
                    adapter.addDatas(lists);
                    mRecyclerView.onFinishLoading(true);
                }
            }
        });
    }

}
