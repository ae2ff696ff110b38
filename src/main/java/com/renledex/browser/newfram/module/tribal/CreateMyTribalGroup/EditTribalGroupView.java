package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;

/**
 * What EditMyTribalGroupPresenter hands back to its screen (EditMyTribalGroupActivity):
 * each reply; loading and failures as for every view.
 */
public interface EditTribalGroupView extends IBaseView {

    void getEditMyTribalGroup(EnterGroupModel model);

    void getUpLoadIconImage(UpLoadImageModel model);

    void getUpLoadBgImage(UpLoadImageModel model);
}
