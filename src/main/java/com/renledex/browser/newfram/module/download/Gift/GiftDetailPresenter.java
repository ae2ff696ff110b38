/*
 * Runs the three requests behind a gift detail screen and hands each result to the attached
 * GiftDetailView. Each method registers an API observable with an ApiCallback through
 * addSubscription. A success is passed to the view method that has the same name as the presenter
 * method. When a request completes, the loading indicator is hidden, but only if a view is still
 * attached. The view passed to the constructor is attached at once, so calls can be made right
 * after construction.
 */
package com.renledex.browser.newfram.module.download.Gift;

import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GiftNewDetailModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;

public class GiftDetailPresenter extends BasePresenter<GiftDetailView> {

    public GiftDetailPresenter(GiftDetailView mvpView) {
        attachView(mvpView);
    }

    /**
     * Sends gameId and flag to the API unchanged and logs both first. A failure reaches the view
     * only as its message; the numeric code is dropped.
     */
    public void getNewGiftInfo(int gameId, int flag) {
        LogHelper.e("getNewGiftInfo", gameId + "  " + flag);
        addSubscription(apiStores.getNewGiftInfo(gameId, flag), new ApiCallback<GiftNewDetailModel>() {
            @Override
            public void onSuccess(GiftNewDetailModel model) {
                mvpView.getNewGiftInfo(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }


    /**
     * The game id is a String here, while the other two requests take an int.
     */
    public void getGameInfoData(String gameId) {
        addSubscription(apiStores.getGameInfoData(gameId), new ApiCallback<RecommendationModel>() {

            @Override
            public void onSuccess(RecommendationModel model) {
                mvpView.getGameInfoData(model);
            }


            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }


    /**
     * The argument order is flag then gameId, the reverse of getNewGiftInfo, so check calls to
     * these two carefully. Failures are reported through getDataFail with the message only.
     */
    public void getGameDetail(int flag,int gameId) {
        addSubscription(apiStores.getGameDetail("", flag, gameId), new ApiCallback<MobileGameDetailModel>() {
            @Override
            public void onSuccess(MobileGameDetailModel model) {
                mvpView.getGameDetail(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
