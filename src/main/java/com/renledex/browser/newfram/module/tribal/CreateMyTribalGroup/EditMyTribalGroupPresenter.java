/*
 * Turns the edit screen's requests into API subscriptions and passes each outcome to the attached
 * EditTribalGroupView. Each method registers one apiStores call with addSubscription. On success
 * it hands the model to the matching view callback, on failure it hands the message to
 * getDataFail(String), and on completion it calls hideLoading. The view is attached in the
 * constructor, so mvpView is set before any request.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;

public class EditMyTribalGroupPresenter extends BasePresenter<EditTribalGroupView> {

    public EditMyTribalGroupPresenter(EditTribalGroupView view) {
        super();
        attachView(view);
    }

    /*
     * 编辑部落
     * */
    public void getEditMyTribalGroup(int group_id, String group_name, String image_logo, String image_bg, String tribalGroupIntro) {
        // Arguments are passed to the API in order as they are; the activity supplies empty
        // strings for fields that did not change.
        addSubscription(apiStores.getEditMyTribalGroup(group_id, group_name, image_logo, image_bg, tribalGroupIntro), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                mvpView.getEditMyTribalGroup(model);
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

    /*
     * logo
     * */
    public void getUpLoadIconImage(String avatar_file, String time) {
        // Both upload methods make the same getUpLoadImage call with first argument 1. Only the
        // view callback differs, and that callback tells the activity whether the logo URL or the
        // background URL came back.
        addSubscription(apiStores.getUpLoadImage(1, avatar_file, time), new ApiCallback<UpLoadImageModel>() {
            @Override
            public void onSuccess(UpLoadImageModel model) {
                mvpView.getUpLoadIconImage(model);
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

    /*
     * top_bg
     * */
    public void getUpLoadBgImage(String avatar_file, String time) {
        addSubscription(apiStores.getUpLoadImage(1, avatar_file, time), new ApiCallback<UpLoadImageModel>() {
            @Override
            public void onSuccess(UpLoadImageModel model) {
                mvpView.getUpLoadBgImage(model);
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
}
