/*
 * Persists each download's state by URL: bytes downloaded, total size, status, and the content
 * type and encoding headers, with queries for all files or only those still downloading.
 */
package com.renledex.game7724.hezi.database.dao;

import com.renledex.game7724.hezi.database.ContentEncoding;
import com.renledex.game7724.hezi.database.TransferEncoding;
import com.renledex.game7724.hezi.database.table.DownloadFile;
import com.renledex.game7724.hezi.entity.DownloadStatus;
import java.util.List;

/**
 * 下载文件表的操作。
 */
public interface IDownloadFile {
    boolean existDownloadFile(String downloadUrl);

    long saveDownloadFile(DownloadFile downloadFile);

    int deleteDownloadFile(String downloadUrl);

    int updateDownloadSize(String downloadUrl, long downLoadSize);

    int updateSize(String downloadUrl, long size);

    int updateStatus(String downloadUrl, DownloadStatus status);

    /**
     * Takes no URL, so unlike the other updates it is not limited to one download.
     */
    int updateStatusForing();

    int updateContentType(String downloadUrl, String contentType);

    int updateContentEncoding(String downloadUrl, ContentEncoding contentEncoding);

    int updateTransferEncoding(String downloadUrl, TransferEncoding transferEncoding);

    List<DownloadFile> getDownloadFiles();

    List<DownloadFile> getDownloadFilesOfDownloading();

    DownloadFile searchDownloadFile(String downloadUrl);
}
