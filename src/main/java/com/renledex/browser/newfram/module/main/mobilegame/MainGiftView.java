/*
 * Result callbacks for the mobile-game gift presenter. They match the gift package's set plus
 * getGiftData. The getDataFail and hideLoading calls the presenter also makes come from IBaseView.
 */
package com.renledex.browser.newfram.module.main.mobilegame;

import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GiftListModel;
import com.renledex.browser.newfram.module.download.Gift.GiftModel;

import java.util.List;

public interface MainGiftView extends IBaseView {

    void getGiftData(GiftModel giftModel);

    void getMainGiftNewestGiftData(List<GiftNewModel> bannerModels);

    void getMainGiftCollectData(List<GiftGameModel> bannerModels);

    void getMainGiftBannerDataNew(GiftListModel bannerModels);

    void getMainGiftLuxuryData(GiftListModel bannerModels);
}
