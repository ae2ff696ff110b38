package com.renledex.browser.newfram.module.download.Gift;

import com.renledex.browser.newfram.base.IBaseView;

/**
 * What the presenter of this screen hands back to it.
 */
public interface GiftView extends IBaseView {

    void getGiftData(GiftModel model);
}
