/*
 * Fetches one page of the user's collected game gifts and forwards the list to the attached view.
 * A failure passes only its message to getDataFail(String), with the numeric code discarded.
 * Completion hides the loading indicator.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

import java.util.List;

public class CollectGameGiftListPresenter extends BasePresenter<CollectGameGiftListView> {
    public CollectGameGiftListPresenter(CollectGameGiftListView view) {
        attachView(view);
    }

    public void getCollectGameGiftListData(String uid, int page) {
        addSubscription(apiStores.getCollectGameGiftListData(uid, page), new ApiCallback<List<GiftGameModel>>() {
            @Override
            public void onSuccess(List<GiftGameModel> models) {
                mvpView.getCollectGameGiftListData(models);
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
