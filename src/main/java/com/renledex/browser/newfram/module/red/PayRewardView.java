package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.ReceivePayRewardModel;

/**
 * What PayRewardPresenter hands back to its screen (PayRewardActivity):
 * each reply; loading and failures as for every view.
 */
public interface PayRewardView extends IBaseView {

    void receivePayRewardData(ReceivePayRewardModel model);

}
