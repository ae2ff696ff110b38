/*
 * A package-private view contract that receives one page of score goods from GoodsPresenter.
 */
package com.renledex.browser.newfram.module.main.user.score;

import com.renledex.browser.newfram.model.ScoreGoodModel;
import com.renledex.game7724.hezi.ui.mvp.BaseView;

interface GoodView extends BaseView {
    void getGoods(ScoreGoodModel model);
}
