/*
 * Wraps a single RedFriendRecommentModel.DataBean, so one result shares the fields and setter of a
 * recommendation entry.
 */
package com.renledex.browser.newfram.model;

public class RedFriendearchModel extends BaseModel {
    private RedFriendRecommentModel.DataBean data;

    public RedFriendRecommentModel.DataBean getData() {
        return data;
    }
}
