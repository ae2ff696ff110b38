/*
 * Fetches the real-name record through apiStores and forwards it to the attached
 * UserCertificationOkView. Success goes to getRealNameInfo; failure goes to getDataFail with the
 * message only, and the numeric code is dropped. Neither path touches the spinner, which the view
 * hides itself.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RealNameInfoModel;

public class UserCertificationOkPresenter extends BasePresenter<UserCertificationOkView> {

    public UserCertificationOkPresenter(UserCertificationOkView mvpView) {
        this.attachView(mvpView);
    }


    public void getRealNameInfo() {
        addSubscription(apiStores.getRealNameInfo(), new ApiCallback<RealNameInfoModel>() {
            @Override
            public void onSuccess(RealNameInfoModel model) {
                // Results are forwarded only while mvpView is non-null.
                if (mvpView != null) {
                    mvpView.getRealNameInfo(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
