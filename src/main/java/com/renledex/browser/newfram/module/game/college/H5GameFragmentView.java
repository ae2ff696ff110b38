package com.renledex.browser.newfram.module.game.college;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.MainGameModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface H5GameFragmentView extends IBaseView {

    void cancelCollectionGames(BaseModel model);

    void cancelcCollectGame(BaseModel model,int position);

    void getMyGameListData(MainGameModel model);
}
