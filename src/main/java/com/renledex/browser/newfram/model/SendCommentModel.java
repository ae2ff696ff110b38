/*
 * Wraps the reply to a sent comment in EventCommentListModel's DataBean type.
 */
package com.renledex.browser.newfram.model;

public class SendCommentModel extends BaseModel {
    private EventCommentListModel.DataBean data;

    public EventCommentListModel.DataBean getData() {
        return data;
    }
}
