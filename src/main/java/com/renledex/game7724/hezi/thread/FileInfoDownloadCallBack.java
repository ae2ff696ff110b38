/*
 * Lets the file-info step hand off block runnables, then reports success or failure with a message
 * and code.
 */
package com.renledex.game7724.hezi.thread;

/**
 * 读取文件信息（大小、分块）的回调。
 */
public interface FileInfoDownloadCallBack {
    /**
     * 提交一个分块下载任务。
     */
    void executeBlockRun(String downloadUrl, BlockDownloadRunnable r);

    void end(String downloadUrl, boolean isSuccess, String failInfo, int errorCode);
}
