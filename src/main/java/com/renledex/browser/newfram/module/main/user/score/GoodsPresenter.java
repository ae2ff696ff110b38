/*
 * Requests a page of score goods and hands the model to GoodView. Failures and completion are not
 * reported to the view.
 */
package com.renledex.browser.newfram.module.main.user.score;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.ScoreGoodModel;

class GoodsPresenter extends BasePresenter<GoodView> {

    public GoodsPresenter(GoodView mvpView) {
        this.attachView(mvpView);
    }

    /**
     * lastId, pageNo and pageSize go to apiStores.getGoods unchanged. The presenter keeps no
     * paging state, so the caller has to track pages.
     */
    public void getGoods(int lastId, int pageNo, int pageSize) {
        addSubscription(apiStores.getGoods(lastId, pageNo, pageSize), new ApiCallback<ScoreGoodModel>() {
            @Override
            public void onSuccess(ScoreGoodModel model) {
                mvpView.getGoods(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
