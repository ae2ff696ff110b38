package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RealNameInfoModel;

/**
 * Receives the real-name record that UserCertificationOkPresenter loads.
 */
public interface UserCertificationOkView extends IBaseView {

    void getRealNameInfo(RealNameInfoModel model);
}
