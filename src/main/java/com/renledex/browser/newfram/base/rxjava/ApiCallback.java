package com.renledex.browser.newfram.base.rxjava;

/**
 * The result of one request, as ConsumerCallBack and ObserverCallBack hand it on: the reply, or
 * the failure with its HTTP status (0 for other errors) and message; onCompleted ends both.
 */
public interface ApiCallback<T> {

    void onSuccess(T model);

    void onFailure(int code, String msg);

    void onCompleted();
}
