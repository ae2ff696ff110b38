/*
 * Sends rId and kId to the share endpoint and forwards only a non-null result to RedCashGetView. A
 * failure message reaches getDataFail only when it is non-null. Completion hides the loading
 * indicator that the activity showed before calling.
 */
package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedShareModel;

public class RedCashGetPresenter extends BasePresenter<RedCashGetView> {
    public RedCashGetPresenter(RedCashGetView view) {
        this.attachView(view);
    }

    public void shareRedData(String rId, String kId) {
        addSubscription(apiStores.shareRedData(rId, kId), new ApiCallback<RedShareModel>() {
            @Override
            public void onSuccess(RedShareModel model) {
                if (model != null) {
                    mvpView.shareRedData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // With a null message the failure is passed over silently, and only onCompleted's
                // hideLoading reaches the view.
                if (msg != null) {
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
