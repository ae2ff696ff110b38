/*
 * Fetches one page of the game ranking through apiStores and forwards the result to the attached
 * view. Success hands the model to getGameRankCommentData and failure passes the message to
 * getDataFail. Completion then hides the loading indicator as well.
 */
package com.renledex.browser.newfram.module.game.rank;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MainGameModel;

public class GameRankCommentPresenter extends BasePresenter<GameRankCommentView> {
    public GameRankCommentPresenter(GameRankCommentView view) {
        attachView(view);
    }

    void getGameRankCommentData(int pageIndex) {
        addSubscription(apiStores.getGameRankCommentData(pageIndex), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                mvpView.getGameRankCommentData(model);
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
