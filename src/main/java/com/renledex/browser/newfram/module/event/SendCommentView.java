package com.renledex.browser.newfram.module.event;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.SendCommentModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface SendCommentView extends IBaseView {

    void sendCommentData(SendCommentModel datas);
}
