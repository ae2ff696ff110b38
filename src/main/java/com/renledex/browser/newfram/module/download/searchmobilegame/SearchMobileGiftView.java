package com.renledex.browser.newfram.module.download.searchmobilegame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MobileGiftModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface SearchMobileGiftView extends IBaseView {

    void getGiftData(MobileGiftModel giftModels);
}
