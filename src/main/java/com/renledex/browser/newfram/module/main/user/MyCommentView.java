/*
 * Callbacks MyCommentPresenter uses to hand the fragment a comment page and a delete result,
 * beside the IBaseView callbacks.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.IBaseView;
import com.renledex.browser.newfram.model.DeleteMsgModel;
import com.renledex.browser.newfram.model.MyCommentModel;

public interface MyCommentView extends IBaseView {
    //我的评论
    void getMyCommentData(MyCommentModel model);

    //删除后
    void deleteData(DeleteMsgModel model);
}
