/*
 * Presenter that turns three network requests into view callbacks: loading the current user's game
 * list and two ways of cancelling a game collection. Each request is registered through
 * addSubscription from BasePresenter with an ApiCallback. On success the result goes to a view
 * method specific to that request, on failure the message goes to getDataFail, and on completion
 * hideLoading is called. Every callback checks mvpView for null first, so a response that arrives
 * while no view is attached is dropped.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;

public class MyGameListPresenter extends BasePresenter<MyGameListView> {

    public MyGameListPresenter(MyGameListView view) {
        attachView(view);
    }


    /**
     * Requests the list using the logged-in user's name and the given page size. With no current
     * user nothing is sent, so no callback runs, hideLoading included.
     */
    void getMyGameListData(int pageSize) {
        final LoginData data = UserInfo.getCurrentUser();
        if (data != null) {
            addSubscription(apiStores.getMyGameListData(data.getUserName(), pageSize), new ApiCallback<MainGameModel>() {
                @Override
                public void onSuccess(MainGameModel model) {
                    if (mvpView !=null){
                        mvpView.getMyGameListData(model);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView !=null){
                        mvpView.getDataFail(msg);
                    }
                }

                @Override
                public void onCompleted() {
                    if (mvpView !=null){
                        mvpView.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Sends the cancel request without looking up the current user. The caller's list position is
     * captured and passed back through cancelcCollectGame alongside the result, so the view
     * receives both together; it is final so the anonymous callback can capture it.
     */
    public void cancelCollectGame(String gameId,final int position) {
       addSubscription(apiStores.cancelCollectionGames(gameId),new ApiCallback<BaseModel>() {
           @Override
           public void onSuccess(BaseModel model) {
               if (mvpView != null){
                   mvpView.cancelcCollectGame(model,position);
               }
           }

           @Override
           public void onFailure(int code, String msg) {
               if (mvpView !=null){
                   mvpView.getDataFail(msg);
               }
           }

           @Override
           public void onCompleted() {
               if (mvpView !=null){
                   mvpView.hideLoading();
               }
           }
       });

    }

    /**
     * Sends the same cancel request as cancelCollectGame, but only when a current user with a
     * non-null name exists. The result goes to cancelCollectionGames with no position. If the
     * check fails nothing is sent and no callback runs.
     */
    public void cancelCollectGames(String gameId) {
        LoginData data = UserInfo.getCurrentUser();
        if (data != null && data.getUserName() != null) {
            addSubscription(apiStores.cancelCollectionGames(gameId), new ApiCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    if (mvpView != null) {
                        mvpView.cancelCollectionGames(model);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView !=null){
                        mvpView.getDataFail(msg);
                    }
                }

                @Override
                public void onCompleted() {
                    if (mvpView !=null){
                        mvpView.hideLoading();
                    }
                }
            });
        }
    }

}
