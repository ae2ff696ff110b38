/*
 * Sends the group list request through apiStores and addSubscription and passes its success,
 * failure and completion on to the attached view. Each callback is skipped when mvpView is null.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameGroupListModel;

public class GameTribalGroupPresenter extends BasePresenter<GameTribalGroupView> {

    public GameTribalGroupPresenter(GameTribalGroupView mvpView) {
        attachView(mvpView);
    }


    /**
     * The page number is passed to the request unchanged; the fragment, not this presenter, tracks
     * which page is current.
     */
    public void getGameGroupList(int game_id,final int page,int page_size){
        addSubscription(apiStores.getGameGroupList(game_id, page, page_size),new ApiCallback<GameGroupListModel>() {
            @Override
            public void onSuccess(GameGroupListModel model) {
                if(mvpView!=null){
                    mvpView.getGameGroupList(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(mvpView!=null){
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                // Completion is what hides the progress bar that the fragment shows before the
                // first load and each retry.
                if(mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });


    }

}
