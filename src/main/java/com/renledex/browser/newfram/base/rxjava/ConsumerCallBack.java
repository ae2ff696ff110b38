/*
 * Subscribes a given Observable on the IO scheduler, delivers its events on the Android main
 * thread, and turns them into ApiCallback calls. It adds the subscription to a caller-owned
 * CompositeDisposable so the owner can cancel it. Each item goes to onSuccess. An error becomes
 * one onFailure call followed by onCompleted, and normal completion calls onCompleted. The two
 * public methods differ only in that addSubscription also writes the error to LogHelper.
 */
package com.renledex.browser.newfram.base.rxjava;

import retrofit2.HttpException;
import com.renledex.browser.common.utils.LogHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ConsumerCallBack<T> {
    /**
     * Owned by the caller; disposing it cancels every subscription added here.
     */
    CompositeDisposable mCompositeDisposable;
    ApiCallback<T> mApiCallback;
    Observable mObservable;

    public ConsumerCallBack(CompositeDisposable mCompositeDisposable, ApiCallback<T> apiCallback, Observable mObservable) {
        this.mCompositeDisposable = mCompositeDisposable;
        this.mApiCallback = apiCallback;
        this.mObservable = mObservable;
    }

    /**
     *  添加任务
     */
    public void addSubscription() {

        // Upstream work runs on an IO thread; only the callbacks run on the main thread, so they
        // may touch views.
        mCompositeDisposable.add(mObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        mApiCallback.onSuccess(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        String errorMsg;
                        t.printStackTrace();
                        LogHelper.w("Throwable" ,t
                                .getMessage());
                        // HTTP errors get a fixed message chosen by status, while the real status
                        // code is passed on. A 504 yields onFailure(504, "网络不给力"); a 404 yields
                        // onFailure(404, "网络问题").
                        if (t instanceof HttpException) {     //   统判别HTTP错误

                            HttpException httpException = (HttpException) t;
                            int code = httpException.code();
                            String msg = httpException.getMessage();
                            if (code == 504) {
                                errorMsg = "网络不给力";
                            } else {
                                errorMsg = "网络问题";
                            }
                            mApiCallback.onFailure(code, errorMsg);

                        } else {      //       其他错误
                            try {
                                LogHelper.e("http=====>" ,t.getMessage());

                                // Non-HTTP errors use code 0 and the throwable's own message,
                                // which may be null. An exception thrown by onFailure here is
                                // caught and printed.
                                mApiCallback.onFailure(0, t.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // onCompleted also runs after the error path, so callers get it on both
                        // ways the stream can end and can hide progress in one place.
                        mApiCallback.onCompleted();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mApiCallback.onCompleted();
                    }
                }));

    }

    /**
     * 添加后台任务
     */
    public void addBackgroundSubscription(){
        mCompositeDisposable.add(mObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        mApiCallback.onSuccess(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        String errorMsg;
                        t.printStackTrace();
                        // Same error mapping as addSubscription, without the LogHelper calls.
                        if (t instanceof HttpException) {     //   统判别HTTP错误

                            HttpException httpException = (HttpException) t;
                            int code = httpException.code();
                            String msg = httpException.getMessage();
                            if (code == 504) {
                                errorMsg = "网络不给力";
                            } else {
                                errorMsg = "网络问题";
                            }
                            mApiCallback.onFailure(code, errorMsg);

                        } else {      //       其他错误
                            try {
                                mApiCallback.onFailure(0, t.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        mApiCallback.onCompleted();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mApiCallback.onCompleted();
                    }
                }));
    }



}
