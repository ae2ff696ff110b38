/*
 * View contract that receives one page of a single game's gifts.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.newfram.base.IBaseView;

import java.util.List;

public interface GameGiftListView extends IBaseView {
    void getGameGiftListData(List<GiftNewModel> models);
}
