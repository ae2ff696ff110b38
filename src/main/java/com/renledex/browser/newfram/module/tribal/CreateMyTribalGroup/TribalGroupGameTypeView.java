package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.GametypeModel;

/**
 * What TribalGroupGameTypePresenter hands back to its screen (TribalGroupGameTypeActivity):
 * each reply, failures and the end of loading.
 */
public interface TribalGroupGameTypeView {

    void getGameType(GametypeModel mGametypeModels);

    void getClassifiGameData(ClassifiMobileGameModel mClassifiMobileGameModels);

    void getGroupBindGame(EnterGroupModel mEnterGroupModel);

    void getDataFail(String message);

    void showLoading();

    void hideLoading();
}
