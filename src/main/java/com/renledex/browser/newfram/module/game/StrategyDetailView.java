package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.StrategyDetailModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface StrategyDetailView extends IBaseView {

    void getStrategyDetail(StrategyDetailModel model);
}
