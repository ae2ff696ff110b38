/*
 * Receives each stage of a download keyed by its URL: start, progress, success with the parsed
 * Apk, failure with a message, status changes, and a hook to refresh the list for one apk record.
 */
package com.renledex.game7724.hezi.common;

import com.renledex.game7724.hezi.database.table.ApkInfo;
import com.renledex.game7724.hezi.entity.Apk;
import com.renledex.game7724.hezi.entity.DownloadStatus;

/**
 * 下载回调，由 DownloadSdk 在其 handler 线程上调用。
 */
public interface DownloadCallback {
    void adapterNotifyDataSetChanged(ApkInfo apkInfo);

    void startDownload(String downloadUrl);

    void progress(String downloadUrl, long fileLength, long fileSize);

    void endDownload(String downloadUrl, Apk apk);

    void failDownload(String downloadUrl, String errorMsg);

    void updateStatus(String downloadUrl, DownloadStatus downloadStatus);
}
