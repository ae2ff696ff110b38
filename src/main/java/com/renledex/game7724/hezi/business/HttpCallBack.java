/*
 * Receives one typed result; ServerApi delivers it on the main thread.
 */
package com.renledex.game7724.hezi.business;

/**
 * 请求结果回调，在主线程调用。
 */
public interface HttpCallBack<T> {
    void callback(T result);
}
