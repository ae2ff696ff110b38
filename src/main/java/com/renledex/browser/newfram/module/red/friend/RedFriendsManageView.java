/*
 * Declares the five reply callbacks of the friends-management screen, one per server request. Each
 * callback receives the parsed reply model, and three of them also get back the type or position
 * values that travelled with the request.
 */
package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.RedFriendAcceptModel;
import com.renledex.browser.newfram.model.RedFriendListModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

/**
 * What RedFriendsManagePresenter hands back to its screen (RedFriendsManageActivity):
 * each reply; loading and failures as for every view.
 */
public interface RedFriendsManageView extends IBaseView {

    void getRedFriendListData(RedFriendListModel model);

    /**
     * type and position arrive together with the accept reply.
     */
    void acceptFriendData(RedFriendAcceptModel model, int type, int position);

    void deleteRedFriendData(BaseModel model, int position);

    void receiveFriendRedCardData(ReceiveFriendRedCardModel model, int position);

    void getRedUserInfoData(RedUserInfoModel model);

}
