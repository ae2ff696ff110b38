/*
 * Fills the download manager view from the stored ApkInfo rows, sorting each into one of two
 * groups by whether its file is fully downloaded.
 */
package com.renledex.game7724.hezi.presenter;

import android.content.Context;

import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.ui.mvp.DownloadManagerView;

import java.util.List;

public class DownloadManagerPresenter extends BasePresenter<DownloadManagerView> {
    private final String TAG = this.getClass().getSimpleName();

    public DownloadManagerPresenter(Context context, DownloadManagerView mvpView) {
        super(context, mvpView);
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }

    public void loadData() {
        if (mvpView != null) {
            // Cleared first so a repeated load does not add the same rows twice.
            mvpView.clearAdapter();
        }
        List<ApkInfo> apkInfos = mDBApi.getApkInfos();

        for (ApkInfo apkInfo : apkInfos) {
            // Downloaded size at or above the total counts as finished: with size 100, a
            // downloaded size of 100 or 120 goes to group 1, and 40 goes to group 0.
            if (apkInfo.getDownloadFile().getDownLoadSize() >= apkInfo.getDownloadFile().getSize()) {
                if (mvpView != null) {
                    mvpView.addApkInfoToGroup1(apkInfo);
                }
            } else {
                //正在下载中，暂停下载
                if (mvpView != null) {
                    mvpView.addApkInfoToGroup0(apkInfo);
                }
            }
        }
    }
}
