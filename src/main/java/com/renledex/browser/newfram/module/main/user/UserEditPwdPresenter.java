/*
 * Sends a password change and reports the result to UserEditPwdView the same way the nickname
 * presenter does: the model on success, and the message plus hideLoading on failure.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * Sends a password change for the logged-in user.
 */
public class UserEditPwdPresenter extends BasePresenter<UserEditPwdView>{

    public UserEditPwdPresenter(UserEditPwdView mvpView) {
        this.attachView(mvpView);
    }

    public void editPwdData(String oldPwd, String newPwd) {
        // The uid is read from the application's login data at the moment of the call, so the
        // request is made for whoever is logged in then. Callers supply only the old and new
        // passwords.
        String uid = Game7724Application.app.getLoginData().getUid();
        addSubscription(apiStores.editPwdData(uid, oldPwd, newPwd), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (mvpView != null) {
                    mvpView.editPwdData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
