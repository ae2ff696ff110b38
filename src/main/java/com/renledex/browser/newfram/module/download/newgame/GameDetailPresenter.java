/*
 * Sends the game detail screen's requests through apiStores and hands each parsed response to the
 * matching GameDetailView method. Every public method follows one pattern: addSubscription pairs a
 * request with an ApiCallback. Its onSuccess forwards the model, its onFailure passes only the
 * message to getDataFail(String), and its onCompleted hides the loading indicator, except in
 * postGameService. Each callback checks mvpView for null first, so a response that arrives while
 * mvpView is null is dropped without effect.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.model.PostGameServiceModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;

/**
 * 游戏详情界面
 */
public class GameDetailPresenter extends BasePresenter<GameDetailView> {
    /**
     * Binds the view at once, so a request issued right after construction already has a view to
     * report to.
     */
    public GameDetailPresenter(GameDetailView view) {
        attachView(view);
    }

    public void postGameService(String uid,String pip ,String data) {
        // Every response is forwarded to the view and a failure passes its message to
        // getDataFail(String). Unlike the other requests here, completion leaves the loading
        // indicator as it is.
        addSubscription(apiStores.postGameservice(uid,pip,data), new ApiCallback<PostGameServiceModel>() {

            @Override
            public void onCompleted() {

            }
            @Override
            public void onSuccess(PostGameServiceModel model) {
                if (mvpView != null) {
                    mvpView.getPostGameservice(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The numeric code is dropped here and in every onFailure below; the view only
                // ever sees msg.
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }
        });
    }

    /**
     * 游戏详情
     * @param gameid
     * @param pageindex
     * @param pagesize
     */
    public void getGameDetail(String gameid,int pageindex ,int pagesize) {
        // pageindex and pagesize go to the request unchanged, so any paging bounds are the
        // server's.
        addSubscription(apiStores.getGameDetail(gameid, pageindex, pagesize), new ApiCallback<MobileGameDetailModel>() {


            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

            @Override
            public void onSuccess(MobileGameDetailModel model) {
                if (mvpView != null) {
                    mvpView.getGameDetail(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }
        });
    }
    /**
     *埋点统计(进入下载页面)
     * */
    public void getGameDownLoadCount(int type,int gameId){
        // Its onCompleted also calls hideLoading, so running it while another request shows the
        // indicator can hide that indicator before the other request ends.
        addSubscription(apiStores.getGameDownLoadCount(type,gameId), new ApiCallback<GetGameDownLaodCountModel>() {


            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

            @Override
            public void onSuccess(GetGameDownLaodCountModel model) {
                if (mvpView != null) {
                    mvpView.getGameDownLoadCount(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }
        });
    }
    /**
     *埋点统计
     * */
    public void getGameDownLoadCountClick(int type,int gameId,int position){
        // Returns the same model type as getGameDownLoadCount but reaches
        // getGameDownLoadCountClick, so the view can tell the two replies apart; position is sent
        // as a third parameter.
        addSubscription(apiStores.getGameDownLoadCountClick(type, gameId,position), new ApiCallback<GetGameDownLaodCountModel>() {


            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

            @Override
            public void onSuccess(GetGameDownLaodCountModel model) {
                if (mvpView != null) {
                    mvpView.getGameDownLoadCountClick(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }
        });
    }

    /**
     * 收藏游戏
     * @param id
     */
    public void getGameCollect(int id){
        // getGameCollect and getGameCollectStatus both take an id and return GetColletModel. Only
        // the view method they reach differs, and that is how the view separates the reply to
        // collecting from the reply to a status query.
        addSubscription(apiStores.getGameCollect(id), new ApiCallback<GetColletModel>() {


            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

            @Override
            public void onSuccess(GetColletModel model) {
                if (mvpView != null) {
                    mvpView.getGameCollect(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }
        });
    }

    /**
     * Queries the collect state for id; its reply goes to getGameCollectStatus, apart from
     * getGameCollect's.
     */
    public void getGameCollectStatus(int id){
        addSubscription(apiStores.getGameCollectStatus(id), new ApiCallback<GetColletModel>() {


            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

            @Override
            public void onSuccess(GetColletModel model) {
                if (mvpView != null) {
                    mvpView.getGameCollectStatus(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }
        });
    }

    /**
     * 发表评论
     * @param userId
     * @param gameId
     * @param content
     * @param commentId
     * @param access_token
     * @param re_uid
     * @param adShowTypeId
     * @param adLinkId
     * @param ext
     */
    public void sendCommentData(String userId,String gameId,String content,String commentId,String access_token,String re_uid,
                                String adShowTypeId,String adLinkId,String ext){
        // All nine strings go to the request in the order declared, so swapping two of them, such
        // as userId and re_uid, still sends a request, just a wrong one.
        addSubscription(apiStores.sendCommentData(userId, gameId, content, commentId, access_token, re_uid,adShowTypeId,adLinkId,ext), new ApiCallback<SendCommentModel>() {


            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

            @Override
            public void onSuccess(SendCommentModel model) {
                if (mvpView != null) {
                    mvpView.sendCommentData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }
        });
    }

    /**
     * 点赞
     * @param uid
     * @param id
     */
    public void praiseCommentData(String uid,String id){
        // uid and id are sent as given; the reply reaches praiseCommentData and a failure reaches
        // getDataFail, like every other request here.
        addSubscription(apiStores.praiseCommentData(uid,id), new ApiCallback<PraiseCommentModel>() {


            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }

            @Override
            public void onSuccess(PraiseCommentModel model) {
                if (mvpView != null) {
                    mvpView.praiseCommentData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }
        });
    }
}
