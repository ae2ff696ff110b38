/*
 * Lifecycle of one HttpUtils request; the requestCode in each call lets one listener serve several
 * requests.
 */
package com.renledex.listener;

/**
 * HttpUtils 请求的回调；requestCode 为发起请求时传入的标识。
 */
public interface RequestListener {
    void onStart(String requestCode);

    void onSuccess(String content, String requestCode);

    void onFailure(String requestCode);

    void onProgress(int bytesWritten, int totalSize, String requestCode);

    void onRetry(int retryNo, String requestCode);

    void onCancel(String requestCode);

    void onFinish(String requestCode);
}
