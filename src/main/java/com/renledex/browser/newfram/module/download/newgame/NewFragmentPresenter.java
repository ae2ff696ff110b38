/*
 * Sends one request to apiStores.newGameLoadData and passes the outcome to the attached
 * NewFragmentView. A parsed NewGameRecommendBean goes to getDataSuccess, a failure message goes to
 * getDataFail, and completion goes to hideLoading.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.NewGameRecommendBean;

public class NewFragmentPresenter extends BasePresenter<NewFragmentView> {


    public NewFragmentPresenter(NewFragmentView mvpView) {
        attachView(mvpView);
    }

    public void loadData(final int category , final int order_type ,  final int page,  final int limit) {

        addSubscription(apiStores.newGameLoadData( category ,  order_type ,  page,  limit), new ApiCallback<NewGameRecommendBean>() {
            @Override
            public void onSuccess(NewGameRecommendBean model) {

                mvpView.getDataSuccess(model);

            }

            @Override
            public void onFailure(int code, String msg) {

                // The error code is dropped; only the message reaches the view.
                mvpView.getDataFail(msg);

            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
}
