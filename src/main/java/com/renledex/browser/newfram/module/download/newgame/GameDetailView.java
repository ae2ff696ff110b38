/*
 * Declares what GameDetailPresenter calls back with, one method per response model. hideLoading
 * and getDataFail, which the presenter also calls, come from IBaseView.
 */
package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.model.PostGameServiceModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;

public interface GameDetailView extends IBaseView {
    void getPostGameservice(PostGameServiceModel postGameServiceModel);
    void getGameDetail(MobileGameDetailModel mobileGameDetailModel);
    void getGameDownLoadCount(GetGameDownLaodCountModel getGameDownLaodCountModel);
    void getGameDownLoadCountClick(GetGameDownLaodCountModel getGameDownLaodCountModel);
    /**
     * getGameCollect and getGameCollectStatus take the same model type; which one fires tells the
     * implementer which request answered.
     */
    void getGameCollect(GetColletModel model);
    void getGameCollectStatus(GetColletModel model);
    void sendCommentData(SendCommentModel model);
    void praiseCommentData(PraiseCommentModel model);
}
