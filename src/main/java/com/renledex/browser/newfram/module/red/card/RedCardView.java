/*
 * Declares the callbacks that RedCardPresenter uses to deliver user info, the card list, card
 * details and buy and receive results to its screen. Detail and buy replies carry parentPosition
 * and position so the screen can match them to the item that asked.
 */
package com.renledex.browser.newfram.module.red.card;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

/**
 * What RedCardPresenter hands back to its screen (RedCardAvtivity):
 * each reply; loading and failures as for every view.
 */
public interface RedCardView extends IBaseView {

    void getRedUserInfoData(RedUserInfoModel redUserInfoModel);

    void getRedCardListData(RedCardListModel redCardListModel);

    /**
     * Carries parentPosition and position, which identify the card the detail was requested for.
     */
    void getRedDetailData(RedDetailModel redDetailModel, int parentPosition, int position);

    void buyRedCardData(RedCardBuyModel redCardBuyModel, int parentPosition, int position);

    void receiveRedCardData(RedCardReceiveModel redCardReceiveModel);

}
