/*
 * Sends gift search and recommended-game requests through apiStores and forwards each outcome to
 * the attached GiftSearchView. recommendPending links the two calls: while a recommendation
 * request is outstanding, a search's completion does not hide the loading indicator. The
 * recommendation's own failure or completion clears the flag.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.SearchGiftModel;

public class GiftSearchPresenter extends BasePresenter<GiftSearchView> {

    /**
     * Set when a recommendation request starts and cleared when it fails or completes.
     */
    private boolean recommendPending;

    public GiftSearchPresenter(GiftSearchView mvpView) {
        attachView(mvpView);
    }

    public void searchGameGiftData(String keyword ,int page ,int pageSize,int from) {
        addSubscription(apiStores.searchGameGiftData(keyword,"1",page,pageSize,from), new ApiCallback<SearchGiftModel>() {
            @Override
            public void onSuccess(SearchGiftModel model) {
                mvpView.onSearchGameGiftData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (!recommendPending) {
                    mvpView.hideLoading();
                }
            }
        });

    }
    public void getMainGameRecommendData(int page,int pageSize) {
        // Set before subscribing, so a search that completes after this call leaves the progress
        // bar visible until recommendations arrive.
        recommendPending = true;
        addSubscription(apiStores.getMainGameRecommendData(page,pageSize), new ApiCallback<MainGameModel>() {
            @Override
            public void onSuccess(MainGameModel model) {
                mvpView.getMainGameRecommendData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                recommendPending = false;
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                recommendPending = false;
                mvpView.hideLoading();
            }
        });
    }

}
