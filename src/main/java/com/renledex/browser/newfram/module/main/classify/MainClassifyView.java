/*
 * Contract for the category screen. It receives the category list and, for logged-in users,
 * red-dot data; failures and the end of loading arrive through IBaseView's getDataFail and
 * hideLoading.
 */
package com.renledex.browser.newfram.module.main.classify;

import com.renledex.browser.Ipaynow.game7724.model.ClassifyModel;
import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedDotModel;

import java.util.List;

public interface MainClassifyView extends IBaseView {

    void getMainClassifyData(List<ClassifyModel> model);

    void getRedDotData(RedDotModel model);
}
