/*
 * Fetches a game's detail record and its download count from `apiStores` and hands each result to
 * the attached `MobileGameDetailView`. Each request is registered with `addSubscription` together
 * with an `ApiCallback`. That callback sends a success to the matching view method, a failure
 * message to `getDataFail`, and completion to `hideLoading`. The view is attached in the
 * constructor, so every callback can reach `mvpView`.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;

public class MobileGameDetailPresenter extends BasePresenter<MobileGameDetailView> {

    public MobileGameDetailPresenter(MobileGameDetailView mvpView) {
        attachView(mvpView);
    }
    public void getGameDetail(int uid,int game_id) {
        // Only `uid` and `game_id` vary between calls; the leading empty string is passed
        // unchanged on every request.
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
                // Loading is cleared only from this completion callback; `onFailure` here only
                // forwards the message.
                mvpView.hideLoading() ;
            }
        });
    }
    public void getGameDownLoadCount(int game_id,int type) {
        addSubscription(apiStores.getGameDownLoadCount(game_id,type), new ApiCallback<GetGameDownLaodCountModel>() {
            @Override
            public void onSuccess(GetGameDownLaodCountModel model) {
                mvpView.getGameDownLoadCount(model);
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
