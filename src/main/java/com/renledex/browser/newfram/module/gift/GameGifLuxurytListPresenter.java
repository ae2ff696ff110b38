/*
 * Requests one page of gift list data with a page size, token and type id. It hands the resulting
 * GiftListModel to the attached view only while a view is attached. Failure and completion produce
 * no calls to the view.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GiftListModel;

/**
 * 礼包列表的presenter
 */
public class GameGifLuxurytListPresenter extends BasePresenter<GameGiftLuxuryListView> {
    public GameGifLuxurytListPresenter(GameGiftLuxuryListView view) {
        attachView(view);
    }

    public void getMainGiftLuxuryData(int page, int pageSize, int token, int typeId) {
        addSubscription(apiStores.getMainGiftBannerDataNew(page, pageSize, token, typeId), new ApiCallback<GiftListModel>() {
            @Override
            public void onSuccess(GiftListModel model) {
                if(mvpView != null){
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
