/*
 * Callbacks that the gift presenter invokes with each fetched model, passed on unchanged. The
 * getDataFail and hideLoading calls the presenter also makes come from IBaseView.
 */
package com.renledex.browser.newfram.module.main.gift;

import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GiftListModel;

import java.util.List;

public interface MainGiftView extends IBaseView {

    void getMainGiftNewestGiftData(List<GiftNewModel> bannerModels);

    void getMainGiftCollectData(List<GiftGameModel> bannerModels);

    void getMainGiftBannerDataNew(GiftListModel bannerModels);

    /**
     * Receives a GiftListModel from the same request that feeds getMainGiftBannerDataNew.
     */
    void getMainGiftLuxuryData(GiftListModel bannerModels);
}
