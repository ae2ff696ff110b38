/*
 * Sends the requests behind the collected-games screen and routes each reply to the
 * MobileGameFragmentView given to the constructor. Each request is registered with addSubscription
 * together with an ApiCallback. Success goes to the matching view method, any failure goes to
 * getDataFail(String), and completion hides the loading indicator. Listing and batch removal are
 * sent only when UserInfo reports a current user, and batch removal also needs a non-null user
 * name.
 */
package com.renledex.browser.newfram.module.game.college;

import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameRecommendBean;
import com.renledex.browser.newfram.model.GetColletModel;

public class MobileGameFragmentPresenter extends BasePresenter<MobileGameFragmentView> {

    public MobileGameFragmentPresenter(MobileGameFragmentView view) {
        attachView(view);
    }
    /**
     * sort, page and count go to the list endpoint unchanged; the fragment always asks for sort 1
     * and 10 items. With no current user nothing is sent and no view callback runs.
     */
    void getMyGameListData(int sort, int page, int count) {
        LoginData currentUser = UserInfo.getCurrentUser();
        if (currentUser != null) {
            addSubscription(apiStores.getMobileGameListData( sort, page, count),
                    new ApiCallback<GameRecommendBean>() {
                        @Override
                        public void onSuccess(GameRecommendBean model) {
                            mvpView.getMyGameListData(model);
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
    /**
     * Single removal is sent without the login check, and position is passed back untouched so the
     * view can remove that row on success.
     */
    public void cancelCollectGame(int gameId, int position) {
        addSubscription(apiStores.getGameCollect( gameId),
                new ApiCallback<GetColletModel>() {
                    @Override
                    public void onSuccess(GetColletModel model) {
                        mvpView.cancelcCollectGame(model, position);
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
    /**
     * gameIds is the comma-separated id string built by MobileGameListAdapter.getSeleteDelete.
     */
    public void cancelCollectGames(String gameIds) {
        LoginData currentUser = UserInfo.getCurrentUser();
        if (currentUser != null) {
            if (currentUser.getUserName() != null) {
                addSubscription(apiStores.getGameCollects( gameIds),
                        new ApiCallback<GetColletModel>() {
                            @Override
                            public void onSuccess(GetColletModel model) {
                                mvpView.cancelCollectionGames(model);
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
    }
}
