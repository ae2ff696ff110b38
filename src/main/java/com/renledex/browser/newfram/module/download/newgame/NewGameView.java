package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.model.NewGameListModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface NewGameView {

    void showLoading();

    void hideLoading();

    void getDataFail(String msg);

    void getNewGameListData(NewGameListModel data);
}
