package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameStrategyModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface GameStrategyView extends IBaseView {

    void getGameStrategyData(GameStrategyModel gameStrategyModel);
}
