/*
 * Callback contract for MermberScorePresenter: each method receives the model from one request and
 * is named after the presenter method that issues it. Failure text arrives through showMsg, which
 * comes from BaseView.
 */
package com.renledex.browser.newfram.module.main.user.score;

import com.renledex.browser.newfram.model.GoodType;
import com.renledex.browser.newfram.model.MemberScoreListModel;
import com.renledex.browser.newfram.model.MemberScoreModel;
import com.renledex.browser.newfram.model.ScoreGoodModel;
import com.renledex.browser.newfram.model.ScoreTaskModel;
import com.renledex.browser.newfram.model.ShareAppInfoModel;
import com.renledex.browser.newfram.model.SignStatusModel;
import com.renledex.game7724.hezi.ui.mvp.BaseView;

public interface MermberScoreView extends BaseView {

    void getGoods(ScoreGoodModel scoreGoodModel);

    void getSignStatus(SignStatusModel signStatusModel);

    void getMemberScore(MemberScoreModel model);

    void getGoodType(GoodType model);

    void getMemberScoreListData(MemberScoreListModel model);

    void getTaskList(ScoreTaskModel model);

    void getShareAppInfo(ShareAppInfoModel model);

}
