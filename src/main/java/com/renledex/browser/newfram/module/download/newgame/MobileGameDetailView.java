package com.renledex.browser.newfram.module.download.newgame;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface MobileGameDetailView extends IBaseView {

    void getGameDetail(MobileGameDetailModel data);

    void getGameDownLoadCount(GetGameDownLaodCountModel data);
}
