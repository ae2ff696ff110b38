/*
 * Fetches the member score screen's data through apiStores and hands each result to the attached
 * MermberScoreView. Every public method wraps one apiStores call in addSubscription with an
 * ApiCallback whose onSuccess forwards the model to the view method of the same name. The view
 * given to the constructor is attached first, so mvpView is set before any request can be issued.
 * Failures are dropped except in getScoreData and getTaskList, which pass the server message to
 * showMsg. Of the onCompleted callbacks, only getTaskList's does anything, and it only logs.
 */
package com.renledex.browser.newfram.module.main.user.score;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GoodType;
import com.renledex.browser.newfram.model.MemberScoreListModel;
import com.renledex.browser.newfram.model.MemberScoreModel;
import com.renledex.browser.newfram.model.ScoreGoodModel;
import com.renledex.browser.newfram.model.ScoreTaskModel;
import com.renledex.browser.newfram.model.ShareAppInfoModel;
import com.renledex.browser.newfram.model.SignStatusModel;

public class MermberScorePresenter extends BasePresenter<MermberScoreView> {


    /**
     * Attaching the view here lets callers issue requests right after construction without a
     * separate attach step.
     */
    public MermberScorePresenter(MermberScoreView mermberScoreView) {
        this.attachView(mermberScoreView);
    }


    /**
     * Requests one page of goods of the given type. page is final because the anonymous callback
     * reads it, so the log written on success pairs with the log written before the request.
     */
    public void getGoods(int goodtype, int pageSize, final int page) {
        LogHelper.e("getGoods","loaddatapage"+page);
        addSubscription(apiStores.getGoods(goodtype, pageSize, page), new ApiCallback<ScoreGoodModel>() {
            @Override
            public void onSuccess(ScoreGoodModel model) {

                mvpView.getGoods(model);
                LogHelper.e("getGoods","getdatapage"+page);
            }

            @Override
            public void onFailure(int code, String msg) {


            }


            @Override
            public void onCompleted() {

            }


        });

    }

    public void getSignStatus(String uid) {

        addSubscription(apiStores.getSignStatus(uid), new ApiCallback<SignStatusModel>() {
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


    public void getMemberScore(String uid) {

        addSubscription(apiStores.getMemberScore(uid), new ApiCallback<MemberScoreModel>() {
            @Override
            public void onSuccess(MemberScoreModel model) {
                // Delivery is skipped when mvpView is null, so a result that arrives with no view
                // set is discarded instead of being dereferenced.
                if (mvpView != null) {
                    mvpView.getMemberScore(model);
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


    public void getGoodType() {

        // Loads the goods categories; it takes no uid, so the result does not depend on who is
        // logged in.
        addSubscription(apiStores.getGoodTyep(), new ApiCallback<GoodType>() {
            @Override
            public void onSuccess(GoodType model) {
                mvpView.getGoodType(model);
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
     * Mind the argument order: page comes before pageSize here and is passed to getMemberScoreList
     * in that same order, unlike getGoods, which takes pageSize first.
     */
    public void getScoreData(String uid, int type, int page, int pageSize) {

        addSubscription(apiStores.getMemberScoreList(uid, type, page, pageSize), new ApiCallback<MemberScoreListModel>() {
            @Override
            public void onSuccess(MemberScoreListModel model) {
                mvpView.getMemberScoreListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The server message is shown to the user, so a failed record load is visible
                // rather than silent.
                mvpView.showMsg(msg);
            }

            @Override
            public void onCompleted() {

            }
        });

    }


    /**
     * option is passed unchanged to getTaskList; the log lines trace the request from start
     * through success or failure to completion.
     */
    public void getTaskList(String uid, int option, int page, int pageSize) {
        LogHelper.e("getTaskList","getTaskList");
        addSubscription(apiStores.getTaskList(uid, option, page, pageSize), new ApiCallback<ScoreTaskModel>() {

            @Override
            public void onSuccess(ScoreTaskModel model) {
                mvpView.getTaskList(model);
                LogHelper.e("getTaskList","onSuccess");
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showMsg(msg);
                LogHelper.e("getTaskList","onFailure");

            }

            @Override
            public void onCompleted() {
                LogHelper.e("getTaskList","onCompleted");

            }
        });

    }

    public void getShareAppInfo(){

        addSubscription(apiStores.getShareAppInfo(), new ApiCallback<ShareAppInfoModel>() {
            @Override
            public void onSuccess(ShareAppInfoModel model) {

                mvpView.getShareAppInfo(model);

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
