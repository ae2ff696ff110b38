package com.renledex.browser.newfram.module.tribal.hotTribalGroup;

import com.renledex.browser.newfram.model.HotGroupModel;

/**
 * What TribalGroupPresenter hands back to its screen (TribalGroupActivity):
 * each reply, failures and the end of loading.
 */
public interface TribalGroupView {

    void getDataSuccess(HotGroupModel gameHotModel);

    void getDataFail(String errorMsg);

    void showLoading();

    void hideLoading();
}
