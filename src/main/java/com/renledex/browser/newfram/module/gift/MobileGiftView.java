package com.renledex.browser.newfram.module.gift;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.MobileGameboxModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface MobileGiftView extends IBaseView {

    void deleteGifts(GetColletModel getCollectModel);

    void getMyGiftData(MobileGameboxModel mobileGameboxModel);
}
