/*
 * Callbacks through which the member points presenter delivers a list page or the user's total
 * score to the screen.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.model.MemberScoreListModel;
import com.renledex.browser.newfram.model.MemberScoreModel;
import com.renledex.game7724.hezi.ui.mvp.BaseView;

/**
 * 用户积分控制层
 */

public interface MyMemberScoreView extends BaseView {
    void getMemberScoreListData(MemberScoreListModel memberScoreListModel);
    void getMemberScore(MemberScoreModel memberScoreModel);
}
