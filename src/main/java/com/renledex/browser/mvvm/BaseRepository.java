/*
 * Base data layer for view models. It exposes load state and failure details as LiveData, holds a
 * Retrofit ApiStores service, and collects request subscriptions in one CompositeDisposable.
 * Subclasses start requests through addSubscription and report progress with loadDataBegain,
 * loadDataFinish and loadDataFail. cancle disposes the pending subscriptions.
 */
package com.renledex.browser.mvvm;

import android.arch.lifecycle.MutableLiveData;

import com.renledex.browser.mvvm.bean.FailData;
import com.renledex.browser.newfram.base.retrofit.ApiStores;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.base.rxjava.ConsumerCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * model数据层基类
 */

public abstract class BaseRepository {

    protected String tag=getClass().getSimpleName().toString();


    MutableLiveData<Integer> stateMld=new MutableLiveData<>();

    MutableLiveData<FailData> failDataMutableLiveData=new MutableLiveData<>();

    /**
     * 网络请求接口
     */
    protected ApiStores apiStores= AppClient.retrofit().create(ApiStores.class);

    /**
     * 加载数据状态
     */
    protected int load_state=0;

    public void loadData() {}

    /**
     * Pushes the stored load_state before returning the LiveData. An observer sees 0 before any
     * request, LOAD_BEGAIN after addSubscription and LOAD_FINISH after loadDataFinish. setValue
     * requires the main thread.
     */
    public MutableLiveData<Integer> getLoad_state() {
        stateMld.setValue(load_state);
        return stateMld;

    }

    /**
     * Only notifies observers; addSubscription is what stores LOAD_BEGAIN in load_state.
     */
    public void loadDataBegain(){
        stateMld.setValue(LoadState.LOAD_BEGAIN);
    }

    public void loadDataFinish(){
        load_state=LoadState.LOAD_FINISH;
        stateMld.setValue(LoadState.LOAD_FINISH);
    }

    public void loadDataFail(int errCode,String errMsg){
        FailData failData=new FailData(errCode,errMsg);
        failDataMutableLiveData.setValue(failData);
    }


    /**
     * 一般情况下一个类里面使用同一个RcompositeDispostaler
     * 应该在特定场合去取消订阅
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * The disposed composite is kept, not replaced, because addSubscription creates one only when
     * the field is null.
     */
    public void onUnsubscribe() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    public void addSubscription(Observable observable, ApiCallback subscriber) {
        load_state=LoadState.LOAD_BEGAIN;
        // Created lazily and shared by every request of this repository.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        ConsumerCallBack  consumerCallBack = new ConsumerCallBack<>(mCompositeDisposable,subscriber,observable);

        consumerCallBack.addSubscription();
    }

    public void cancle(){
        onUnsubscribe();
    }

}
