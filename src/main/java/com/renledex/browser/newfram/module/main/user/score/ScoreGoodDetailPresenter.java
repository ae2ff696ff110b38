/*
 * Loads an item's detail and submits a points exchange through apiStores, passing each successful
 * reply to the matching ScoreGoodDetailView method. The view is attached in the constructor.
 * Failure and completion callbacks are empty, so the view hears nothing when a request fails.
 */
package com.renledex.browser.newfram.module.main.user.score;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.request.RExchangeGoodsByScore;
import com.renledex.browser.request.RScoreGoodsDetail;

class ScoreGoodDetailPresenter extends BasePresenter<ScoreGoodDetailView> {

    public ScoreGoodDetailPresenter(ScoreGoodDetailView mvpView) {
        this.attachView(mvpView);
    }

    public void getDetailData(int goodId) {
        addSubscription(apiStores.getScoreDetail(goodId), new ApiCallback<RScoreGoodsDetail>() {
            @Override
            public void onSuccess(RScoreGoodsDetail model) {
                mvpView.getDetailData(model);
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
     * All five arguments go to apiStores unchanged and in the order given; the reply reaches the
     * view only on success.
     */
    public void pointsgoodsexchange(int id, int amount, String express_name, String express_no, String remark) {
        addSubscription(apiStores.pointsgoodsexchange(id, amount, express_name, express_no, remark), new ApiCallback<RExchangeGoodsByScore>() {
            @Override
            public void onSuccess(RExchangeGoodsByScore model) {
                mvpView.pointsgoodsexchange(model);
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
