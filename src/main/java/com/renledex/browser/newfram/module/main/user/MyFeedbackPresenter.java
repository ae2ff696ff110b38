/*
 * Runs the network calls for the feedback screen and forwards results to the attached
 * MyFeedbackView. Each request is registered through addSubscription, and the callbacks decide
 * which view method hears about it.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.DeleteMsgModel;
import com.renledex.browser.newfram.model.MyFeedbackModel;

public class MyFeedbackPresenter extends BasePresenter<MyFeedbackView> {

    public MyFeedbackPresenter(MyFeedbackView mvpView) {
        // The view is attached on construction, so mvpView is set before any request can call
        // back.
        attachView(mvpView);
    }

    public void getMyFeedbackData(int mCurrentPage) {


        // Requests one page of feedback. A success passes the model as-is, even with an error
        // code, and the view decides how to handle it.
        addSubscription(apiStores.getMyFeedbackData(mCurrentPage),
                new ApiCallback<MyFeedbackModel>() {
                    @Override
                    public void onSuccess(MyFeedbackModel myFeedbackModel) {
                        mvpView.getMyFeedbackData(myFeedbackModel);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only the message reaches the view, and the numeric code is dropped.
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        // The only place the spinner is hidden after a list request.
                        mvpView.hideLoading();
                    }
                });
    }

    /**
     * Only a successful delete reaches the view through deleteData. Failure is passed to
     * getDataFail; completion is ignored.
     */
    public void delete(String uid,String feedbackId,int type) {
        addSubscription(apiStores.deleteMsg(uid,feedbackId, type),
                new ApiCallback<DeleteMsgModel>() {
                    @Override
                    public void onSuccess(DeleteMsgModel deleteMsgModel) {
                        mvpView.deleteData(deleteMsgModel);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
