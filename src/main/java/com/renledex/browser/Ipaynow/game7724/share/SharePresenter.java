/*
 * Reports a completed share to the server through apiStores and only logs the outcome; the view
 * attached in the constructor is never called here.
 */
package com.renledex.browser.Ipaynow.game7724.share;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.PostShareResultModel;

class SharePresenter extends BasePresenter<ShareView> {

    public SharePresenter(ShareView shareView) {
        super();
        attachView(shareView);
    }

    public void postShareResult(String uid, int appid, String appkey) {
        // ShareActivity passes its sharetype as appid. On success the log shows
        // model.getData().getResult(); a failure logs its message, and completion logs a marker.
        addSubscription(apiStores.postShareeResult(uid, appid, appkey), new ApiCallback<PostShareResultModel>() {
            @Override
            public void onSuccess(PostShareResultModel model) {
                LogHelper.e("分享上报", model.getData().getResult() + "!");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogHelper.e("分享上报", msg + "!");
            }

            @Override
            public void onCompleted() {
                LogHelper.e("分享上报", "onCompleted!");
            }
        });
    }
}
