/*
 * Runs the two ranking-related requests through addSubscription and forwards each result to the
 * attached RedRankRichView. The rank-data request carries page and type straight to apiStores.
 * Success goes to getRedRankRichData, failure goes to getDataFail(String), and completion hides
 * the loading indicator.
 */
package com.renledex.browser.newfram.module.red.rank;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

public class RedRankRichPresenter extends BasePresenter<RedRankRichView> {

    public RedRankRichPresenter(RedRankRichView view) {
        attachView(view);
    }

    /**
     * The fragment calls this for page 1 on first load, refresh and retry, and for later pages on
     * load-more.
     */
    public void getRedRankRichData(int page, int type) {
        addSubscription(apiStores.getRedRankRichData(page, type), new ApiCallback<RedRankRichModel>() {
            @Override
            public void onSuccess(RedRankRichModel model) {
                mvpView.getRedRankRichData(model);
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

    public void getRedUserInfoData() {
        addSubscription(apiStores.getRedUserInfoData(), new ApiCallback<RedUserInfoModel>() {
            @Override
            public void onSuccess(RedUserInfoModel model) {
                mvpView.getRedUserInfoData(model);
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


}
