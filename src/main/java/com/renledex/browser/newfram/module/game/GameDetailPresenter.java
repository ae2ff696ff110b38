/*
 * Attaches the view at construction and wraps each apiStores request in addSubscription,
 * forwarding the parsed model to the matching view method only while a view is attached. Most
 * requests use the inner Callback, which sends failures to getDataFail and completion to
 * hideLoading. The red dot request instead uses a plain ApiCallback that ignores both. collectGame
 * sends nothing when no user name is known.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.Ipaynow.game7724.model.CollectionModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.SendCommentModel;

/**
 * Requests of the H5 game detail screen (GameDetailFragment); each result goes to the attached
 * GameDetailView.
 */
public class GameDetailPresenter extends BasePresenter<GameDetailView> {

    public GameDetailPresenter(GameDetailView view) {
        // Attaching here means mvpView is set before any request can be made.
        attachView(view);
    }

    public void getGameDetailData(String gid, String uid) {
        addSubscription(apiStores.getGameDetailData(gid, uid), new Callback<GameDetailModel>() {
            @Override
            public void onSuccess(GameDetailModel model) {
                // mvpView is checked on every reply, so a reply that arrives with no view attached
                // is dropped.
                if (mvpView != null) {
                    mvpView.getGameDetailData(model);
                }
            }
        });
    }

    public void getRedDotData() {
        // Failure and completion are both empty here, so neither getDataFail nor hideLoading is
        // called for this request.
        addSubscription(apiStores.getRedDotData(), new ApiCallback<RedDotModel>() {
            @Override
            public void onSuccess(RedDotModel model) {
                if (mvpView != null) {
                    mvpView.getRedDotData(model);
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

    public void getGameRecommendData(int page, int pageSize) {
        addSubscription(apiStores.getMainGameRecommendData(page, pageSize), new Callback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                if (mvpView != null) {
                    mvpView.getGameRecommendData(model);
                }
            }
        });
    }

    /**
     * The first three comments of the game (topic type "3", as the comments sent from this screen).
     */
    public void getEventCommentListData(String gid) {
        // The request asks for page 1 with size 3, so at most three comments come back.
        addSubscription(apiStores.getEventCommentListData(gid, "3", 1, 3), new Callback<EventCommentListModel>() {
            @Override
            public void onSuccess(EventCommentListModel model) {
                if (mvpView != null) {
                    mvpView.getEventCommentListData(model);
                }
            }
        });
    }

    public void sendCommentData(String gid, String tid, String uid, String username, String pid,
                                String replyUid, String replyUsername, String img, String content) {
        addSubscription(apiStores.sendCommentData(gid, tid, uid, username, pid, replyUid, replyUsername, img, content),
                new Callback<SendCommentModel>() {
                    @Override
                    public void onSuccess(SendCommentModel model) {
                        if (mvpView != null) {
                            mvpView.sendCommentData(model);
                        }
                    }
                });
    }

    public void praiseCommentData(String cid, String uid) {
        addSubscription(apiStores.praiseCommentData(cid, uid), new Callback<PraiseCommentModel>() {
            @Override
            public void onSuccess(PraiseCommentModel model) {
                if (mvpView != null) {
                    mvpView.praiseCommentData(model);
                }
            }
        });
    }

    /**
     * 收藏游戏; needs a logged-in user with a user name.
     */
    public void collectGame(String gameId) {
        LoginData loginData = UserInfo.getCurrentUser();
        // Without a current user, or with a user who has no name, the method returns before any
        // request, so the view gets no callback at all, not even hideLoading.
        if (loginData == null || loginData.getUserName() == null) {
            return;
        }
        // The user name comes from the current login, not from the caller.
        addSubscription(apiStores.collectGame(gameId, loginData.getUserName()), new Callback<CollectionModel>() {
            @Override
            public void onSuccess(CollectionModel model) {
                if (mvpView != null) {
                    mvpView.collectGame(model);
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancelCollectGame(String gameId) {
        // Unlike collectGame, this sends only the game id and makes no login check.
        addSubscription(apiStores.cancelCollectionGames(gameId), new Callback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (mvpView != null) {
                    mvpView.cancelcCollectGame(model);
                }
            }
        });
    }

    /**
     * Failure and completion of a request go to the view's getDataFail and hideLoading.
     */
    private abstract class Callback<M> implements ApiCallback<M> {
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
    }
}
