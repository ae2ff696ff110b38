/*
 * Base for presenters. It holds the attached view, a Retrofit ApiStores service, and one
 * CompositeDisposable that collects every subscription started through addSubscription or
 * addBackgroundSubscription. detachView clears the view and disposes all of those subscriptions
 * together.
 */
package com.renledex.browser.newfram.base.mvp;

import com.renledex.browser.newfram.base.retrofit.ApiStores;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.base.rxjava.ConsumerCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V> implements Presenter<V> {
    public V mvpView;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Created for each presenter instance when it is constructed.
     */
    public ApiStores apiStores = AppClient.retrofit().create(ApiStores.class);

    public void onUnsubscribe() {
        // The container is disposed, not replaced, so CompositeDisposable disposes any
        // subscription added after this at once.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     *  添加任务
     */
    public void addSubscription(Observable observable, ApiCallback apiCallback) {
        // Created on first use and shared by both add methods.
        if(mCompositeDisposable == null){
            mCompositeDisposable = new CompositeDisposable();
        }
        new ConsumerCallBack(mCompositeDisposable, apiCallback, observable).addSubscription();
    }


    /**
     *  后台执行任务
     */
    public void addBackgroundSubscription(Observable observable, ApiCallback apiCallback) {
        if(mCompositeDisposable == null){
            mCompositeDisposable = new CompositeDisposable();
        }
        new ConsumerCallBack(mCompositeDisposable, apiCallback, observable).addBackgroundSubscription();
    }

    @Override
    public void attachView(V view) {
        mvpView = view;
    }

    @Override
    public void detachView() {
        mvpView = null;
        onUnsubscribe();
    }
}
