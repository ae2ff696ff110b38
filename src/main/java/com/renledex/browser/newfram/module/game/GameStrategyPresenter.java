/*
 * Requests one page of a game's strategy list through apiStores, always passing "0" as the middle
 * argument, and registers the call with addSubscription. A success result goes to the view's
 * getGameStrategyData, a failure message goes to getDataFail(String), and completion calls
 * hideLoading.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameStrategyModel;

/**
 * @Desc 游戏的攻略
 */
public class GameStrategyPresenter extends BasePresenter<GameStrategyView> {
    /**
     * Attaches the view at construction, so mvpView is set before any request can be made.
     */
    public GameStrategyPresenter(GameStrategyView view) {
        attachView(view);
    }

    /**
     * 获取游戏的攻略
     * @param gid
     * @param page
     */
    void getGameStrategyData(String gid,int page){
        addSubscription(apiStores.getGameStrategydata(gid,"0",page),
                new ApiCallback<GameStrategyModel>() {

                    @Override
                    public void onSuccess(GameStrategyModel model) {
                        mvpView.getGameStrategyData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null)
                            mvpView.hideLoading();
                    }
                });

    }
}
