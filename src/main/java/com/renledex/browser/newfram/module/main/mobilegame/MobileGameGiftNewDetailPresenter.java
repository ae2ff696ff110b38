/*
 * Sends the two network requests the gift detail screen needs and forwards the results to the
 * attached view. Each request is registered through addSubscription. Each callback checks mvpView
 * for null first, so nothing is called when no view is attached. Gift failures reach
 * getDataFail(String) and completion hides loading, while game-info failures and completion are
 * ignored.
 */
package com.renledex.browser.newfram.module.main.mobilegame;

import com.renledex.browser.Ipaynow.game7724.model.GiftDetailModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

/**
 * 游戏礼包
 */

public class MobileGameGiftNewDetailPresenter extends BasePresenter<MobileGameGiftNewDetailView> {


    public MobileGameGiftNewDetailPresenter(MobileGameGiftNewDetailView view) {
        // Attaching in the constructor makes sure mvpView is set before the activity can start any
        // request.
        attachView(view);
    }


    /**
     * uid is empty for guests; the reply is delivered to the view's getGiftInfo, even when it is
     * null.
     */
    public void getGiftInfo(String uid, String gift_id) {
        addSubscription(apiStores.getGiftInfo(uid, gift_id), new ApiCallback<GiftDetailModel>() {
            @Override
            public void onSuccess(GiftDetailModel model) {
                if (mvpView != null) {
                    mvpView.getGiftInfo(model);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    // Only the message is forwarded, and the numeric code is dropped.
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    // Completion hides the loading spinner again, which is harmless after
                    // getGiftInfo has already hidden it.
                    mvpView.hideLoading();
                }
            }
        });
    }


    public void getGameInfoData(String game_id) {
        // The result only fills the activity's cached game info; it does not change anything on
        // screen.
        addSubscription(apiStores.getGameInfoData(game_id), new ApiCallback<RecommendationModel>() {
            @Override
            public void onSuccess(RecommendationModel model) {
                if (mvpView != null) {
                    mvpView.getGameInfoData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
