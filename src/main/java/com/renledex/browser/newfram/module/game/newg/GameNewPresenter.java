/*
 * Loads the data for the new-games screen through the shared apiStores and forwards results to the
 * attached GameNewView. Each request is registered with addSubscription. On success the parsed
 * model goes to the matching view callback, on failure the message goes to getDataFail, and on
 * completion loading is hidden only if a view is still attached.
 */
package com.renledex.browser.newfram.module.game.newg;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.model.MainGameModel;

public class GameNewPresenter extends BasePresenter<GameNewView> {

    /**
     * Attaches the view at construction, so mvpView is set before any request can be made.
     */
    public GameNewPresenter(GameNewView gameNewView) {
        attachView(gameNewView);
    }

    public void getGameNewSoonData() {
        addSubscription(apiStores.getGameNewSoonData(), new ApiCallback<GameNewModel>() {
            @Override
            public void onSuccess(GameNewModel gameNewModel) {
                mvpView.getGameNewSoonData(gameNewModel);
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

    /**
     * Fetches one page of the newest-games listing for the fixed classification "49", passing the
     * page number through unchanged.
     */
    public void getGameNewData(int page) {
        addSubscription(apiStores.getClassifyListNewestData("49", page), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel mainGameModel) {
                mvpView.getGameNewData(mainGameModel);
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
