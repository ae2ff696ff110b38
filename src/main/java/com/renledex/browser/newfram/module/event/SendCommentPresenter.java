/*
 * Builds a multipart comment upload. Each text field becomes a text/plain body, and attached files
 * become multipart parts through CustomerFeedbackPresenter.filesToMultipartBodyParts. The request
 * goes out through the base presenter's subscription. The server model goes to the view on success
 * and the message on failure, and the loading indicator is hidden on completion.
 */
package com.renledex.browser.newfram.module.event;

import android.text.TextUtils;

import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.main.user.CustomerFeedbackPresenter;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SendCommentPresenter extends BasePresenter<SendCommentView> {

    public SendCommentPresenter(SendCommentView mvpView) {
        attachView(mvpView);
    }

    public void sendCommentData(String game_id, String topic_id, String uid, String username, String pid, String reply_uid, String reply_username, String content,
                                List<File> files
    ) {

        // Every argument and each file path is written to the error log before the request is
        // built.
        LogHelper.e("", "sendCommentData gid= " + game_id);
        LogHelper.e("", "sendCommentData tid= " + topic_id);
        LogHelper.e("", "sendCommentData uid= " + uid);
        LogHelper.e("", "sendCommentData username= " + username);
        LogHelper.e("", "sendCommentData pid= " + pid);
        LogHelper.e("", "sendCommentData reply_uid= " + reply_uid);
        LogHelper.e("", "sendCommentData reply_username= " + reply_username);
        LogHelper.e("", "sendCommentData content= " + content);
        if (files != null && files.size() != 0) {
            for (File f : files) {
                LogHelper.e("", "sendCommentData file= " + f.getAbsolutePath());
            }

        } else {
            LogHelper.e("", "sendCommentData files= 0");
        }

        // These four text fields are converted whether or not the comment is a reply.
        RequestBody game_idb = RequestBody.create(MediaType.parse("text/plain"), game_id);
        RequestBody useridb = RequestBody.create(MediaType.parse("text/plain"), uid);
        RequestBody usernameb = RequestBody.create(MediaType.parse("text/plain"), username);
        RequestBody topic_idb = RequestBody.create(MediaType.parse("text/plain"), topic_id);

        RequestBody pidb = null;
        RequestBody reply_useridb = null;
        RequestBody reply_usernameb = null;

        // reply fields are only sent when replying to a post
        if (!TextUtils.isEmpty(pid)) {
            pidb = RequestBody.create(MediaType.parse("text/plain"), pid);
            reply_useridb = RequestBody.create(MediaType.parse("text/plain"), reply_uid);
            reply_usernameb = RequestBody.create(MediaType.parse("text/plain"), reply_username);

        } else {
            // A top-level comment sends pid "0", so the pid part is never null, while both reply
            // parts stay null.
            pidb = RequestBody.create(MediaType.parse("text/plain"), "0");
        }

        RequestBody contentb = RequestBody.create(MediaType.parse("text/plain"), content);

        // Parts are passed in the order game, topic, user id, user name, pid, reply user id, reply
        // user name, content, then files.
        addSubscription(apiStores.sendCommentData(game_idb, topic_idb, useridb, usernameb, pidb,
                reply_useridb, reply_usernameb, contentb, CustomerFeedbackPresenter.filesToMultipartBodyParts(files)),
                new ApiCallback<SendCommentModel>() {
            @Override
            public void onSuccess(SendCommentModel model) {
                // Each callback checks mvpView for null before using it, so a result that arrives
                // with no view attached is ignored.
                if (mvpView != null) {
                    mvpView.sendCommentData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

}
