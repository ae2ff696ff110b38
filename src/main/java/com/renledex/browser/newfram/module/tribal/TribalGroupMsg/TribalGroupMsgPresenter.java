/*
 * Connects the player-message screen to the network. loadData fetches one page and passes the
 * reply, the failure text and completion to the attached view, and delete passes its reply to
 * deleteData. Both requests go through addSubscription using apiStores from BasePresenter.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupMsg;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.DeleteMsgModel;
import com.renledex.browser.newfram.model.PlayerMessegeModel;

/**
 * 玩家消息的逻辑实现
 */
public class TribalGroupMsgPresenter extends BasePresenter<TribalGroupMsgView>{
    public TribalGroupMsgPresenter(TribalGroupMsgView mvpView){
        // The view is attached in the constructor, so mvpView is set before either request can
        // call back.
        attachView(mvpView);
    }

    public void delete(String uid,String id,int type) {
        addSubscription(apiStores.deleteMsg(uid,id,type), new ApiCallback<DeleteMsgModel>() {
            @Override
            public void onSuccess(DeleteMsgModel model) {
                mvpView.deleteData(model);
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
     * 玩家消息的网路请求
     */
    public void loadData(int page,int pageSize){
        addSubscription(apiStores.getPlayerMessegeData(page,pageSize), new ApiCallback<PlayerMessegeModel>() {
            @Override
            public void onSuccess(PlayerMessegeModel model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // Loading is ended only here, on completion, not in onSuccess.
                mvpView.hideLoading();
            }
        });
    }
}
