/*
 * Shows a paged list of special topics. Page 1 is requested in onCreate, load-more asks for
 * currentpage + 1, and pull refresh goes back to page 1. The presenter's response callback commits
 * the requested page, clears the adapter when that page is 1, appends the items, and stops further
 * loading when a page comes back shorter than pagesize.
 */
package com.renledex.browser.newfram.module.main.newhome.specialtopic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.SpecialTopicModel;

public class SpeciatTopicListActivty extends MvpActivity<SpeciatTopicPresenter> {


    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView recyclerView;
    /**
     * currentpage is the last page shown and requestpage is the page in flight; pagesize is both
     * the requested size and the threshold for the last page.
     */
    int currentpage = 1;
    int requestpage = 1;
    int pagesize = 10;
    private SpeciatTopicListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speciallsit_activity);

        ButterKnife.bind(this);

        init();
        // Runs after init so the adapter exists before any response arrives.
        mvpPresenter.getSpecialTopic(currentpage, pagesize);
    }

    private void init() {

        recyclerView.setSwipeEnable(true);
        recyclerView.setLoadMoreCount(10);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The requested page is recorded before the request, so the response sees the page
                // it asked for. The page counter only advances when that response arrives.
                requestpage = currentpage + 1;
                mvpPresenter.getSpecialTopic(requestpage, pagesize);
            }
        });
        recyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Both counters go back to 1, so the response commits page 1 and clears the old
                // items before adding new ones.
                currentpage = 1;
                requestpage = 1;
                mvpPresenter.getSpecialTopic(currentpage, pagesize);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        recyclerView.onFinishLoading(false, false);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        adapter = new SpeciatTopicListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected SpeciatTopicPresenter createPresenter() {

        return new SpeciatTopicPresenter(new SpeciatTopicView() {

            @Override
            public void showMsg(String msg) {

            }

            @Override
            public void showMsgByResName(String resName) {

            }

            @Override
            public void getSpecialTopic(SpecialTopicModel model) {

                recyclerView.setOnLoadMoreComplete();
                recyclerView.setOnRefreshComplete();
                // The page becomes current only once its response arrives; a failed request leaves
                // currentpage where it was.
                currentpage = requestpage;
                if (currentpage == 1) {
                    adapter.cleardata();
                }
                adapter.addData(model.getData());


                // Load-more is re-enabled for every response and then turned off when the page is
                // short. For example, with 25 topics, pages 1 and 2 return 10 each and page 3
                // returns 5, and 5 < 10 ends paging. With exactly 20 topics, page 3 returns 0
                // items and ends paging the same way.
                recyclerView.onFinishLoading(true, false);
                if (model.getData().size() < pagesize) {
                    recyclerView.onFinishLoading(false, false);
                }

            }

            @Override
            public void hideProgressDialog() {

            }

            @Override
            public void setProgressMessage(String message) {

            }

            @Override
            public void showProgressDialog(String message) {

            }

            @Override
            public void setProgressMessageByResName(String resName) {

            }

            @Override
            public void showProgressDialogByResName(String resName) {

            }
        });
    }


    @OnClick({R.id.back_img})
    public void onViewClicked() {
        finish();
    }


}
