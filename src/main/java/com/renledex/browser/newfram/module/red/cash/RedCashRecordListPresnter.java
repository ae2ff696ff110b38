/*
 * Requests one page of cash records, ten entries per page, using the API and subscription handling
 * inherited from BasePresenter. It hands the outcome to the view attached in the constructor: a
 * success passes the model and a failure passes the message. Completion hides the loading
 * indicator.
 */
package com.renledex.browser.newfram.module.red.cash;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedCashRecordListModel;

public class RedCashRecordListPresnter extends BasePresenter<RedCashRecordListView> {

    public RedCashRecordListPresnter(RedCashRecordListView view) {
        attachView(view);
    }

    public void getRedMyCashRecordListData(int p) {
        addSubscription(apiStores.getRedMyCashRecordListData(p,10), new ApiCallback<RedCashRecordListModel>() {
            @Override
            public void onSuccess(final RedCashRecordListModel redCashRecordListModel) {
                mvpView.getRedMyCashRecordListData(redCashRecordListModel);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // The view's success handler has already hidden the indicator, and this call hides
                // it again once the request completes.
                mvpView.hideLoading();
            }
        });
    }


}
