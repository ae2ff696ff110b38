/*
 * Sends the gift list and delete requests through apiStores and routes each reply to the attached
 * MobileGiftView. Successful data goes to getMyGiftData or deleteGifts, and a failure passes its
 * message to getDataFail(String). onCompleted hides the spinner.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.MobileGameboxModel;

public class MobileGiftPresenter extends BasePresenter<MobileGiftView> {

    public MobileGiftPresenter(MobileGiftView mvpView) {
        attachView(mvpView);
    }


    /**
     * Page number and page size are passed straight to the API. The fragment always asks for 10
     * per page.
     */
    public void getMyGiftData(int pagenum,int size) {
         addSubscription(apiStores.getMobileGiftListData(pagenum,size), new ApiCallback<MobileGameboxModel>() {
            @Override
            public void onSuccess(final MobileGameboxModel model) {
                mvpView.getMyGiftData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message reaches the view; the numeric code is dropped.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }
    /**
     * ids is the comma-separated list built by the adapter's getSeleteDelete, for example "12,30".
     */
    public void deleteGifts(String ids) {
        addSubscription(apiStores.DeleteMobileGiftListData(ids), new ApiCallback<GetColletModel>() {
            @Override
            public void onSuccess(final GetColletModel model) {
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
