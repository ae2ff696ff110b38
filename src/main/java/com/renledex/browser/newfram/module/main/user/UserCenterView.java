/*
 * Callbacks a user centre screen implements so UserCenterPresenter can deliver each parsed
 * response. Every method takes one model and returns nothing, and each is named after the
 * presenter method that triggers it, except isShowScoreModel, which answers isShowScoreData.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.IsShowScoreModel;
import com.renledex.browser.newfram.model.MemberScoreModel;
import com.renledex.browser.newfram.model.MyBaseColletModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.SignStatusModel;

public interface UserCenterView extends IBaseView{
    void getMyGameCountData(MyBaseColletModel model);

    void getSignStatus(SignStatusModel model);

    void getMyGiftCountData(MyBaseModel model);

    void getMyCoinCountData(MyBaseModel model);

    void getMemberScore(MemberScoreModel model);

    void getRealNameInfo(RealNameInfoModel model);

    void getRedDotData(RedDotModel model);

    void isShowScoreModel(IsShowScoreModel isShowScoreModel);
}
