package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameGiftModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface GameGiftView extends IBaseView {

    void getGameGift(GameGiftModel gameGiftModel);
}
