/*
 * Turns the fragment's requests into API calls. Each method subscribes to an apiStores call
 * through addSubscription and forwards success to a matching view method, failure to
 * getDataFail(msg) and completion to hideLoading. Every callback checks mvpView for null before
 * using it. The list fetch and the batch uncollect run only when a user is logged in; the single
 * uncollect has no such check.
 */
package com.renledex.browser.newfram.module.game.college;

import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;

public class H5GameFragmentPresenter extends BasePresenter<H5GameFragmentView> {


    /**
     * The view is attached at construction, so each new presenter is tied to the view it was built
     * with.
     */
    public H5GameFragmentPresenter(H5GameFragmentView view) {
        attachView(view);
    }

    /**
     * page is sent as given, starting at 1. With no current user nothing is sent and no view
     * callback runs.
     */
    void getMyGameListData(int page) {
        LoginData loginUesr = UserInfo.getCurrentUser();
        if (loginUesr != null) {
            String userName = loginUesr.getUserName();
            addSubscription(apiStores.getMyGameListData(userName, page), new ApiCallback<MainGameModel>() {
                @Override
                public void onSuccess(MainGameModel model) {
                    if (mvpView != null) {
                        mvpView.getMyGameListData(model);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.getDataFail(msg);
                    }
                }

                @Override
                public void onCompleted() {
                    // Completion hides the spinner as well, after whichever of success or failure
                    // ran.
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * position is not sent to the server; it is handed back with the reply so the view knows which
     * row to remove.
     */
    public void cancelCollectGame(String gameId,final int position) {
        addSubscription(apiStores.cancelCollectionGames(gameId), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (mvpView != null) {
                    mvpView.cancelcCollectGame(model,position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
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
     * gameIds is one string holding the ids, sent to the same endpoint as the single uncollect;
     * the user name is checked but not sent.
     */
    public void cancelCollectGames(String gameIds) {
        LoginData loginUesr = UserInfo.getCurrentUser();
        if (loginUesr != null && loginUesr.getUserName() != null) {
            addSubscription(apiStores.cancelCollectionGames(gameIds), new ApiCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    if (mvpView != null) {
                        mvpView.cancelCollectionGames(model);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.getDataFail(msg);
                    }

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
}
