/*
 * Sends browser API requests through one shared AsyncHttpClient and relays its callbacks to a
 * RequestListener. request issues a GET and post issues a POST. Both wrap the listener in a
 * Handler that passes the caller's requestCode string with every callback. That way one listener
 * can serve several requests in flight and tell them apart. In the library, onStart comes before
 * onProgress and the success or failure callback, and onFinish comes last.
 */
package com.renledex.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renledex.listener.RequestListener;

import cz.msebera.android.httpclient.Header;

/**
 * 浏览器接口请求（异步，回调在发起请求的线程）。
 */
public final class HttpUtils {
    /**
     * Every request shares this client, so settings such as a proxy apply to all later calls. The
     * tests reach this field by its name through reflection, so renaming it breaks them.
     */
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    private HttpUtils() {
    }

    /**
     * GET 请求
     */
    public static void request(String url, RequestParams params, String requestCode, RequestListener listener) {
        CLIENT.get(url, params, new Handler(requestCode, listener));
    }

    /**
     * POST 请求
     */
    public static void post(String url, RequestParams params, String requestCode, RequestListener listener) {
        CLIENT.post(url, params, new Handler(requestCode, listener));
    }

    /**
     * Adapts the library's text handler to RequestListener. The listener must be non-null, because
     * each callback calls it directly.
     */
    private static class Handler extends TextHttpResponseHandler {
        private final String requestCode;
        private final RequestListener listener;

        Handler(String requestCode, RequestListener listener) {
            this.requestCode = requestCode;
            this.listener = listener;
        }

        @Override
        public void onStart() {
            listener.onStart(requestCode);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            listener.onSuccess(responseString, requestCode);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Status code, body and exception are dropped, so the listener learns only that this
            // requestCode failed.
            listener.onFailure(requestCode);
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            // Byte counts are narrowed to int, so they stay exact only up to Integer.MAX_VALUE.
            listener.onProgress((int) bytesWritten, (int) totalSize, requestCode);
        }

        @Override
        public void onRetry(int retryNo) {
            listener.onRetry(retryNo, requestCode);
        }

        @Override
        public void onCancel() {
            listener.onCancel(requestCode);
        }

        @Override
        public void onFinish() {
            listener.onFinish(requestCode);
        }
    }
}
