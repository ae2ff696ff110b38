/*
 * Receives the results of GameStartPlayPresenter's requests, with one method for each kind of
 * result. The presenter also calls hideLoading and getDataFail, which are not declared here and so
 * come from IBaseView. Each method runs only while the presenter still holds this view as mvpView.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.Ipaynow.game7724.model.CollectionModel;
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.VipGiftModel;
import com.renledex.browser.request.RCustomers;

import java.util.List;

public interface GameStartPlayView extends IBaseView {


    void getGameInfoData(RecommendationModel model);

    void collectGame(CollectionModel model);

    void cancelcCollectGame(BaseModel model);

    void getVipGiftData(VipGiftModel model);

    void getGameDetailData(GameDetailModel gameDetailModel);

    void getGameGiftdata(List<GiftNewModel> models);

    void hadVipGiftData(RCustomers vipGiftModel);

}
