/*
 * Callbacks through which the gift search presenter delivers search results and recommended games;
 * loading and failure callbacks come from IBaseView.
 */
package com.renledex.browser.newfram.module.search;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.SearchGiftModel;

public interface GiftSearchView extends IBaseView {


    public void onSearchGameGiftData(SearchGiftModel giftNewModel);
      public void getMainGameRecommendData(MainGameModel mainGameModel);
}
