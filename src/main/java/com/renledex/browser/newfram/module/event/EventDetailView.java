/*
 * Callbacks the event detail screen receives from its presenter: the event's comment list, its
 * detail, and the results of praising and of sending a comment, each as the parsed model.
 */
package com.renledex.browser.newfram.module.event;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.EventDetailModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.SendCommentModel;

/**
 * What the presenter of this screen hands back to it.
 */
public interface EventDetailView extends IBaseView {

    void getEventCommentListData(EventCommentListModel model);

    void getEventDetailData(EventDetailModel model);

    void praiseCommentData(PraiseCommentModel model);

    void sendCommentData(SendCommentModel model);
}
