package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * Receives the server's answer to a submitted feedback.
 */
public interface CustomerFeedbackView extends IBaseView {

    void customerFeedback(BaseModel model);
}
