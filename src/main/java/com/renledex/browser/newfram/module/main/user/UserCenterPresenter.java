/*
 * Presenter for the user centre screen. Each public method starts one network request through the
 * inherited apiStores and addSubscription, and on success hands the parsed model to the matching
 * method of the attached UserCenterView. The view is attached in the constructor and read from
 * mvpView when the callback runs, so most callbacks check it for null first. Every request ignores
 * failure. Only the red-dot request does anything on completion, where it hides the view's loading
 * indicator. The methods are independent of one another, and the login check in getRedDotData is
 * the only precondition tested here.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.IsShowScoreModel;
import com.renledex.browser.newfram.model.MemberScoreModel;
import com.renledex.browser.newfram.model.MyBaseColletModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.SignStatusModel;

/**
 * 用户中心
 */

public class UserCenterPresenter extends BasePresenter<UserCenterView> {

    /**
     * Attaching here means mvpView is set before any request method can be called on this
     * instance.
     */
    public UserCenterPresenter(UserCenterView view) {
        attachView(view);
    }

    public void getMyGameCountData(String uid) {
        // The uid is passed to the API unchanged; an empty or null value is not checked here.
        addSubscription(apiStores.getMyGameCountData(uid), new ApiCallback<MyBaseColletModel>() {
            @Override
            public void onSuccess(MyBaseColletModel model) {
                // The request can finish after the view has been detached, and this check turns
                // that late result into a no-op.
                if (UserCenterPresenter.this.mvpView != null) {
                    UserCenterPresenter.this.mvpView.getMyGameCountData(model);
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

    public void getSignStatus(String ifdoing) {
        addSubscription(apiStores.getSignStatus(ifdoing), new ApiCallback<SignStatusModel>() {

            @Override
            public void onSuccess(SignStatusModel model) {
                UserCenterPresenter.this.mvpView.getSignStatus(model);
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
     * The gift and coin requests both return MyBaseModel, so the view tells the two results apart
     * only by which method receives them.
     */
    public void getMyGiftCountData(String uid) {
        addSubscription(apiStores.getMyGiftCountData(uid), new ApiCallback<MyBaseModel>() {
            @Override
            public void onSuccess(MyBaseModel model) {
                if (UserCenterPresenter.this.mvpView != null) {
                    UserCenterPresenter.this.mvpView.getMyGiftCountData(model);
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

    public void getMyCoinCountData(String uid) {
        addSubscription(apiStores.getMyCoinCountData(uid), new ApiCallback<MyBaseModel>() {
            @Override
            public void onSuccess(MyBaseModel model) {
                if (UserCenterPresenter.this.mvpView != null) {
                    UserCenterPresenter.this.mvpView.getMyCoinCountData(model);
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

    public void getMemberScore(String user) {
        addSubscription(apiStores.getMemberScore(user), new ApiCallback<MemberScoreModel>() {
            @Override
            public void onSuccess(MemberScoreModel model) {
                if (UserCenterPresenter.this.mvpView != null) {
                    UserCenterPresenter.this.mvpView.getMemberScore(model);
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

    public void getRealNameInfo() {
        addSubscription(apiStores.getRealNameInfo(), new ApiCallback<RealNameInfoModel>() {
            @Override
            public void onSuccess(RealNameInfoModel model) {
                if (UserCenterPresenter.this.mvpView != null) {
                    UserCenterPresenter.this.mvpView.getRealNameInfo(model);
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

    public void getRedDotData() {
        // When the user is logged out, no request is made and the view receives neither
        // getRedDotData nor hideLoading, so a caller that showed loading first must cover that
        // case itself.
        if (Game7724Application.app.getLoginData().isLogin()) {
            addSubscription(apiStores.getRedDotData(), new ApiCallback<RedDotModel>() {
                @Override
                public void onSuccess(RedDotModel model) {
                    if (UserCenterPresenter.this.mvpView != null) {
                        UserCenterPresenter.this.mvpView.getRedDotData(model);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onCompleted() {
                    if (UserCenterPresenter.this.mvpView != null) {
                        UserCenterPresenter.this.mvpView.hideLoading();
                    }
                }
            });
        }
    }

    public void isShowScoreData() {
        addSubscription(apiStores.isShowScoreData(), new ApiCallback<IsShowScoreModel>() {
            @Override
            public void onSuccess(IsShowScoreModel model) {
                if (UserCenterPresenter.this.mvpView != null) {
                    UserCenterPresenter.this.mvpView.isShowScoreModel(model);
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
