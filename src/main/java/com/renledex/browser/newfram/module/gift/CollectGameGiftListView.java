/*
 * View contract that receives one page of collected game gifts.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.newfram.base.IBaseView;

import java.util.List;

public interface CollectGameGiftListView extends IBaseView {
    void getCollectGameGiftListData(List<GiftGameModel> models);
}
