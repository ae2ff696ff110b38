/*
 * Fetches a page of special topics and passes the model to the attached view only when the
 * response code is 1. Other codes, failures and completion produce no view call.
 */
package com.renledex.browser.newfram.module.main.newhome.specialtopic;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.SpecialTopicModel;

class SpeciatTopicPresenter extends BasePresenter<SpeciatTopicView> {
    public SpeciatTopicPresenter(SpeciatTopicView mvpView) {
        attachView(mvpView);
    }


    /**
     * st and limit are passed to the API call unchanged, so paging is decided entirely by the
     * caller.
     */
    public void getSpecialTopic(int st, int limit) {

        addSubscription(apiStores.getSpecialTopic(st, limit), new ApiCallback<SpecialTopicModel>() {

            @Override
            public void onSuccess(SpecialTopicModel model) {
                if (model.getCode() == 1) {

                    mvpView.getSpecialTopic(model);
                }

            }

            @Override
            public void onFailure(int code, String msg) {


            }

            @Override
            public void onCompleted() {

            }
        });
    }

}
