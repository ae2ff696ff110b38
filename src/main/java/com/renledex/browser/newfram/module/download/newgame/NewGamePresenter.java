/*
 * Sends one request for the new-game category list through apiStores.getNewGameListData and passes
 * the outcome to the attached NewGameView. The parsed NewGameListModel goes to getNewGameListData,
 * a failure message to getDataFail, and completion to hideLoading.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.NewGameListModel;

public class NewGamePresenter extends BasePresenter<NewGameView> {

    public NewGamePresenter(NewGameView mvpView) {
        attachView(mvpView);
    }

    /**
     * Arguments go to the API in the order type, page, limit; NewGameFragment always passes 1, 1
     * and 20.
     */
    public void getFindListData(final int type, final int page, final int limit) {
        addSubscription(apiStores.getNewGameListData(type, page, limit), new ApiCallback<NewGameListModel>() {
            @Override
            public void onSuccess(NewGameListModel data) {
                mvpView.getNewGameListData(data);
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
