/*
 * Wraps two API calls from apiStores. Each call is handed to addSubscription together with a
 * callback. On success, the model reaches the attached view only when its code is 1. Any other
 * code and any failure produce no view call. Only postGameService hides the progress dialog when
 * its call completes.
 */
package com.renledex.browser.newfram.module.main.newhome.specialtopic;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.PostGameServiceModel;
import com.renledex.browser.newfram.model.SpecialDetailModel;

class SpecialTopicDetailPresenter extends
        BasePresenter<SpecialTopicDetailView> {

    public SpecialTopicDetailPresenter(SpecialTopicDetailView carPoolHistroyFragmentView) {
        // Attaching in the constructor means mvpView is set before any request can be issued.
        attachView(carPoolHistroyFragmentView);
    }


    public void postGameService(String uid, String gameid, String ageservice) {
        addSubscription(apiStores.postGameservice(uid, gameid, ageservice),
                new ApiCallback<PostGameServiceModel>() {
                    @Override
                    public void onSuccess(PostGameServiceModel model) {
                        // Responses with any code other than 1 are dropped silently.
                        if (model.getCode() == 1) {
                            mvpView.getPostGameservice(model);
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {


                    }

                    @Override
                    public void onCompleted() {
                        // Runs when the call completes, whatever code the response carried.
                        mvpView.hideProgressDialog();
                    }
                });

    }

    public void getdata(int id) {
        addSubscription(apiStores.getSpecialTopicDetail(id),
                new ApiCallback<SpecialDetailModel>() {
                    @Override
                    public void onSuccess(SpecialDetailModel model) {
                        // Only code 1 reaches the view, so the activity never receives a topic
                        // whose code is not 1.
                        if (model.getCode() == 1) {
                            mvpView.getData(model);
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
