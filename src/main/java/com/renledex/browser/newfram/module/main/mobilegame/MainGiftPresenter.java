/*
 * Requests mobile-game gift data and passes each result to this package's MainGiftView. Each
 * public method registers one request with addSubscription. Its ApiCallback checks mvpView for
 * null before handing the parsed model to the matching view method, so a result that arrives with
 * no view attached is dropped. getGiftData and getMainGiftNewestGiftData also report failures
 * through getDataFail and call hideLoading on completion. The other three methods ignore both
 * failure and completion.
 */
package com.renledex.browser.newfram.module.main.mobilegame;

import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GiftListModel;
import com.renledex.browser.newfram.module.download.Gift.GiftModel;

import java.util.List;

public class MainGiftPresenter extends BasePresenter<MainGiftView> {

    public MainGiftPresenter(MainGiftView view) {
        attachView(view);
    }

    /**
     * The catid goes unchanged to apiStores.getGiftData along with the paging values. On failure,
     * only msg reaches the view, not the code.
     */
    public void getGiftData(int page, int pagesize, int catid) {
        addSubscription(apiStores.getGiftData(page, pagesize, catid), new ApiCallback<GiftModel>() {
            @Override
            public void onSuccess(GiftModel model) {
                if (mvpView != null) {
                    mvpView.getGiftData(model);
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
     * This is the same collect request as in the gift package. With no failure or completion
     * handling, a failed request leaves the view unchanged.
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

    /**
     * Uses the mobile variant of the banner request. It takes only page, pagesize and game_id,
     * unlike the gift package's version, which also takes platform_id.
     */
    public void getMainGiftBannerDataNew(int page, int pagesize, int game_id) {
        addSubscription(apiStores.getMainMobileGiftBannerDataNew(page, pagesize, game_id), new ApiCallback<GiftListModel>() {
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
     * Sends the same getMainMobileGiftBannerDataNew request with the same arguments as the banner
     * method. The response goes to getMainGiftLuxuryData instead.
     */
    public void getMainGiftLuxuryData(int page, int pagesize, int game_id) {
        addSubscription(apiStores.getMainMobileGiftBannerDataNew(page, pagesize, game_id), new ApiCallback<GiftListModel>() {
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
