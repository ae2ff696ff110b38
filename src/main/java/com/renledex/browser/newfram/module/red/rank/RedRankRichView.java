package com.renledex.browser.newfram.module.red.rank;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;

/**
 * What RedRankRichPresenter hands back to its screen (RedPullNewFragment, RedRankRichFragment):
 * each reply; loading and failures as for every view.
 */
public interface RedRankRichView extends IBaseView {

    void getRedUserInfoData(RedUserInfoModel redUserInfoModel);

    void getRedRankRichData(RedRankRichModel redRankRichModel);

}
