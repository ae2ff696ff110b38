/*
 * Issues red packet API requests through BasePresenter's addSubscription and forwards each result
 * to the attached RedDetailView. The view is attached in the constructor, so it is in place before
 * any request is made. Both requests hide the loading indicator in onCompleted.
 */
package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;

/**
 * 红包明细
 */

public class RedDetailPresenter extends BasePresenter<RedDetailView> {

    public RedDetailPresenter(RedDetailView mvpView) {
        attachView(mvpView);
    }

    /**
     * Passes the model and the failure message through without null checks; this request only
     * hides loading and never shows it.
     */
    public void getRedDetailData(String rid) {
        addSubscription(apiStores.getRedDetailData(rid), new ApiCallback<RedDetailModel>() {
            @Override
            public void onSuccess(RedDetailModel model) {
                mvpView.getRedDetailData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    public void receiveRedCardData(String rid) {
        addSubscription(apiStores.receiveRedCardData(rid), new ApiCallback<RedCardReceiveModel>() {
            @Override
            public void onSuccess(RedCardReceiveModel model) {
                // A null model is dropped, so the view receives nothing from this callback.
                if(model != null){
                    mvpView.receiveRedCardData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A null failure message is dropped rather than shown.
                if(msg != null){
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

}
