/*
 * Contract for the two gift detail results. The loading and failure callbacks come from IBaseView.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.Ipaynow.game7724.model.GiftDetailModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.base.IBaseView;

public interface GiftNewDetailView extends IBaseView {
    public void getGiftInfo(GiftDetailModel model);

    void getGameInfoData(RecommendationModel model);
}
