package com.renledex.browser.newfram.module.tribal.MyTribalGroup;

import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;

/**
 * What MyTribalGroupPresenter hands back to its screen (MyTribalGroupActivity):
 * each reply, failures and the end of loading.
 */
public interface MyTribalGroupView {

    void getMyJoinGroupData(MyJoinGroupModel myJoinGroupModel);

    void getCreateButtonStatus(EnterGroupModel enterGroupModel);

    void getDataFail(String message);

    void showLoading();

    void hideLoading();
}
