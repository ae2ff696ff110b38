package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedShareModel;

/**
 * What RedCashGetPresenter hands back to its screen (RedCashGetActivity):
 * each reply; loading and failures as for every view.
 */
public interface RedCashGetView extends IBaseView {

    void shareRedData(RedShareModel model);

}
