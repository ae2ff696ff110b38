package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GameGroupListModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface GameTribalGroupView extends IBaseView {

    void getGameGroupList(GameGroupListModel model);
}
