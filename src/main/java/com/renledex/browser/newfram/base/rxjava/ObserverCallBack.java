/*
 * Adapts an ApiCallback to an RxJava Observer for callers that pass it straight to subscribe.
 * Items go to onSuccess. An error goes to onFailure and then onCompleted, and normal completion
 * goes to onCompleted. The onSuccess and onCompleted calls are wrapped, so their exceptions are
 * printed rather than thrown back into the stream.
 */
package com.renledex.browser.newfram.base.rxjava;

import retrofit2.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ObserverCallBack<T> implements Observer<T> {

    ApiCallback<T> apiCallback;

    public ObserverCallBack(ApiCallback<T> apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        try {
            apiCallback.onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable t) {
        String errorMsg;
        t.printStackTrace();
        // A 504 gives onFailure(504, "网络不给力"), and other HTTP codes give their own code with
        // "网络问题". Non-HTTP errors give code 0 and the throwable's message.
        if (t instanceof HttpException) {     //   统判别HTTP错误

            HttpException httpException = (HttpException) t;
            int code = httpException.code();
            String msg = httpException.getMessage();
            if (code == 504) {
                errorMsg = "网络不给力";
            } else {
                errorMsg = "网络问题";
            }
            apiCallback.onFailure(code, errorMsg);

        } else {      //       其他错误
            try {

                apiCallback.onFailure(0, t.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after either failure branch, so the callback gets onCompleted on the error ending
        // as well.
        try {
            apiCallback.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        try {
            apiCallback.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
