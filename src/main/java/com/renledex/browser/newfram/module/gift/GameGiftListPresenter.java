/*
 * Fetches one page of a game's gifts by game id and forwards the list to the attached view. A
 * failure passes only its message to getDataFail(String), with the code discarded. Completion
 * hides the loading indicator.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

import java.util.List;

public class GameGiftListPresenter extends BasePresenter<GameGiftListView> {
    public GameGiftListPresenter(GameGiftListView view) {
        attachView(view);
    }

    public void getGameGiftListData(String id, int page) {
        addSubscription(apiStores.getGameGiftListData(id, page), new ApiCallback<List<GiftNewModel>>() {
            @Override
            public void onSuccess(List<GiftNewModel> models) {
                mvpView.getGameGiftListData(models);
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
