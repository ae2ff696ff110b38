/*
 * Callbacks for a request's lifecycle, from start, progress and retry through to success, failure,
 * cancel and finish. Most of them carry an extra string.
 */
package com.renledex.browser.Ipaynow.game7724.update;

/**
 * description: 请求结果回传
 */
public interface ResponseHandler {

	void onSuccess(String result, String ext);

	void onFailure(String err);

	void onStart(String ext);

	void onFinish(String ext);

	void onProgress(int currentBytes, int totalBytes, String ext);

	void onCancel(String ext);

	void onRetry(int retryIndex, String err);

}
