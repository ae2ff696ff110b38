package com.renledex.browser.newfram.module.game.rank;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MainGameModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface GameRankNewView extends IBaseView {

    void getGameRankNewData(MainGameModel nodeData);
}
