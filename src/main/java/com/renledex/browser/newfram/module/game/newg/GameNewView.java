package com.renledex.browser.newfram.module.game.newg;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.model.MainGameModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface GameNewView extends IBaseView {

    void getGameNewData(MainGameModel gameNewModel);

    void getGameNewSoonData(GameNewModel gameNewModel);
}
