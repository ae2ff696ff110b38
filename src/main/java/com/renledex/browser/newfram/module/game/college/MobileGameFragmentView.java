package com.renledex.browser.newfram.module.game.college;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameRecommendBean;
import com.renledex.browser.newfram.model.GetColletModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface MobileGameFragmentView extends IBaseView {

    void cancelCollectionGames(GetColletModel model);

    void cancelcCollectGame(GetColletModel model, int position);

    void getMyGameListData(GameRecommendBean bean);
}
