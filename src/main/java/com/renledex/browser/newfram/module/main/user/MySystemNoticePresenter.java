package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.DeleteMsgModel;
import com.renledex.browser.newfram.model.SystemNoticeModel;

/**
 * Passes API results for system notices to the attached MySystemNoticeView.
 */
public class MySystemNoticePresenter extends BasePresenter<MySystemNoticeView> {

    public MySystemNoticePresenter(MySystemNoticeView mvpView) {
        attachView(mvpView);
    }

    void getSystemNoticeData(int page) {
        addSubscription(apiStores.getSystemNoticeData(page), new ApiCallback<SystemNoticeModel>() {
            @Override
            public void onSuccess(SystemNoticeModel model) {
                mvpView.getSystemNoticeData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * A successful response reaches the view through deleteData, a failure through getDataFail.
     */
    public void delete(String uid, String id, int type) {
        addSubscription(apiStores.deleteMsg(uid, id, type), new ApiCallback<DeleteMsgModel>() {
            @Override
            public void onSuccess(DeleteMsgModel model) {
                mvpView.deleteData(model);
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
