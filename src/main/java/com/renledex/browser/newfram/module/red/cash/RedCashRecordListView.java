package com.renledex.browser.newfram.module.red.cash;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.RedCashRecordListModel;

/**
 * What RedCashRecordListPresnter hands back to its screen (RedCashRecordListActivity):
 * each reply; loading and failures as for every view.
 */
public interface RedCashRecordListView extends IBaseView {

    void getRedMyCashRecordListData(RedCashRecordListModel redCashRecordListModel);

}
