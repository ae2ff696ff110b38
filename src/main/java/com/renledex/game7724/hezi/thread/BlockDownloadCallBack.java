/*
 * Reports one block of a download, given by start and end byte indices, when its transfer begins
 * and when it finishes.
 */
package com.renledex.game7724.hezi.thread;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 分块下载的回调。
 */
public interface BlockDownloadCallBack {
    void start(String downloadUrl, long startIndex, long endIndex);

    void end(String downloadUrl, AtomicInteger totalSize, long startIndex, long endIndex,
             int threadExecuteStatus, long totalFileSizeFromServer);
}
