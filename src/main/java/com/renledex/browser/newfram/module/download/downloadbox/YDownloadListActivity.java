/*
 * Shows the download list. It creates an XDownloadListAdapter and a DownloadManagerAllHelper and
 * links them both ways: adapter callbacks forward to the helper, and the helper's listener pushes
 * both lists back into the adapter. Loading starts only while write permission is held; without
 * it, permission is requested and the activity finishes if it is refused or cancelled.
 * Pull-to-refresh, tapping the empty view and resuming with an empty list each reload. onDestroy
 * closes the database used by each object.
 */
package com.renledex.browser.newfram.module.download.downloadbox;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestPermissionListener;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.helper.DownloadManagerAllHelper;
import com.renledex.browser.newfram.model.XDownloadListData;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;

import java.util.List;

/**
 * 下载
 */

public class YDownloadListActivity extends BaseActivity {

    private PullToRefreshRecyclerView recyclerView;

    private XDownloadListAdapter adapter;

    private DownloadManagerAllHelper mDownloadManagerAllHelper;

    private ComNoRestultsView noResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_fragment);
        adapter = new XDownloadListAdapter(this);
        mDownloadManagerAllHelper = new DownloadManagerAllHelper(this);
        // Deletes and status taps from rows are passed straight to the helper.
        adapter.setCallback(new XDownloadListAdapter.ICallback() {

            @Override
            public void deleteItem(XDownloadListData d) {
                mDownloadManagerAllHelper.deleteItem(d);
            }

            @Override
            public void downloadingAction(XDownloadListData data) {
                mDownloadManagerAllHelper.downloadingAction(data);
            }
        });
        // Fires when the helper has both lists. It fills the adapter, ends the pull refresh and
        // loading spinner, and logs each row's ids.
        mDownloadManagerAllHelper.setIDownloadAllListener(new DownloadManagerAllHelper.IDownloadAllListener() {
            @Override
            public void downloadAllData(List<XDownloadListData> downloadingList, List<XDownloadListData> downloadedList) {
                adapter.setData(downloadingList, downloadedList);
                recyclerView.setOnRefreshComplete();
                // Uses the adapter's count after setData, which drops filtered rows; if every row
                // was filtered out, the empty view shows.
                noResultsView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                hideLoadingProgressBar();
                if (downloadingList != null) {
                    for (XDownloadListData data : downloadingList) {
                        printMsg(data.getDownloadId() + " " + data.getGame_id() + " " + data.getGameName());
                    }
                }
                if (downloadedList != null) {
                    for (XDownloadListData data : downloadedList) {
                        printMsg(data.getDownloadId() + " " + data.getGame_id() + " " + data.getGameName());
                    }
                }
            }
        });
        // Views must be bound before loadData, which reads noResultsView and the adapter.
        initView();
        if (SysDownloadUtil.hasPermissionsOfWrite(this)) {
            loadData();
        } else {//申请读写权限
            // After the permission callback, the write permission is checked again; still missing
            // means a toast and finish, and cancelling also finishes.
            toRequestStoragePermisson(559, new RequestPermissionListener() {
                @Override
                public void onRequestPermissionsCallback(int requestCode) {
                    if (SysDownloadUtil.hasPermissionsOfWrite(YDownloadListActivity.this)) {
                        loadData();
                    } else {
                        toastShow("需要存储权限才能使用下载功能:获取权限失败");
                        finish();
                    }
                }

                @Override
                public void onCancel(int requestCode) {
                    toastShow("取消授权");
                    finish();
                }
            });
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        noResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        recyclerView.setSwipeEnable(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.line_divider), 1));
        recyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
        // No paging: each load replaces the whole list through setData.
        recyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {

            }
        });
        recyclerView.addDefaultFootDownView();
        recyclerView.onFinishLoading(true, false);
        noResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * Sets the empty view from the current count and shows the spinner, then asks the helper for
     * data. Results arrive later through the IDownloadAllListener set in onCreate.
     */
    private void loadData() {
        noResultsView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        showLoadingProgressBar();
        mDownloadManagerAllHelper.monitorAllDownloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when nothing is shown, and only with write permission, so returning to a
        // filled list keeps the rows already there.
        if (adapter.getItemCount() == 0) {
            if (SysDownloadUtil.hasPermissionsOfWrite(this)) {
                loadData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the adapter's DBManager and then the helper's database.
        super.onDestroy();
        if (adapter != null)
            adapter.closeDb();
        mDownloadManagerAllHelper.closeDb();
    }
}
