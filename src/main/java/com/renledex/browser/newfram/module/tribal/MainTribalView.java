package com.renledex.browser.newfram.module.tribal;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.model.RecommendGroupModel;
import com.renledex.browser.newfram.model.RedDotModel;

/**
 * What MainTribalPresenter hands back to its screen (MianTribalFragment, MainTribalFragmentTab2):
 * each reply; loading and failures as for every view.
 */
public interface MainTribalView extends IBaseView {

    void getrecommendGroupListData(RecommendGroupModel recommendGroupModel);

    void getGroupListData(HotGroupModel model);

    void getEnterGroupData(EnterGroupModel model);

    void getMyJoinGroupData(MyJoinGroupModel model);

    void getCreateButtonStatus(EnterGroupModel model);

    void getRedDotData(RedDotModel model);
}
