package com.renledex.browser.newfram.module.download.rank;

import com.renledex.browser.newfram.model.GameRecommendModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface RankFragmentView {

    void showLoading();

    void hideLoading();

    void getDataFail(String msg);

    void getDataSuccess(GameRecommendModel gameRecommendModel);
}
