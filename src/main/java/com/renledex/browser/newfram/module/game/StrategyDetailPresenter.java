/*
 * Presenter for the article detail screen. getStrategyDetailData sends the request for one id
 * through addSubscription and routes the outcome to the attached view: the model goes to
 * getStrategyDetail, a failure message to getDataFail, and completion to hideLoading, each only
 * while mvpView is non-null. The model is passed on unchecked; the view handles null models and
 * error codes.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.StrategyDetailModel;

public class StrategyDetailPresenter extends BasePresenter<StrategyDetailView> {

    public StrategyDetailPresenter(StrategyDetailView view) {
        attachView(view);
    }


    public void getStrategyDetailData(String id) {
       addSubscription(apiStores.getStrategyDetailData(id), new ApiCallback<StrategyDetailModel>() {
           @Override
           public void onSuccess(StrategyDetailModel model) {
               if (mvpView != null){
                   mvpView.getStrategyDetail(model);
               }
           }

           @Override
           public void onFailure(int code, String msg) {
               if (mvpView !=null){
                   mvpView.getDataFail(msg);
               }
           }

           @Override
           public void onCompleted() {
               if (mvpView !=null){
                   mvpView.hideLoading();
               }
           }
       });

    }


}
