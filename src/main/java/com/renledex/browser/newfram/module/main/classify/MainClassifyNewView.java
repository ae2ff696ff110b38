/*
 * Contract for receiving the main category list; getDataFail and hideLoading come from IBaseView.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.Ipaynow.game7724.model.ClassifyModel;
import com.renledex.browser.newfram.base.IBaseView;

import java.util.List;

public interface MainClassifyNewView extends IBaseView {

    void getMainClassifyData(List<ClassifyModel> model);
}
