/*
 * Callbacks through which GameservicePresenter reports list results, failures, loading state and
 * reservation posts to the fragment.
 */
package com.renledex.browser.newfram.module.download.gameservice;

import com.renledex.browser.newfram.model.HomeGameSerciceModel;
import com.renledex.browser.newfram.model.PostGameServiceModel;

//抽象的View 接口,提供View 几大状态和通用行为
public interface GameServiceView {
    void getDataSuccess(HomeGameSerciceModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();

    void getPostGameservice(PostGameServiceModel model);
}
