package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedFriendDetailModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

/**
 * What RedFriendDetailPresenter hands back to its screen (RedFriendDetailActivity):
 * each reply; loading and failures as for every view.
 */
public interface RedFriendDetailView extends IBaseView {

    void getFriendDetailData(RedFriendDetailModel redDetailModel);

    void getFriendRedCardListData(RedCardFriendModel redCardFriendModel);

    void getRedDetailData(RedDetailModel redDetailModel, int redCardPosition, int position);

    void getRedUserInfoData(RedUserInfoModel redUserInfoModel);
}
