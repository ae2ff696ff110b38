/*
 * Presenter that sends a red-card purchase request through apiStores and hands the outcome to the
 * attached view. The view receives the parsed RedCardBuyModel on success, the message on failure,
 * and hideLoading on completion.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedCardBuyModel;

public class RedShortageDialogGoldPresenter extends BasePresenter<RedShortageDialogGoldView> {
    public RedShortageDialogGoldPresenter(RedShortageDialogGoldView mvpView) {
        // The view is attached in the constructor, so mvpView is set before any request runs.
        attachView(mvpView);
    }

    public void buyRedCardData(String quest) {
        addSubscription(apiStores.buyRedCardData(quest), new ApiCallback<RedCardBuyModel>() {
            @Override
            public void onSuccess(RedCardBuyModel model) {
                mvpView.buyRedCardData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message is passed on; the failure code is dropped, so the view's int
                // overload of getDataFail is not used here.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
}
