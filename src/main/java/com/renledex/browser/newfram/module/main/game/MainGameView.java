/*
 * Declares the callbacks that MainGamePresenter uses to hand loaded data to the main game screen.
 * Each method takes one response model and is named after the presenter request that produced it.
 * The presenter also calls getDataFail and hideLoading, which are not declared here, so they must
 * come from IBaseView or its supertypes.
 */
package com.renledex.browser.newfram.module.main.game;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.model.MainBannerNewModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.SignStatusModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;

public interface MainGameView extends IBaseView {

    void getSignStatus(SignStatusModel model);

    //首页游戏大轮播图
    void getMainGameTurnData(MainBannerModel listModel);

    //首页游戏轮播新图
    void getMainGameNewBannerData(MainBannerNewModel model);
    void getGamesTandAloneData(GamesTandAloneModel model);

    //推荐
    void getMainGameRecommendData(MainGameModel listModel);

    //新游
    void getMainGameNewData(MainGameModel listModel);

    //猜你喜欢
    void getMainGameGuessData(MainGameModel listModel);

    //红点显示
    void getRedDotData(RedDotModel listModel);

    void getRealNameInfo(RealNameInfoModel listModel);

    void updateAppPositionData(UpdateAppPositionModel model);
}
