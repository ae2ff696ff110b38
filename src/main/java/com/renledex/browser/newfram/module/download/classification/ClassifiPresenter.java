/*
 * Loads one page of categorised games and passes the result to the attached classifiView.
 */
package com.renledex.browser.newfram.module.download.classification;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;

public class ClassifiPresenter extends BasePresenter<classifiView> {
    public ClassifiPresenter(classifiView mvpView) {
        attachView(mvpView);
    }

    /**
     * The four ints are forwarded in order. The model goes to getDataSuccess, a failure message
     * goes to getDataFail, and completion hides loading; the last two run only while a view is
     * attached.
     */
    public void loadData(int fromPage, int category, int page, int size) {
        addSubscription(apiStores.getClassifiGameData(fromPage, category, page, size), new ApiCallback<ClassifiMobileGameModel>() {
            @Override
            public void onSuccess(ClassifiMobileGameModel model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }
}
