/*
 * Callbacks through which the gift detail presenter delivers the gift record and the related game
 * info; loading and failure callbacks come from IBaseView.
 */
package com.renledex.browser.newfram.module.main.mobilegame;

import com.renledex.browser.Ipaynow.game7724.model.GiftDetailModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.base.IBaseView;

/**
 * 游戏礼包
 */

public interface MobileGameGiftNewDetailView extends IBaseView {


    /**
     * Receives the gift record, or null, from the gift request.
     */
    void getGiftInfo(GiftDetailModel model);

    /**
     * Receives the game info that the start-game button uses.
     */
    void getGameInfoData(RecommendationModel model);
}
