package com.renledex.browser.newfram.module.download.searchmobilegame;

import com.renledex.browser.newfram.model.SearchMobileGameModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface SearchMobileGameFragmentView {

    void showLoading();

    void hideLoading();

    void getDataFail(String msg);

    void getDataSuccess(SearchMobileGameModel data);
}
