/*
 * Receives the results of ScoreGoodDetailPresenter: an item's detail, and the outcome of a points
 * exchange.
 */
package com.renledex.browser.newfram.module.main.user.score;

import com.renledex.browser.request.RExchangeGoodsByScore;
import com.renledex.browser.request.RScoreGoodsDetail;
import com.renledex.game7724.hezi.ui.mvp.BaseView;

interface ScoreGoodDetailView extends BaseView{
        void getDetailData(RScoreGoodsDetail obj);

        void pointsgoodsexchange(RExchangeGoodsByScore rExchangeGoodsByScore);
    }
