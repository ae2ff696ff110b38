/*
 * Callback contract handed to the luxury gift presenter; on top of IBaseView it adds delivery of
 * loaded gift pages.
 */
package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GiftListModel;

public interface GameGiftLuxuryListView extends IBaseView {
    void getMainGiftLuxuryData(GiftListModel model);


}
