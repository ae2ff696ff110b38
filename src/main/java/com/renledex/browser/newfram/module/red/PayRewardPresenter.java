/*
 * Sends a pay-reward claim request and relays the outcome to the attached view. The constructor
 * attaches the view first, so mvpView is set before receivePayRewardData subscribes; the callback
 * hides loading on completion, passes the model on success, or passes the message on failure.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.ReceivePayRewardModel;

/**
 * Function: 支付奖励领取Presenter<br>
 */
public class PayRewardPresenter extends BasePresenter<PayRewardView> {
    public PayRewardPresenter(PayRewardView view) {
        attachView(view);
    }

    /**
     * 领取支付奖励
     *
     * @param json
     */
    public void receivePayRewardData(String json) {
        addSubscription(apiStores.receivePayRewardData(json), new ApiCallback<ReceivePayRewardModel>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(ReceivePayRewardModel model) {
                mvpView.receivePayRewardData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric code is dropped; only the message reaches the view.
                mvpView.getDataFail(msg);
            }
        });
    }
}
