/*
 * Receives the three detail results from GiftDetailPresenter, one method per request. Loading and
 * failure callbacks come from IBaseView.
 */
package com.renledex.browser.newfram.module.download.Gift;

import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GiftNewDetailModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;

public interface GiftDetailView extends IBaseView {
    void getNewGiftInfo(GiftNewDetailModel model);

    void getGameInfoData(RecommendationModel mGameDetail);

    void getGameDetail(MobileGameDetailModel model);
}
