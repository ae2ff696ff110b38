/*
 * Fetches gift-page data through the shared apiStores requests and passes each result to the
 * attached MainGiftView. The constructor attaches the view. Each public method then registers one
 * request with addSubscription, and its ApiCallback's onSuccess hands the parsed model to the
 * matching view method. Every callback that touches the view first checks mvpView for null, so a
 * result that arrives with no view attached is dropped. Only the newest-gift request reports
 * failure through getDataFail and calls hideLoading.
 */
package com.renledex.browser.newfram.module.main.gift;

import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GiftListModel;

import java.util.List;

public class MainGiftPresenter extends BasePresenter<MainGiftView> {

    public MainGiftPresenter(MainGiftView view) {
        attachView(view);
    }

    /**
     * The error code is not passed on: the view receives only msg through getDataFail, and
     * hideLoading runs from onCompleted.
     */
    public void getMainGiftNewestGiftData(int page, int pagesize) {
        addSubscription(apiStores.getMainGiftNewestGiftData(page, pagesize), new ApiCallback<List<GiftNewModel>>() {
            @Override
            public void onSuccess(List<GiftNewModel> model) {
                if (mvpView != null) {
                    mvpView.getMainGiftNewestGiftData(model);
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
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    /**
     * Failure and completion are ignored for this request. The view receives neither getDataFail
     * nor hideLoading and keeps whatever loading state it showed.
     */
    public void getMainGiftCollectData(String collectType) {
        addSubscription(apiStores.getMainGiftCollectData(collectType), new ApiCallback<List<GiftGameModel>>() {
            @Override
            public void onSuccess(List<GiftGameModel> model) {
                if (mvpView != null) {
                    mvpView.getMainGiftCollectData(model);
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

    public void getMainGiftBannerDataNew(int page, int pagesize, int game_id, int platform_id) {
        addSubscription(apiStores.getMainGiftBannerDataNew(page, pagesize, game_id, platform_id), new ApiCallback<GiftListModel>() {
            @Override
            public void onSuccess(GiftListModel model) {
                if (mvpView != null) {
                    mvpView.getMainGiftBannerDataNew(model);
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

    /**
     * Issues the same getMainGiftBannerDataNew request with the same four arguments as the banner
     * method. Only the destination differs: the result goes to getMainGiftLuxuryData instead.
     */
    public void getMainGiftLuxuryData(int page, int pagesize, int game_id, int platform_id) {
        addSubscription(apiStores.getMainGiftBannerDataNew(page, pagesize, game_id, platform_id), new ApiCallback<GiftListModel>() {
            @Override
            public void onSuccess(GiftListModel model) {
                if (mvpView != null) {
                    mvpView.getMainGiftLuxuryData(model);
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
