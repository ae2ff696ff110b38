/*
 * Issues the two game server requests and hands each answer to the attached view. Success goes to
 * the view method of the same name, failure to getDataFail with only the message, and completion
 * to hideLoading. Requests go through the inherited addSubscription and apiStores.
 */
package com.renledex.browser.newfram.module.game.service;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameServiceModel;

public class GameServicePresenter extends BasePresenter<GameServiceView> {
    public GameServicePresenter(GameServiceView mvpView) {
        // The callbacks below reach this view through the inherited mvpView.
        this.attachView(mvpView);

    }

    public void getGameServiceTodayData() {
        addSubscription(apiStores.getGameServiceTodayData(), new ApiCallback<GameServiceModel>() {
            @Override
            public void onSuccess(GameServiceModel gameServiceModel) {
                mvpView.getGameServiceTodayData(gameServiceModel);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric code is dropped, so only the message reaches the view.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    public void getGameServiceSoonData() {
        addSubscription(apiStores.getGameServiceSoonData(), new ApiCallback<GameServiceModel>() {
            @Override
            public void onSuccess(GameServiceModel gameServiceModel) {
                mvpView.getGameServiceSoonData(gameServiceModel);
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
