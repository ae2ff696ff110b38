/*
 * Requests real-name information and red-dot data for the main screen and hands each successful
 * result to the attached MainView. Each request goes to addSubscription with a callback. Every
 * callback checks mvpView for null first, so with no view attached a result is dropped without
 * notice.
 */
package com.renledex.browser.newfram.module.main;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;

public class MainPresenter extends BasePresenter<MainView> {

    public MainPresenter(MainView view) {
        attachView(view);
    }

    /**
     * Attaches no view, so the callbacks deliver nothing while mvpView is null.
     */
    public MainPresenter() {
    }

    public void getRealNameInfo(){
        // Failures and completion are ignored, so this request never makes the view hide its
        // loading state.
        addSubscription(apiStores.getRealNameInfo(), new ApiCallback<RealNameInfoModel>() {
            @Override
            public void onSuccess(RealNameInfoModel model) {
                if (mvpView!=null)mvpView.getRealNameInfo(model);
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
     * 红点提示（仅登录时请求）
     */
    public void getRedDotData(){
        // When not logged in, nothing is requested and the view gets no callback at all, not even
        // hideLoading.
        if (Game7724Application.app.getLoginData().isLogin()){
            addSubscription(apiStores.getRedDotData(), new ApiCallback<RedDotModel>() {
                @Override
                public void onSuccess(RedDotModel model) {
                    if (mvpView!=null)mvpView.getRedDotData(model);
                }

                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onCompleted() {
                    if (mvpView!=null)mvpView.hideLoading();
                }
            });
        }
    }


}
