/*
 * Callbacks the presenter calls: a page of results or failure text, start and end of loading, and
 * the reply to a message delete.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupMsg;

import com.renledex.browser.newfram.model.DeleteMsgModel;
import com.renledex.browser.newfram.model.PlayerMessegeModel;

/**
 * 玩家消息的view
 */
public interface TribalGroupMsgView {
    public void getDataSuccess(PlayerMessegeModel model);

    public void getDataFail(String msg);

    public void showLoading();

    public void hideLoading();

    void deleteData(DeleteMsgModel deleteMsgModel);
}
