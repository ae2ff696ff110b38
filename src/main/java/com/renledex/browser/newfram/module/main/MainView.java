/*
 * Callbacks the main screen implements to receive real-name and red-dot results from
 * MainPresenter.
 */
package com.renledex.browser.newfram.module.main;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.RedDotModel;

public interface MainView  extends IBaseView {
    void getRealNameInfo(RealNameInfoModel infoModel);

    /**
     * 获取红点提示信息
     */
    void getRedDotData(RedDotModel model);
}
