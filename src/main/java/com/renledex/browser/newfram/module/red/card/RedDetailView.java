package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;

/**
 * What RedDetailPresenter hands back to its screen (RedDetailActivity):
 * each reply; loading and failures as for every view.
 */
public interface RedDetailView extends IBaseView {

    void getRedDetailData(RedDetailModel redDetailModel);

    void receiveRedCardData(RedCardReceiveModel redCardReceiveModel);
}
