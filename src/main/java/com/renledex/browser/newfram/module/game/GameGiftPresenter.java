/*
 * Fetches one page of gifts for a game through apiStores and forwards the result to the attached
 * GameGiftView.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;

import java.util.List;

public class GameGiftPresenter  extends BasePresenter<GameGiftView>{
    public GameGiftPresenter(GameGiftView mvpView) {
        attachView(mvpView);
    }

    /**
     * The call is registered with addSubscription. Success passes the list through unchanged,
     * including null or empty, because the fragment handles those. onCompleted then hides loading
     * if a view is still attached.
     */
    void getGameGiftdata(String gid, int currentPage) {
        addSubscription(apiStores.getGameGiftdata(gid, currentPage), new ApiCallback<List<GiftNewModel>>() {

            @Override
            public void onSuccess(List<GiftNewModel> model) {
                mvpView.getGameGiftdata(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message is forwarded, so the view's getDataFail(String) overload runs.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if(mvpView != null){
                    mvpView.hideLoading();
                }
            }

        });
    }
}
