package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameDetailServiceModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface GameDetailServiceView extends IBaseView {

    void getGameDetailServiceData(GameDetailServiceModel model);
}
