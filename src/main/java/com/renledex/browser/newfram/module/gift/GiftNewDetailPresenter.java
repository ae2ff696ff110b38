/*
 * Sends the two detail requests through apiStores and hands their results to the attached view.
 * The gift detail reports success, failure and completion, and its completion hides the loading
 * indicator. The game info reports only success, and its failures and completion are ignored.
 * Every callback is skipped while mvpView is null.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.Ipaynow.game7724.model.GiftDetailModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

public class GiftNewDetailPresenter extends BasePresenter<GiftNewDetailView> {

    public GiftNewDetailPresenter(GiftNewDetailView mvpView) {
        attachView(mvpView);
    }

    public void getGiftInfo(String userid,String packageid) {
        // Results arrive through addSubscription and ApiCallback, and each outcome maps to a
        // single view method.
        addSubscription(apiStores.getGiftInfo(userid,packageid), new ApiCallback<GiftDetailModel>() {
            @Override
            public void onSuccess(GiftDetailModel model) {
                if (null != mvpView) {
                    mvpView.getGiftInfo(model);
                }
            }

            @Override
            public void onCompleted() {
                if (null != mvpView) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (null != mvpView) {
                    mvpView.getDataFail(msg);
                }
            }
        });
    }

    public void getGameInfoData(String gameid) {
        addSubscription(apiStores.getGameInfoData(gameid), new ApiCallback<RecommendationModel>() {

            @Override
            public void onSuccess(RecommendationModel model) {
                if (null != mvpView) {
                    mvpView.getGameInfoData(model);
                }
            }

            // Game info errors reach the view in no form at all, so the loading indicator stays up
            // until another callback hides it.
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
