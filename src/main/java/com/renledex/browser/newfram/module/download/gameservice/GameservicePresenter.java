/*
 * Sends the reservable-games requests through apiStores and forwards each outcome to the attached
 * GameServiceView. loadData passes on every successful model whatever its code, and passes each
 * failure as its message. Paging and empty-state decisions are left to the view.
 */
package com.renledex.browser.newfram.module.download.gameservice;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.HomeGameSerciceModel;
import com.renledex.browser.newfram.model.PostGameServiceModel;

public class GameservicePresenter extends BasePresenter<GameServiceView> {


    public GameservicePresenter(GameServiceView view) {
        attachView(view);
    }

    public void postGameService(String accesstoken, String is_reserve, String code) {
        addSubscription(apiStores.postGameservice(accesstoken, is_reserve, code), new ApiCallback<PostGameServiceModel>() {
            @Override
            public void onSuccess(PostGameServiceModel model) {
                // Only a response with code 1 reaches the view; other codes and all failures are
                // dropped.
                if (model.getCode() == 1) {
                    mvpView.getPostGameservice(model);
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

    //获取数据
    public void loadData(int mCurrentPage, int pageSize) {
        addSubscription(apiStores.getGameService(mCurrentPage, pageSize), new ApiCallback<HomeGameSerciceModel>() {
            @Override
            public void onSuccess(HomeGameSerciceModel model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // The view ends the pull refresh and hides the spinner here, not in onSuccess.
                mvpView.hideLoading();
            }
        });
    }
}
