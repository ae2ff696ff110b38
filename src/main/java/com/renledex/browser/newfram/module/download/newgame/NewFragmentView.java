package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.model.NewGameRecommendBean;

/**
 * What the presenter of this screen hands back to it.
 */
public interface NewFragmentView {

    void showLoading();

    void hideLoading();

    void getDataFail(String msg);

    void getDataSuccess(NewGameRecommendBean data);
}
