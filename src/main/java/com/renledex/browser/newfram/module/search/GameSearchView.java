/*
 * Callbacks through which the presenter hands the fragment search results, recommended games, and
 * the loading and failure signals inherited from IBaseView.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.H5AndAppSearch;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.SearchGameModel;

public interface GameSearchView extends IBaseView {
    void getGameSearchData(SearchGameModel searchGameModel);
    void getMainGameRecommendData(MainGameModel gameRecommendData);
    void onSearchGames(H5AndAppSearch h5AndAppSearch);
}
