/*
 * Screen that shows downloaded APKs in a two-group expandable list and keeps the rows in step with
 * download events. onCreate registers a receiver for the start and pause feedback actions, sets up
 * the adapter, asks the presenter to load data, and registers the adapter's download callback with
 * the DownloadSdk singleton; onDestroy undoes both registrations. The presenter fills the list
 * through clearAdapter and the addApkInfoToGroup methods, and onNewIntent reloads it. Leaving by
 * the back button or back key starts the activity class stored in DownloadSdk and then clears it.
 */
package com.renledex.game7724.hezi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.renledex.game7724.hezi.Constant;
import com.renledex.game7724.hezi.DownloadSdk;
import com.renledex.game7724.hezi.adapter.DownloadManagerAdapter;
import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.game7724.hezi.annotation.MethodInject;
import com.renledex.game7724.hezi.annotation.ViewInject;
import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.presenter.DownloadManagerPresenter;
import com.renledex.game7724.hezi.ui.mvp.DownloadManagerView;
import com.renledex.game7724.hezi.utils.FileUtil;

@ContentViewInject(name = "activity_download_manager")
public class DownloadManagerActivity extends BaseActivity<DownloadManagerPresenter> implements DownloadManagerView {
    @ViewInject(name = "elistview_download_manager_apks")
    private ExpandableListView elistView;

    @ViewInject(name = "btn_download_manager_back", onClickMethod = "backOnClick")
    private View btnBack;
    private DownloadManagerAdapter adapter;
    /**
     * Returned by getPrintTag, so log lines carry the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();
    private MyBReceiver myBReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myBReceiver = new MyBReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.ACTION_BUTTON_FEEDBACK_START);
        filter.addAction(Constant.ACTION_BUTTON_FEEDBACK_PAUSE);
        // Must stay paired with the unregisterReceiver call in onDestroy so the receiver does not
        // outlive the activity.
        registerReceiver(myBReceiver, filter);
        elistView.setGroupIndicator(null); // 设置为空，列表项的“展开/收缩”状态完全由自己控制（代码中控制）
        adapter = new DownloadManagerAdapter(this);
        elistView.setAdapter(adapter);
        elistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false lets the list handle group clicks with its default expand and
                // collapse.
                return false;
            }
        });
        // mPresenter was set by the base onCreate through createPresenter, so it is available
        // here.
        mPresenter.loadData();
        DownloadSdk.getInstance().init(this);//初始化下载组件
        // Paired with removeDownloadCallback in onDestroy.
        DownloadSdk.getInstance().addDownloadCallback(adapter.getDownloadCallback());
    }

    @Override
    protected DownloadManagerPresenter createPresenter() {
        DownloadManagerPresenter downloadManagerPresenter = new DownloadManagerPresenter(this, this);
        return downloadManagerPresenter;
    }

    /**
     * Bound by name: the ViewInject on btnBack names backOnClick, and Methods.ON_CLICK_BACK holds
     * the same string, so renaming the method means updating both.
     */
    @MethodInject(method = Methods.ON_CLICK_BACK)
    private void backOnClick(View vew) {
        back();
    }

    private static class Methods {
        public static final String ON_CLICK_BACK = "backOnClick";
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // With no return activity set, back does nothing, and both the back key and the button
        // leave the user on this screen.
        Class backActivityClass = DownloadSdk.getInstance().getBackActivityClass();
        if (backActivityClass == null) {
            printInfo("backActivityClass is null");
            return;
        }
        Intent intent = new Intent(this, backActivityClass);
        startActivity(intent);
        // Cleared after navigating, so a later back press does nothing until a new class is set.
        DownloadSdk.getInstance().setBackActivty(null);
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        printInfo("onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        printInfo("onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        printInfo("onStop");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        printInfo("onDestroy");
        // Stops DownloadSdk from calling into the adapter of this destroyed screen.
        DownloadSdk.getInstance().removeDownloadCallback(adapter.getDownloadCallback());
        if (myBReceiver != null) {
            unregisterReceiver(myBReceiver);
        }
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void addApkInfoToGroup1(ApkInfo apkInfo) {
        // Goes straight into group 1, without the install check that addApkInfoToGroup0 makes.
        adapter.addApkInfo(1, apkInfo);
    }

    @Override
    public void addApkInfoToGroup0(ApkInfo apkInfo) {
        // A non-blank package name that is installed sends the entry to group 1; a null or blank
        // name, or an app that is not installed, keeps it in group 0.
        if (apkInfo.getPackageName() != null && apkInfo.getPackageName().trim().length() > 0 && FileUtil.isAppInstalled(this, apkInfo.getPackageName())) {
            //  apk 已安装
            adapter.addApkInfo(1, apkInfo);
        } else {
            adapter.addApkInfo(0, apkInfo);
        }
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        printInfo("onNewIntent");
        // Reloads the list when the running activity receives a new intent instead of being
        // recreated.
        mPresenter.loadData();
    }
    private class MyBReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions carry the download URL in the downloadUrl extra, which is passed to the
            // adapter to reset the start or pause button for that download; any other action is
            // ignored.
            if (Constant.ACTION_BUTTON_FEEDBACK_START.equals(intent.getAction())) {
                String urlBtnStart = intent.getStringExtra("downloadUrl");
                adapter.resetStartBtn(urlBtnStart);
            } else if (Constant.ACTION_BUTTON_FEEDBACK_PAUSE.equals(intent.getAction())) {
                String downloadUrl = intent.getStringExtra("downloadUrl");
                adapter.resetPauseBtn(downloadUrl);
            }
        }
    }
}
