package com.renledex.browser.newfram.module.game;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface MyGameListView extends IBaseView {

    void cancelCollectionGames(BaseModel mainBaseModel);

    void cancelcCollectGame(BaseModel mainBaseModel, int potion);

    void getMyGameListData(MainGameModel mainGameListModel);
}
