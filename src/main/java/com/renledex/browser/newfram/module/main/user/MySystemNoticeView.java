package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.DeleteMsgModel;
import com.renledex.browser.newfram.model.SystemNoticeModel;

/**
 * Results the presenter delivers to the system-notice list.
 */
public interface MySystemNoticeView extends IBaseView {

    void getSystemNoticeData(SystemNoticeModel systemNoticeModel);

    void deleteData(DeleteMsgModel data);
}
