/*
 * Wraps four `apiStores` requests for `MobileGameNewDetailView`: game detail, event comment list,
 * sending a comment and praising a comment. Each is registered with `addSubscription` and an
 * `ApiCallback` that forwards a success to the view method of the same name and a failure message
 * to `getDataFail`. The view is attached in the constructor. Only the comment-list and
 * send-comment callbacks check `mvpView` for null before using it.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;

public class MobileGameNewDetailPresenter extends BasePresenter<MobileGameNewDetailView> {

    public MobileGameNewDetailPresenter(MobileGameNewDetailView mvpView) {
        attachView(mvpView);
    }
    public void getGameDetail(int uid,int game_id) {
        // Same request as the older detail presenter: an empty first argument, then uid and game
        // id.
        addSubscription(apiStores.getGameDetail("",uid,  game_id), new ApiCallback<MobileGameDetailModel>() {
            @Override
            public void onSuccess(MobileGameDetailModel model) {
                mvpView.getGameDetail(model);
            }
            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }
            @Override
            public void onCompleted() {
                // Completion hides loading, which pairs with the `showLoading` call the fragment
                // makes before each detail request.
                mvpView.hideLoading() ;
            }
        });
    }



    public void getEventCommentListData(String gameid) {
        // All arguments after `gameid` are constants, so only the game id varies between calls.
        addSubscription(apiStores.getEventCommentListData(gameid,"4",1,3), new ApiCallback<EventCommentListModel>() {
            @Override
            public void onSuccess(EventCommentListModel model) {
                if(mvpView != null)
                    mvpView.getEventCommentListData(model);
            }
            @Override
            public void onFailure(int code, String msg) {
                if(mvpView != null)
                    mvpView.getDataFail(msg);
            }
            // Completion does nothing here, so this request never hides a loading indicator.
            @Override
            public void onCompleted() {

            }
        });
    }


    /**
     * The nine strings are passed to the API unchanged and in the same order; no value is checked
     * or defaulted here.
     */
    public void sendCommentData(String gameid,String content,String comid, String client,String clientv,String token,String reply,String rid, String appcode) {
        addSubscription(apiStores.sendCommentData(gameid,content,comid,client,clientv,token,reply,rid,appcode), new ApiCallback<SendCommentModel>() {
            @Override
            public void onSuccess(SendCommentModel model) {
                if(mvpView != null)
                    mvpView.sendCommentData(model);
            }
            @Override
            public void onFailure(int code, String msg) {
                if(mvpView != null)
                    mvpView.getDataFail(msg);
            }
            @Override
            public void onCompleted() {
                if(mvpView != null)
                    mvpView.hideLoading() ;
            }
        });
    }


    public void praiseCommentData(String tagid,String commentid) {
        // Unlike the two comment requests above, these callbacks use `mvpView` without a null
        // check.
        addSubscription(apiStores.praiseCommentData(tagid,commentid), new ApiCallback<PraiseCommentModel>() {
            @Override
            public void onSuccess(PraiseCommentModel model) {
                mvpView.praiseCommentData(model);
            }
            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }
            @Override
            public void onCompleted() {
                mvpView.hideLoading() ;
            }
        });
    }

}
