/*
 * Sends gift-list and delete requests through apiStores and passes each outcome to the attached
 * MyGiftView. Results go to the matching view method, failures of either request to
 * getDataFail(String), and completion to hideLoading.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.Ipaynow.game7724.model.MyboxModel;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.BaseModel;

import java.util.List;

public class MyGiftPresenter extends BasePresenter< MyGiftView > {

    public MyGiftPresenter(MyGiftView view) {
        attachView(view);
    }



    /**
     * page counts from 1, the first page the fragment asks for. uid, type and wy_app are passed
     * through unchanged.
     */
    public void getMyGiftData(String uid, String type, int page, final int wy_app) {
        addSubscription(apiStores.getMyGiftData(uid, type, page, wy_app), new ApiCallback<List<MyboxModel>>() {
            @Override
            public void onSuccess(List<MyboxModel> model) {
                mvpView.getMyGiftData(model);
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

    /**
     * ids is the comma-joined string that the adapter's getSeleteDelete builds.
     */
    public void deleteGifts(String ids) {
        addSubscription(apiStores.deleteGifts(ids), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.deleteGifts(model);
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
