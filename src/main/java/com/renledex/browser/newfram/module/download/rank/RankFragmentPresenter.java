/*
 * Runs the ranking request and forwards its outcome to the attached view. On success it hands over
 * the parsed model, on failure it passes only the message, and on completion it hides loading. The
 * request is registered through addSubscription from BasePresenter.
 */
package com.renledex.browser.newfram.module.download.rank;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.GameRecommendModel;

public class RankFragmentPresenter extends BasePresenter<RankFragmentView> {
    public RankFragmentPresenter(RankFragmentView loginView ) {
        attachView(loginView);
    }


    /**
     * Arguments reach the API in the order type, sort, page, page size; the fragment always passes
     * 1, 1 and 10 along with its current page.
     */
    public void loadData(int type, int sort, int page, int pagesize) {
        addSubscription(apiStores.rankLoadData(type,sort,page,pagesize), new ApiCallback<GameRecommendModel>() {
            @Override
            public void onSuccess(GameRecommendModel gameRecommendModel) {
                mvpView.getDataSuccess(gameRecommendModel);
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
