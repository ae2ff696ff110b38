package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.TribalGroupIntroModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;

/**
 * What TribalGroupIntroPresenter hands back to its screen (TribalGroupIntroActivity):
 * each reply, failures and the end of loading.
 */
public interface TribalGroupIntroView {

    void getGroupData(TribalGroupIntroModel model);

    void getGroupMemberData(TribalGroupMemberListModel model);

    void getQiutGroup(EnterGroupModel model);

    void getDissolveGroup(EnterGroupModel model);

    void getDataFail(String message);

    void showLoading();

    void hideLoading();
}
