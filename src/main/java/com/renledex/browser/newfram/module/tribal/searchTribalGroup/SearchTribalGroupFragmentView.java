package com.renledex.browser.newfram.module.tribal.searchTribalGroup;

import com.renledex.browser.newfram.model.SearchTribalGroupModel;

/**
 * What SearchTribalGroupFragmentPresenter hands back to its screen (SearchTribalGroupFragment):
 * each reply, failures and the end of loading.
 */
public interface SearchTribalGroupFragmentView {

    void getDataSuccess(SearchTribalGroupModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
