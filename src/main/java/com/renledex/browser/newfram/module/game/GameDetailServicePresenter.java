/*
 * Requests one page of server-opening data for a game and routes the outcome to the attached view.
 * A response goes to getGameDetailServiceData, a failure message goes to getDataFail, and
 * completion goes to hideLoading. The view is attached in the constructor, so callbacks exist
 * before any request is made.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameDetailServiceModel;

public class GameDetailServicePresenter extends BasePresenter<GameDetailServiceView> {

    public GameDetailServicePresenter(GameDetailServiceView mvpView) {
        attachView(mvpView);
    }

    void getGameDetailServiceData(String gid, int page) {
        // The page size is fixed at 20 here, and callers choose only the page number.
        addSubscription(apiStores.getGameDetailServiceData(gid, page, 20), new ApiCallback<GameDetailServiceModel>() {
            @Override
            public void onSuccess(GameDetailServiceModel model) {
                mvpView.getGameDetailServiceData(model);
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
