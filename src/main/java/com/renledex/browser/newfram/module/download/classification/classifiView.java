package com.renledex.browser.newfram.module.download.classification;

import com.renledex.browser.newfram.model.ClassifiMobileGameModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface classifiView {

    void showLoading();

    void hideLoading();

    void getDataFail(String msg);

    void getDataSuccess(ClassifiMobileGameModel classifiMobileGameModel);
}
