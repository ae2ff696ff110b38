/*
 * Turns the activity's three requests into apiStores calls registered through addSubscription:
 * categories, the games of one category, and binding a game to a group. Each reply goes to the
 * matching TribalGroupGameTypeView method. Every request calls hideLoading in onCompleted. Only
 * the bind request passes failures on, to getDataFail; the other two leave onFailure empty.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.GametypeModel;

public class TribalGroupGameTypePresenter extends BasePresenter<TribalGroupGameTypeView>{

    public TribalGroupGameTypePresenter(TribalGroupGameTypeView mView){
        // The view is attached at construction, so the presenter can report to it right away.
        attachView(mView);
    }

    /**
     * 创建部落 --  选择部落游戏类型
     * @param page
     * @param size
     */
    public void getGameType( final int page, final int size) {
        addSubscription(apiStores.getGameType(page , size), new ApiCallback<GametypeModel>() {
            @Override
            public void onSuccess(GametypeModel model) {
                mvpView.getGameType(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
    public void getClassifiGameData(int dataid,final int page, final int size) {
        // dataid is the category type id, and the second argument is the literal 1. page and size
        // come from the caller, which asks for 10 per page.
        addSubscription(apiStores.getClassifiGameData(dataid, 1 , page , size), new ApiCallback<ClassifiMobileGameModel>() {
            @Override
            public void onSuccess(ClassifiMobileGameModel model) {
                mvpView.getClassifiGameData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    /**
     * 选择这社部落其他游戏
     * 保存社部落选择的游戏类型
     * @param group_id
     * @param bind_game_id
     */
    public void getGroupBindGame(final int group_id, final int bind_game_id) {
        addSubscription(apiStores.getGroupBindGame(group_id, bind_game_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                // A reply here can still describe a failed bind; the view decides from its result
                // code.
                mvpView.getGroupBindGame(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
}
