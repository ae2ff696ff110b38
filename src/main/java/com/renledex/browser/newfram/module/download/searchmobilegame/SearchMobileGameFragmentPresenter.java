/*
 * Wraps the search API for the game fragment: the constructor attaches the view, and each request
 * is registered with addSubscription, forwarding a model to getDataSuccess, an error message to
 * getDataFail and completion to hideLoading.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.SearchMobileGameModel;

public class SearchMobileGameFragmentPresenter extends BasePresenter<SearchMobileGameFragmentView> {

    public SearchMobileGameFragmentPresenter(SearchMobileGameFragmentView mvpView) {
        attachView(mvpView);
    }

    public void getSearchMobileGameData(String keyWord, int page) {
        // Sends the keyword, the given page and a fixed third argument of 1.
        addSubscription(apiStores.getSearchMobileGameData(keyWord, page,1), new ApiCallback<SearchMobileGameModel>() {
            @Override
            public void onSuccess(SearchMobileGameModel model) {
                mvpView.getDataSuccess(model);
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
