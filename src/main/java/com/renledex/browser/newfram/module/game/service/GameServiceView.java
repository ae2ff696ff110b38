package com.renledex.browser.newfram.module.game.service;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameServiceModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface GameServiceView extends IBaseView {

    void getGameServiceSoonData(GameServiceModel model);

    void getGameServiceTodayData(GameServiceModel model);
}
