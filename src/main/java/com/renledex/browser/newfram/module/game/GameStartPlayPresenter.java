/*
 * Fetches data for a game screen through apiStores and hands each result to the attached
 * GameStartPlayView. Each request is registered with addSubscription together with an ApiCallback.
 * In most of them, onSuccess forwards the model, onFailure passes the message to getDataFail, and
 * onCompleted calls hideLoading. Each of these callbacks acts only while mvpView is non-null. The
 * detail, collect and cancel-collect requests need a current user from UserInfo and are skipped
 * with no callback when there is none.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.Ipaynow.game7724.model.CollectionModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.PostShareResultModel;
import com.renledex.browser.newfram.model.VipGiftModel;
import com.renledex.browser.request.RCustomers;

import java.util.List;

public class GameStartPlayPresenter extends BasePresenter<GameStartPlayView> {


    public GameStartPlayPresenter(GameStartPlayView view) {
        // attachView sets mvpView, the view that the callbacks below check before each use.
        attachView(view);
    }


    /**
     * 分享上报
     */
    public void postShareResult(String start, int size, String type) {
        // The outcome is only logged and the view is not notified. onSuccess reads
        // model.getData().getResult() directly.
        addSubscription(apiStores.postShareeResult(start, size, type),
                new ApiCallback<PostShareResultModel>() {
                    @Override
                    public void onSuccess(PostShareResultModel model) {
                        LogHelper.e("分享上报", model.getData().getResult() + "!");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogHelper.e("分享上报", msg + "!");

                    }

                    @Override
                    public void onCompleted() {
                        LogHelper.e("分享上报", "onCompleted!");
                    }
                });
    }

    /**
     * 游戏详情
     */
    public void getGameInfoData(String gameid) {
        // Failure and completion are ignored here, so this request never calls getDataFail or
        // hideLoading. The view hears from it only on success.
        addSubscription(apiStores.getGameInfoData(gameid),
                new ApiCallback<RecommendationModel>() {
                    @Override
                    public void onSuccess(RecommendationModel recommendationModel) {
                        // mvpView is checked again inside each callback because the response
                        // arrives later and the view may no longer be set by then.
                        if (mvpView != null) {
                            mvpView.getGameInfoData(recommendationModel);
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

    public void getGameDetailData(String gameid) {
        // With no current user the method returns without sending a request, so no callback
        // reaches the view.
        LoginData loginData = UserInfo.getCurrentUser();
        if (loginData != null) {
            addSubscription(apiStores.getGameDetailData(gameid, loginData.getUid()),
                    new ApiCallback<GameDetailModel>() {
                        @Override
                        public void onSuccess(GameDetailModel gameDetailModel) {
                            // A null model is dropped here, whereas the other success handlers
                            // forward whatever arrives.
                            if (gameDetailModel != null && mvpView != null) {
                                mvpView.getGameDetailData(gameDetailModel);
                            }

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            if (mvpView != null) {
                                // Only the message reaches the view; the error code is discarded.
                                mvpView.getDataFail(msg);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (mvpView != null) {
                                // Loading is hidden in onCompleted rather than in onSuccess or
                                // onFailure.
                                mvpView.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * 收藏游戏
     */
    public void collectGame(String gameId) {
        LoginData loginData = UserInfo.getCurrentUser();
        // Both a user and a non-null user name are required, because the user name is sent with
        // the game id.
        if (loginData == null || loginData.getUserName() == null) {
            return;
        }
        addSubscription(apiStores.collectGame(gameId, loginData.getUserName()),
                new ApiCallback<CollectionModel>() {
                    @Override
                    public void onSuccess(CollectionModel collectionModel) {
                        if (mvpView != null) {
                            mvpView.collectGame(collectionModel);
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
     * 取消收藏
     */
    public void cancelCollectGame(String gameId) {
        LoginData loginData = UserInfo.getCurrentUser();
        // This runs the same user check as collectGame, although only the game id is sent to
        // cancelCollectionGames.
        if (loginData == null || loginData.getUserName() == null) {
            return;
        }
        addSubscription(apiStores.cancelCollectionGames(gameId),
                new ApiCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (mvpView != null) {
                            // The BaseModel response is passed on unchanged; any success flag
                            // inside it is left for the view to read.
                            mvpView.cancelcCollectGame(baseModel);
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
     * 游戏礼包
     */
    void getGameGiftdata(String game_id, int type) {
        // type is passed straight through to the request, and the list is forwarded as received.
        // The method is package-private, so only callers in this package can use it.
        addSubscription(apiStores.getGameGiftdata(game_id, type),
                new ApiCallback<List<GiftNewModel>>() {
                    @Override
                    public void onSuccess(List<GiftNewModel> giftNewModels) {
                        if (mvpView != null) {
                            mvpView.getGameGiftdata(giftNewModels);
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
     * 查询当前游戏客服有没有VIP特权
     */
    void hadVipGiftData(String game_id) {
        // The response type is RCustomers, and the view's hadVipGiftData receives it unchanged.
        addSubscription(apiStores.hadVipGiftData(game_id),
                new ApiCallback<RCustomers>() {
                    @Override
                    public void onSuccess(RCustomers vipGiftModel) {
                        if (mvpView != null) {
                            mvpView.hadVipGiftData(vipGiftModel);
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
     * vip礼包
     */
    void getVipGiftData(String game_id) {
        // The VipGiftModel is forwarded as received. Errors and completion go through the same
        // getDataFail and hideLoading path as the other package-private requests.
        addSubscription(apiStores.getVipGiftData(game_id),
                new ApiCallback<VipGiftModel>() {
                    @Override
                    public void onSuccess(VipGiftModel vipGiftModel) {
                        if (mvpView != null) {
                            mvpView.getVipGiftData(vipGiftModel);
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
