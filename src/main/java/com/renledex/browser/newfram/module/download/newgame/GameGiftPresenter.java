/*
 * Fetches one page of a game's gifts and hands the model to GameGiftView. Loading is hidden on
 * completion, and only the failure message reaches getDataFail.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameGiftModel;

public class GameGiftPresenter extends BasePresenter<GameGiftView> {
    public GameGiftPresenter(GameGiftView view) {
        attachView(view);
    }
    /**
     * 获取游戏礼包
     * @param id
     * @param pageIndex
     * @param pageSize
     */
    public void getGameGift(int id,int pageIndex,int pageSize) {
        // GameGiftFragment calls this with pageIndex starting at 1 and pageSize 10; both go to the
        // request unchanged.
        addSubscription(apiStores.getGameGift(id, pageIndex, pageSize), new ApiCallback<GameGiftModel>() {


            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

            @Override
            public void onSuccess(GameGiftModel model) {
                if (mvpView != null) {
                    mvpView.getGameGift(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }
        });
    }

}
