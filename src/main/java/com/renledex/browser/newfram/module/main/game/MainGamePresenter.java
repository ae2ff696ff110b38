/*
 * Loads the data for the main game screen. Each public method starts one apiStores request through
 * addSubscription and sends its ApiCallback outcome to the MainGameView attached in the
 * constructor. Every success handler passes the returned model to the view method with the same
 * name. Failure and completion handling differ per request: some report getDataFail, some call
 * hideLoading, some do neither. Most handlers check mvpView for null first and drop the result
 * when it is null. Only the red-dot request depends on the user being logged in.
 */
package com.renledex.browser.newfram.module.main.game;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.model.MainBannerNewModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.SignStatusModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;

/**
 * 首页游戏
 */
public class MainGamePresenter extends BasePresenter<MainGameView> {

    /**
     * Attaches the view at once, so requests can be made as soon as the presenter exists.
     */
    public MainGamePresenter(MainGameView view) {
        attachView(view);
    }

    /**
     * Only success is handled; failure and completion are ignored, so this request never triggers
     * hideLoading.
     */
    public void getRealNameInfo() {

        addSubscription(apiStores.getRealNameInfo(), new ApiCallback<RealNameInfoModel>() {
            @Override
            public void onSuccess(RealNameInfoModel model) {
                if (mvpView != null) {
                    mvpView.getRealNameInfo(model);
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

    /**
     * 首页游戏大轮播图
     *
     * @param page
     * @param pagesize
     */
    public void getMainGameTurnData(int page, int pagesize) {
        // page and pagesize go straight into the request; on failure only the message text reaches
        // the view and the code is dropped.
        addSubscription(apiStores.getMainGameTurnData(page, pagesize), new ApiCallback<MainBannerModel>() {
            @Override
            public void onSuccess(MainBannerModel model) {
                if (mvpView != null)
                    mvpView.getMainGameTurnData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();

            }
        });
    }


    /**
     * Passes the sign status for the given user id to the view; failure is silent and no loading
     * state is cleared.
     */
    public void getSignStatus(String userid) {

        addSubscription(apiStores.getSignStatus(userid), new ApiCallback<SignStatusModel>() {
            @Override
            public void onSuccess(SignStatusModel model) {
                mvpView.getSignStatus(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Takes no paging arguments; completion sends hideLoading, but failures are not reported to
     * the view.
     */
    public void getGamesTandAloneData() {
        addSubscription(apiStores.getGamesTandAlone(), new ApiCallback<GamesTandAloneModel>() {
            @Override
            public void onSuccess(GamesTandAloneModel model) {
                if (mvpView != null) {
                    mvpView.getGamesTandAloneData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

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
     * The final parameters feed only the request, not the callbacks; on failure the error code is
     * logged before the message is passed on.
     */
    public void getMainGameNewBannerData(final int page, final int pagesize) {
        addSubscription(apiStores.getMainGameNewBannerData(page, pagesize), new ApiCallback<MainBannerNewModel>() {
            @Override
            public void onSuccess(MainBannerNewModel model) {
                if (mvpView != null)
                    mvpView.getMainGameNewBannerData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogHelper.e("getMainGameNewBannerData------------->>>", "草拟麻痹，发生了什么。。。" + code);
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    /**
     * Reports failures and hides loading on completion, the same handling as getMainGameTurnData.
     */
    public void getMainGameRecommendData(final int page, final int pagesize) {
        addSubscription(apiStores.getMainGameRecommendData(page, pagesize), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView != null)
                    mvpView.getMainGameRecommendData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    /**
     * Unlike the recommend request, a failure here is ignored, so the view gets only the
     * completion callback.
     */
    public void getMainGameNewData(final int page, final int pagesize) {
        addSubscription(apiStores.getMainGameNewData(page, pagesize), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView != null)
                    mvpView.getMainGameNewData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    /**
     * Same handling as getMainGameNewData: model on success, hideLoading on completion, nothing on
     * failure.
     */
    public void getMainGameGuessData(final int page, final int pagesize) {
        addSubscription(apiStores.getMainGameGuessData(page, pagesize), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView != null)
                    mvpView.getMainGameGuessData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    public void getRedDotData() {
        // With no logged-in user, no request is made and the view gets neither data nor
        // hideLoading.
        if (Game7724Application.app.getLoginData().isLogin()) {
            addSubscription(apiStores.getRedDotData(), new ApiCallback<RedDotModel>() {
                @Override
                public void onSuccess(RedDotModel model) {
                    if (mvpView != null)
                        mvpView.getRedDotData(model);
                }

                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onCompleted() {
                    if (mvpView != null)
                        mvpView.hideLoading();
                }
            });
        }
    }

    /**
     * Package-private, so only callers in this package can start it; only a successful result
     * reaches the view.
     */
    void updateAppPositionData() {
        addSubscription(apiStores.updateAppPositionData(), new ApiCallback<UpdateAppPositionModel>() {
            @Override
            public void onSuccess(UpdateAppPositionModel model) {
                mvpView.updateAppPositionData(model);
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
