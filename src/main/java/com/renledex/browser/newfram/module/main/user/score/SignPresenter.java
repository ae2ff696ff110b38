/*
 * Requests the signed days of one month through apiStores and hands the resulting model to the
 * SignView attached in the constructor. Completion and failure callbacks are left empty.
 */
package com.renledex.browser.newfram.module.main.user.score;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.request.RSignDetail;

class SignPresenter extends BasePresenter<SignView> {

    public SignPresenter(SignView mvpView) {
        attachView(mvpView);
    }

    /**
     * The month string goes unchanged into the request. Only the success path reaches the view, so
     * a failed call leaves the view untouched.
     */
    public void getSignDayList(String month) {
        addSubscription(apiStores.getSignDayList(month), new ApiCallback<RSignDetail>() {
            @Override
            public void onSuccess(RSignDetail model) {
                mvpView.getSignDays(model);
            }

            @Override
            public void onCompleted( ) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
