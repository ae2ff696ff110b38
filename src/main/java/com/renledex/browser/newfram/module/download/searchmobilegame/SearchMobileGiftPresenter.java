/*
 * Fetches one page of mobile gift search results and passes it to the attached view. getGiftData
 * subscribes to apiStores.getSearchMobileGiftData with the page, page size, keyword and type, plus
 * a fixed final argument of 1. On success the model goes to getGiftData, on failure only the
 * message goes to getDataFail(String), and on completion hideLoading runs. Each callback first
 * checks mvpView for null and does nothing when it is null.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MobileGiftModel;

public class SearchMobileGiftPresenter extends BasePresenter<SearchMobileGiftView> {
    public SearchMobileGiftPresenter(SearchMobileGiftView mvpView) {
        // The view is attached on construction, so results from any later request have somewhere
        // to go.
        attachView(mvpView);
    }

    public void getGiftData(int currentPage,int pagesize,String keyword,int type) {
        addSubscription(apiStores.getSearchMobileGiftData(currentPage,pagesize,keyword,type,1), new ApiCallback<MobileGiftModel>() {
            @Override
            public void onSuccess(MobileGiftModel model) {
                if (mvpView!=null){
                    mvpView.getGiftData(model);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView!=null){
                    // The failure code is dropped here; the view receives only the message.
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }



}
