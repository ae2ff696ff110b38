/*
 * Issues the profile screen's three requests (the third-party account check, the phone-binding
 * check and the avatar upload) and reports each one to UserEditInfoView. Every call goes through
 * addSubscription with an ApiCallback. A success hands the model to the matching view method; a
 * failure calls getDataFail with the message and then hideLoading. Success paths leave the spinner
 * alone, so the view has to hide it when it handles the model.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.CheckIsBindPhoneModel;
import com.renledex.browser.newfram.model.CheckIsThirdUserModel;
import com.renledex.browser.newfram.model.UpdateAvatarModel;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Account checks and avatar upload of the profile screen.
 */
public class UserEditInfoPresenter extends BasePresenter<UserEditInfoView>{

    public UserEditInfoPresenter(UserEditInfoView mvpView) {
        this.attachView(mvpView);
    }

    public void checkIsThirdUser() {
        addSubscription(apiStores.checkIsThirdUser(), new ApiCallback<CheckIsThirdUserModel>() {
            @Override
            public void onSuccess(CheckIsThirdUserModel model) {
                // As in the other callbacks, the view is used only while mvpView is non-null.
                if (mvpView != null) {
                    mvpView.checkIsThirdUser(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure reports the message before hiding the spinner; the numeric code is not
                // passed on.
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

    public void checkIsBindPhone() {
        addSubscription(apiStores.checkIsBindPhone(), new ApiCallback<CheckIsBindPhoneModel>() {
            @Override
            public void onSuccess(CheckIsBindPhoneModel model) {
                if (mvpView != null) {
                    mvpView.checkIsBindPhone(model);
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

    /**
     * Uploads the cropped avatar JPEG for the user uid.
     */
    public void updateAvatarData(File file, String uid) {
        // The JPEG and the uid travel as two separate request bodies. OkHttp reads the file when
        // the body is written, not here, so the file has to exist until the request is sent.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        RequestBody uidBody = RequestBody.create(MediaType.parse("text/plain"), uid);
        addSubscription(apiStores.updateAvatarData(fileBody, uidBody), new ApiCallback<UpdateAvatarModel>() {
            @Override
            public void onSuccess(UpdateAvatarModel model) {
                if (mvpView != null) {
                    mvpView.updateAvatarData(model);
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
