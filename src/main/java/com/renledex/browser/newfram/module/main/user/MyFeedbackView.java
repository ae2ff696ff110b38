/*
 * Callbacks the feedback presenter uses to deliver a list page or a delete reply to the screen.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.DeleteMsgModel;
import com.renledex.browser.newfram.model.MyFeedbackModel;

public interface MyFeedbackView extends IBaseView {
    void getMyFeedbackData(MyFeedbackModel myFeedbackModel);
    void deleteData(DeleteMsgModel deleteMsgModel);
}
