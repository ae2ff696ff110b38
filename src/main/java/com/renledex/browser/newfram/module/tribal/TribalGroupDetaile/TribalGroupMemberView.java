package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;

/**
 * What TribalGroupMemberPresenter hands back to its screen (TribalGroupMemberActivity):
 * each reply, failures and the end of loading.
 */
public interface TribalGroupMemberView {

    void getGroupMemberData(TribalGroupMemberListModel mTribalGroupMemberListModel);

    void getDeleteGroupMemberData(EnterGroupModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
