/*
 * Issues the red-packet screen's network requests and forwards each result to the attached
 * RedMainView. Each public method subscribes one apiStores call through addSubscription with an
 * ApiCallback whose onSuccess passes the parsed model to the matching view method. Where positions
 * are passed in, they are handed back with the result so the view can update the right item. The
 * constructor attaches the view, which callbacks then reach through mvpView. Failures are reported
 * through getDataFail only for the detail, new-bag, buy and friend-claim requests; the other
 * requests drop them.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.PaySuccessDetailModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedCardNewBagModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedFriendCountModel;
import com.renledex.browser.newfram.model.RedNoticeModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;

/**
 * Function: 我的红包Presenter
 */
public class RedMainPresenter extends BasePresenter<RedMainView> {
    public RedMainPresenter(RedMainView view) {
        attachView(view);
    }

    /**
     * 获取我的红包列表
     */
    public void getMyRedCardListData() {
        addSubscription(apiStores.getMyRedCardListData(), new ApiCallback<RedCardFriendModel>() {
            @Override
            public void onCompleted() {
                // mvpView is checked for null in case no view is attached when the response
                // arrives.
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onSuccess(RedCardFriendModel model) {
                if (mvpView != null) {
                    mvpView.getMyRedCardListData(model);
                }
            }

            // A failure of this request is not reported to the view.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 获取好友红包列表
     *
     * @param json
     */
    public void getFriendRedCardListData(String json) {
        // The json string is passed to the request unchanged.
        addSubscription(apiStores.getFriendRedCardListData(json), new ApiCallback<RedCardFriendModel>() {
            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onSuccess(RedCardFriendModel model) {
                if (mvpView != null) {
                    mvpView.getFriendRedCardListData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 获取用户红包信息
     */
    public void getRedUserInfoData() {
        // The callbacks from here on use mvpView without a null check.
        addSubscription(apiStores.getRedUserInfoData(), new ApiCallback<RedUserInfoModel>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(RedUserInfoModel model) {
                mvpView.getRedUserInfoData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 获取红包详情数据
     */
    public void getRedDetailData(String id, final int parentPosition, final int position) {
        // id is sent; parentPosition and position are not sent but are kept in the callback and
        // returned with the model so the view can find the item.
        addSubscription(apiStores.getRedDetailData(id), new ApiCallback<RedDetailModel>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(RedDetailModel model) {
                mvpView.getRedDetailData(model, parentPosition, position);
            }

            // The message is shown, but the code is dropped.
            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }
        });
    }

    /**
     * 获取公告
     */
    public void getNoticeData() {
        addSubscription(apiStores.getNoticeData(), new ApiCallback<RedNoticeModel>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(RedNoticeModel model) {
                mvpView.getNoticeData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 红包新手袋
     *
     * @param id
     */
    public void getRedCardNewBagData(String id) {
        // The new-bag request takes the given id and hands back the model with no position.
        addSubscription(apiStores.getRedCardNewBagData(id), new ApiCallback<RedCardNewBagModel>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(RedCardNewBagModel model) {
                mvpView.getRedCardNewBagData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }
        });
    }

    /**
     * 购买红包
     *
     * @param json
     */
    public void buyRedCardData(String json, final int position) {
        // position is not sent; it is returned with the result so the view can update that row.
        addSubscription(apiStores.buyRedCardData(json), new ApiCallback<RedCardBuyModel>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(RedCardBuyModel model) {
                mvpView.buyRedCardData(model, position);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }
        });
    }

    /**
     * 领取好友红包
     *
     * @param json
     */
    public void receiveFriendRedCardData(String json, final int position) {
        // position is carried through the callback in the same way as in buyRedCardData.
        addSubscription(apiStores.receiveFriendRedCardData(json), new ApiCallback<ReceiveFriendRedCardModel>() {
            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onSuccess(ReceiveFriendRedCardModel model) {
                if (mvpView != null) {
                    mvpView.receiveFriendRedCardData(model, position);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }
        });
    }


    /**
     * 获取充值成功奖励详情数据
     */
    public void getPaySuccessRewardDetailData() {
        // No loading state is cleared here; only a successful result reaches the view.
        addSubscription(apiStores.getPaySuccessRewardDetailData(), new ApiCallback<PaySuccessDetailModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(PaySuccessDetailModel model) {

                mvpView.getPaySuccessRewardDetailData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


    /**
     * 获取好友红包信息
     */
    public void getRedFriendCountData() {
        // Neither completion nor failure is passed to the view; only a successful result is.
        addSubscription(apiStores.getRedFriendCountData(), new ApiCallback<RedFriendCountModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(RedFriendCountModel model) {

                mvpView.getRedFriendCountData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 好友红包数据上线
     */
    public void onLineFriendRedData() {
        // The request is skipped entirely when the application's login data reports no login.
        if (!Game7724Application.app.getLoginData().isLogin()) {
            return;
        }
        // Sends "1" to onOrOffLineFriendRedData; the response and any failure are ignored.
        addSubscription(apiStores.onOrOffLineFriendRedData("1"), new ApiCallback<BaseModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(BaseModel model) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 更新推荐位数据
     */
    void updateAppPositionData() {
        // Package-private, so only code in this package can trigger it; the model is forwarded
        // only on success.
        addSubscription(apiStores.updateAppPositionData(), new ApiCallback<UpdateAppPositionModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(UpdateAppPositionModel model) {
                mvpView.updateAppPositionData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
