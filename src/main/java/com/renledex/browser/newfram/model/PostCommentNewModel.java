/*
 * Extends BaseModel and reuses PostCommentListModel's ListBean as its single data object.
 */
package com.renledex.browser.newfram.model;

public class PostCommentNewModel extends BaseModel {
    private PostCommentListModel.DataBean.ListBean data;

    public PostCommentListModel.DataBean.ListBean getData() {
        return data;
    }
}
