/*
 * Callback contract that `NewHomePresenter` reports into, one method per kind of home screen
 * result. `BaseView` adds progress and message methods. `NewHomeFragment` implements the contract
 * anonymously in `createPresenter`.
 */
package com.renledex.browser.newfram.module.main.newhome;

import com.renledex.browser.newfram.model.HeadViewPagerData;
import com.renledex.browser.newfram.model.HomeGameSerciceModel;
import com.renledex.browser.newfram.model.NewHomeBannerModel;
import com.renledex.browser.newfram.model.PostGameServiceModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.SignStatusModel;
import com.renledex.browser.newfram.model.SpecialTopicModel;
import com.renledex.game7724.hezi.ui.mvp.BaseView;

interface NewHomeView extends BaseView {

    void getHeadViewPagerData(HeadViewPagerData headViewData);

    void getPostGameservice(PostGameServiceModel postGameServiceModel);

    void getTopData(NewHomeBannerModel newHomeBannerModel);

    void getZhuDaData(NewHomeBannerModel newHomeBannerModel);

    void getSpecialTopic(SpecialTopicModel specialTopicModel);

    /**
     * Called for banner type 3 requests whose page size is 1.
     */
    void getBannerDataFirst(NewHomeBannerModel newHomeBannerModel);

    /**
     * Called for banner type 3 requests with any other page size.
     */
    void getBannerDatas(NewHomeBannerModel newHomeBannerModel);

    void getGameService(HomeGameSerciceModel homeGameSerciceModel);

    void getSignStatus(SignStatusModel signStatusModel);

    void getRealNameInfo(RealNameInfoModel realNameInfoModel);
}
