/*
 * Sends one ranking request per call through addSubscription and forwards the outcome to the
 * attached GameRankNewView: the parsed model on success, only the message on failure, and
 * hideLoading on completion.
 */
package com.renledex.browser.newfram.module.game.rank;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MainGameModel;

public class GameRankNewPresenter
    extends BasePresenter<GameRankNewView> {

    public GameRankNewPresenter(GameRankNewView mvpView) {
        attachView(mvpView);
    }

    // 获取游戏排行
    void getGameRankNewData(int type, int page) {
        addSubscription(
                apiStores.getGameRankNewData(type, page),
                new ApiCallback<MainGameModel>() {
                    @Override
                    public void onSuccess(MainGameModel model) {
                        mvpView.getGameRankNewData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The error code is dropped; only the String overload of getDataFail is
                        // called.
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                });
    }

}
