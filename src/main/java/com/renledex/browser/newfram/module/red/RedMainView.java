/*
 * Declares the callbacks that RedMainPresenter uses to deliver each red-packet home reply to
 * RedMainFragment. Replies tied to a list item also carry that item's position or positions, so
 * the screen can update the matching row.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.PaySuccessDetailModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedCardNewBagModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedFriendCountModel;
import com.renledex.browser.newfram.model.RedNoticeModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;

/**
 * What RedMainPresenter hands back to its screen (RedMainFragment):
 * each reply; loading and failures as for every view.
 */
public interface RedMainView extends IBaseView {

    void updateAppPositionData(UpdateAppPositionModel model);

    void getRedFriendCountData(RedFriendCountModel model);

    void getPaySuccessRewardDetailData(PaySuccessDetailModel model);

    /**
     * position is the row of the friend card that was claimed.
     */
    void receiveFriendRedCardData(ReceiveFriendRedCardModel model, int position);

    /**
     * position is the row of the card that was bought.
     */
    void buyRedCardData(RedCardBuyModel model, int position);

    void getNoticeData(RedNoticeModel model);

    void getFriendRedCardListData(RedCardFriendModel model);

    void getMyRedCardListData(RedCardFriendModel model);

    /**
     * Carries parentPosition and position, which identify the item the detail was requested for.
     */
    void getRedDetailData(RedDetailModel model, int parentPosition, int position);

    void getRedCardNewBagData(RedCardNewBagModel model);

    void getRedUserInfoData(RedUserInfoModel model);

}
