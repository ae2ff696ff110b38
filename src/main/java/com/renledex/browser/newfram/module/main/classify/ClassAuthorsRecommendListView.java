package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RecommendGameModel;

/**
 * Receives one page of the editors' recommended games.
 */
public interface ClassAuthorsRecommendListView extends IBaseView {

    void getAuthorsRecommendData(RecommendGameModel model);
}
