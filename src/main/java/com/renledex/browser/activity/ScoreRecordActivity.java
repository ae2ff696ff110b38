/*
 * Shows a paged list of score records split into two tabs, In and Out, which share one adapter and
 * one pull-to-refresh list. Each tab keeps its own cached rows, page number and has-more flag.
 * Switching tabs either puts the cached rows back into the adapter or, when the cache is empty,
 * fetches page one. A refresh reloads page one through RequestHelper and replaces the tab's rows,
 * while load-more asks for the next page and appends it. Refresh callbacks check currentTabIndex,
 * so a response for the hidden tab only fills that tab's cache and leaves the shared views alone.
 */
package com.renledex.browser.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.adapter.ScoreRecordAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RScoreRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录
 */
public class ScoreRecordActivity extends BaseActivity {

  /**
   * Cached rows per tab; the adapter is handed one of these lists, depending on which tab is
   * showing.
   */
  private List<RScoreRecord.Data> inDatas = new ArrayList<>();
  private List<RScoreRecord.Data> outDatas = new ArrayList<>();
  private ScoreRecordAdapter adapter;
  private Button btnIn, btnOut;
  private PullToRefreshRecyclerView mRecyclerView;
  /**
   * Tab identifiers, which also serve as the type argument passed to getScoreRecordList.
   */
  private final int TYPE_IN = 0;
  private final int TYPE_OUT = 1;
  /**
   * Rows requested per page; also passed to setLoadMoreCount in prepareView.
   */
  private final int PAGE_SIZE = 12;
  /**
   * Last page requested per tab, starting at 1: refresh resets it to 1, and load-more raises it
   * before sending and steps it back after an empty page whose code is not 1.
   */
  private int currentPageIn = 1;
  private int currentPageOut = 1;
  /**
   * Passed to onFinishLoading to tell the list footer whether to keep offering more pages for that
   * tab.
   */
  private boolean hasMoreIn = true;
  private boolean hasMoreOut = true;
  /**
   * Which tab is showing; read by the shared refresh, load-more and retry listeners to choose
   * between the In and Out methods.
   */
  private int currentTabIndex = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.box7724_activity_score_record);
    // Returns before prepareView when not logged in, so no request is sent.
    if (!isLogin()) {
      finish();
      return;
    }
    prepareView();
  }

  private void prepareView() {
    findViewById(R.id.box7724_activity_score_record_iview_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    btnIn = (Button) findViewById(R.id.box7724_activity_score_record_btn_in);
    btnIn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Marks this button as selected and the other as plain. An empty cache means nothing
        // usable is loaded yet, so page one is fetched; otherwise the cached rows are shown again
        // without a request.
        btnIn.setBackgroundResource(R.drawable.box7724_score_record_top_tabs_btn_in_bg);
        btnIn.setTextColor(Color.parseColor("#2bbbc1"));
        btnOut.setBackground(new ColorDrawable(Color.TRANSPARENT));
        btnOut.setTextColor(Color.parseColor("#fefefe"));
        currentTabIndex = TYPE_IN;
        if (inDatas.size() == 0) {
          hasMoreIn = true;
          refreshInDatas(true);
        } else {
          noResultsView.setVisibility(View.GONE);
          adapter.setDatas(inDatas);
          mRecyclerView.onFinishLoading(hasMoreIn, false);
        }
      }
    });
    btnOut = (Button) findViewById(R.id.box7724_activity_score_record_btn_out);
    btnOut.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same steps as the In handler, applied to the Out tab.
        btnOut.setBackgroundResource(R.drawable.box7724_score_record_top_tabs_btn_in_bg);
        btnOut.setTextColor(Color.parseColor("#2bbbc1"));
        btnIn.setBackground(new ColorDrawable(Color.TRANSPARENT));
        btnIn.setTextColor(Color.parseColor("#fefefe"));
        currentTabIndex = TYPE_OUT;
        if (outDatas.size() == 0) {
          hasMoreOut = true;
          refreshOutDatas(true);
        } else {
          noResultsView.setVisibility(View.GONE);
          adapter.setDatas(outDatas);
          mRecyclerView.onFinishLoading(hasMoreOut, false);
        }
      }
    });
    mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.box7724_activity_score_record_recyclerView);
    noResultsView = (ComNoRestultsView) findViewById(R.id.box7724_activity_score_record_no_results_view);
    progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
    noResultsView.setErrorIcon(R.drawable.box7724_icon_data_none);
    mRecyclerView.setSwipeEnable(true);
    adapter = new ScoreRecordAdapter(this);
    mRecyclerView.setAdapter(adapter);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, manager.getOrientation());
    // The divider drawable is transparent, so no visible line is drawn between rows.
    dividerItemDecoration.setDrawable(new ColorDrawable(Color.TRANSPARENT));
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
    // Tapping the empty or error view retries page one of whichever tab is showing.
    noResultsView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (currentTabIndex == TYPE_IN) refreshInDatas(true);
        else refreshOutDatas(true);
      }
    });
    // pagingable
    mRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

      @Override
      public void onLoadMoreItems() {
        if (currentTabIndex == TYPE_IN) loadMoreInDatas();
        else loadMoreOutDatas();
      }
    });
    // pull
    mRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
      @Override
      public void onRefresh() {
        if (currentTabIndex == TYPE_IN) refreshInDatas(true);
        else refreshOutDatas(true);
      }

      @Override
      public void onPullDistance(int distance) {
      }

      @Override
      public void onPullEnable(boolean enable) {
      }
    });

    // Starting state: the In tab is selected and its first page is fetched at once, with the
    // progress indicator shown.
    currentTabIndex = TYPE_IN;
    hasMoreIn = true;
    mRecyclerView.setLoadMoreCount(PAGE_SIZE);
    mRecyclerView.addDefaultFootDownView().setBgColor(Color.parseColor("#ffffff"));
    mRecyclerView.onFinishLoading(hasMoreIn, false);
    refreshInDatas(true);
  }

  /**
   * Reloads page 1 of the In list; isPtr only decides whether the progress indicator is shown, and
   * every caller here passes true.
   */
  private void refreshInDatas(boolean isPtr){
    if(isPtr) showProgress();
    currentPageIn = 1;
    RequestHelper.getInstance().getScoreRecordList(TYPE_IN, currentPageIn, PAGE_SIZE, new IHttpCallback<RScoreRecord>() {
      @Override
      public void onCallback(RScoreRecord response) {
          closeProgress();
          if (currentTabIndex != TYPE_IN) {
              // Another tab is showing, so only the In list is updated here.
              inDatas.clear();
              inDatas.addAll(response.getData());
              // Resetting the flag lets the footer offer more pages when the user switches back to
              // this tab.
              hasMoreIn = true;
              return;
          }
          noResultsView.setVisibility(View.GONE);
          // An empty page shows the no-results view, and its text is then chosen from the response
          // code.
          noResultsView.setVisibility(response.getData().size() == 0 ? View.VISIBLE : View.GONE);
          inDatas.clear();
          if(response.getData().size() > 0){
              inDatas.addAll(response.getData());
          }else{
              // Code 1 with no rows counts as a real empty list; any other code shows the server's
              // msg instead.
              if(response.getCode() == 1){
                  noResultsView.setTextValue("没有数据");
              }else{
                  noResultsView.setTextValue(response.getMsg());
              }
          }
          adapter.setDatas(inDatas);
          mRecyclerView.setOnRefreshComplete();
          //显示分页
          hasMoreIn = true;
          mRecyclerView.onFinishLoading(true, false);
      }
    });
  }

  /**
   * Requests the next In page and appends its rows; the page number is raised before the request
   * is sent.
   */
  private void loadMoreInDatas(){
    currentPageIn += 1;
    RequestHelper.getInstance().getScoreRecordList(TYPE_IN, currentPageIn, PAGE_SIZE, new IHttpCallback<RScoreRecord>() {
      @Override
      public void onCallback(RScoreRecord response) {
          if(response.getData().size() == 0){
              if(response.getCode() == 1){
                  showMessage("没有更多了");
              }else{
                  showMessage(response.getMsg());
              }
              hasMoreIn = response.getCode() != 1;
              // Example: after a refresh currentPageIn is 1, and a scroll asks for page 2. If that
              // page is empty with code 1, paging stops. If it is empty with another code, the
              // counter goes back to 1 and hasMoreIn stays true, so the next scroll asks for page
              // 2 again.
              if (hasMoreIn) currentPageIn -= 1;
          }else{
              hasMoreIn = true;
              inDatas.addAll(response.getData());
              adapter.setDatas(inDatas);
          }
          mRecyclerView.onFinishLoading(hasMoreIn, false);
      }
    });
  }

  /**
   * Out-tab counterpart of refreshInDatas, with the same hidden-tab caching and empty-view rules.
   */
  private void refreshOutDatas(boolean isPtr){
    if(isPtr) showProgress();
    currentPageOut = 1;
    RequestHelper.getInstance().getScoreRecordList(TYPE_OUT, currentPageOut, PAGE_SIZE, new IHttpCallback<RScoreRecord>() {
        @Override
        public void onCallback(RScoreRecord response) {
            closeProgress();
            if (currentTabIndex != TYPE_OUT) {
                // Another tab is showing, so only the Out list is updated here.
                outDatas.clear();
                outDatas.addAll(response.getData());
                hasMoreOut = true;
                return;
            }
            noResultsView.setVisibility(View.GONE);
            noResultsView.setVisibility(response.getData().size() == 0 ? View.VISIBLE : View.GONE);
            outDatas.clear();
            if(response.getData().size() > 0){
                outDatas.addAll(response.getData());
            }else{
                if(response.getCode() == 1){
                    noResultsView.setTextValue("没有数据");
                }else{
                    noResultsView.setTextValue(response.getMsg());
                }
            }
            adapter.setDatas(outDatas);
            mRecyclerView.setOnRefreshComplete();
            //显示分页
            hasMoreOut = true;
            mRecyclerView.onFinishLoading(true, false);
        }
    });
  }

    /**
     * Out-tab counterpart of loadMoreInDatas: the page is raised before sending and stepped back
     * after an empty response whose code is not 1.
     */
    private void loadMoreOutDatas(){
        currentPageOut += 1;
        RequestHelper.getInstance().getScoreRecordList(TYPE_OUT, currentPageOut, PAGE_SIZE, new IHttpCallback<RScoreRecord>() {
            @Override
            public void onCallback(RScoreRecord response) {
                if(response.getData().size() == 0){
                    if(response.getCode() == 1){
                        showMessage("没有更多了");
                    }else{
                        showMessage(response.getMsg());
                    }
                    hasMoreOut = response.getCode() != 1;
                    if (hasMoreOut) currentPageOut -= 1;
                }else{
                    hasMoreOut = true;
                    outDatas.addAll(response.getData());
                    adapter.setDatas(outDatas);
                }
                mRecyclerView.onFinishLoading(hasMoreOut, false);
            }
        });
    }

}
