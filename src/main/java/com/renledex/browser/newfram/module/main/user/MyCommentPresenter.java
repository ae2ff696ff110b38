/*
 * Sends the two requests of the comment-list screen through apiStores and forwards each result to
 * the attached MyCommentView. A page request reports success to getMyCommentData and failure to
 * getDataFail(String), and on completion it hides the spinner. A delete reports success to
 * deleteData and failure to the same getDataFail.
 */
package com.renledex.browser.newfram.module.main.user;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.DeleteMsgModel;
import com.renledex.browser.newfram.model.MyCommentModel;

public class MyCommentPresenter  extends BasePresenter<MyCommentView>{
    public MyCommentPresenter(MyCommentView v) {
        super();
        // The view is attached right away, so the callbacks below always have a view to call.
        attachView(v);
    }
    /**
     * 获取我的评论
     */
    public void getMyCommentData(int page) {
        // The page number is sent unchanged; the fragment alone decides which page to ask for.
        addSubscription(apiStores.getMyCommentData(page), new ApiCallback<MyCommentModel>() {
            @Override
            public void onSuccess(MyCommentModel model) {
                mvpView.getMyCommentData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
    }

    //删除消息
    public void delete(String uid, String messgae_id, int message_type) {
        // A success or a failure message reaches the view. Completion is ignored, so the
        // spinner is not touched by a delete.
        addSubscription(apiStores.deleteMsg(uid, messgae_id, message_type), new ApiCallback<DeleteMsgModel>() {
            @Override
            public void onSuccess(DeleteMsgModel model) {
                mvpView.deleteData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
