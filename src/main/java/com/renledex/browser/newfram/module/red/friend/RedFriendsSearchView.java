package com.renledex.browser.newfram.module.red.friend;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.RedFriendRecommentModel;
import com.renledex.browser.newfram.model.RedFriendearchModel;

/**
 * What RedFriendsSearchPresenter hands back to its screen (RedFriendsSearchActicity):
 * each reply; loading and failures as for every view.
 */
public interface RedFriendsSearchView extends IBaseView {

    void searchFriendRedData(RedFriendearchModel model);

    void addFriendRedData(BaseModel model, int type, int pos);

    void getRedFriendRecommendListData(RedFriendRecommentModel model);

}
