/*
 * Lists the callbacks through which a game detail screen receives parsed results, one method per
 * kind of request, covering the game's details, recommendations, collection state, red-dot state
 * and comments. Each method receives the model type that its response is parsed into, and the
 * interface extends the common IBaseView contract.
 */
package com.renledex.browser.newfram.module.game;

import com.renledex.browser.Ipaynow.game7724.model.CollectionModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.SendCommentModel;

public interface GameDetailView extends IBaseView {

    void getGameDetailData(GameDetailModel model);

    void getRedDotData(RedDotModel model);

    void getGameRecommendData(MainGameModel model);

    void collectGame(CollectionModel model);

    void getEventCommentListData(EventCommentListModel model);

    void cancelcCollectGame(BaseModel model);

    void praiseCommentData(PraiseCommentModel model);

    void sendCommentData(SendCommentModel model);
}
