/*
 * Sends a nickname change for the given uid and hands the server's BaseModel to
 * UserEditNicknameView. On failure it passes the message and then calls hideLoading. The spinner
 * is not hidden on success, so the view does that in editNicknameData.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * Sends a nickname change.
 */
public class UserEditNicknamePresenter extends BasePresenter<UserEditNicknameView>{

    public UserEditNicknamePresenter(UserEditNicknameView mvpView) {
        this.attachView(mvpView);
    }

    public void editNicknameData(String uid, String nickname) {
        // uid and nickname go to apiStores unchanged; no trimming or empty check is done here.
        addSubscription(apiStores.editNicknameData(uid, nickname), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (mvpView != null) {
                    mvpView.editNicknameData(model);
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
