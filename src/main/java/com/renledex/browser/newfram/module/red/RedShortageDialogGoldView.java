package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedCardBuyModel;

/**
 * What RedShortageDialogGoldPresenter hands back to its screen (RedShortageDialogGoldActivity):
 * each reply; loading and failures as for every view.
 */
public interface RedShortageDialogGoldView extends IBaseView {

    void buyRedCardData(RedCardBuyModel model);

}
