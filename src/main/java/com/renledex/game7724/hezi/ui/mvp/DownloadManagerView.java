/*
 * Adds the download list's operations to BaseView: clear the adapter and add records to either
 * group.
 */
package com.renledex.game7724.hezi.ui.mvp;

import com.renledex.game7724.hezi.database.table.ApkInfo;

/**
 * 下载管理页面：分组 0 为下载中，分组 1 为已完成。
 */
public interface DownloadManagerView extends BaseView {
    void clearAdapter();

    void addApkInfoToGroup0(ApkInfo apkInfo);

    void addApkInfoToGroup1(ApkInfo apkInfo);
}
