/*
 * Drives the thread detail screen: each public method checks its arguments, builds a RequestBody
 * of named parameters, calls the matching ServerApi request, and hands the typed result to the
 * view through an HttpCallBack. All methods except the detail and comment loaders show a progress
 * dialog first, and every callback hides the dialog before delivering its result. Callbacks check
 * mvpView for null, so a result arriving after detach is dropped. Invalid arguments return
 * silently without showing anything.
 */
package com.renledex.game7724.hezi.presenter;

import android.content.Context;

import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;
import com.renledex.game7724.hezi.ui.mvp.ThreadDetailView;

/**
 * Presenter层——帖子详情页
 */

public class ThreadDetailPresenter extends BasePresenter<ThreadDetailView> {
    /**
     * Returned by getPrintTag, so log lines from this presenter carry its class name.
     */
    private final String TAG = this.getClass().getSimpleName();

    public ThreadDetailPresenter(Context context, ThreadDetailView mvpView) {
        super(context, mvpView);
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }

    //获取帖子详情
    public void getThreadDetail(int postId) {
        // Only negative ids are rejected; 0 passes and is sent as post_id.
        if (postId < 0) {
            return;
        }

        RequestBody requestBody = new RequestBody();
        requestBody.addParam("post_id", postId);

        mServerApi.getThreadDetail(requestBody, new HttpCallBack<ThreadDetailResult>() {
            @Override
            public void callback(ThreadDetailResult result) {
                // This method shows no dialog, yet the callback hides it, so any progress dialog
                // already showing is closed when the detail arrives.
                if (mvpView != null) {
                    mvpView.hideProgressDialog();
                    mvpView.onGetThreadDetail(result);
                }
            }
        });
    }

    //获取评论列表
    public void getThreadComments(int postId, int page, int pageSize) {
        // Pages count from 1, so page 0 returns without a request; a page size of 0 passes the
        // check and is sent as is.
        if (postId < 0 || page < 1 || pageSize < 0) {
            return;
        }

        RequestBody requestBody = new RequestBody();
        requestBody.addParam("post_id", postId);
        requestBody.addParam("page", page);
        requestBody.addParam("page_size", pageSize);

        // The presenter keeps no comment pages itself; each result is handed to the view as it
        // arrives.
        mServerApi.getThreadComments(requestBody, new HttpCallBack<ThreadCommentsResult>() {
            @Override
            public void callback(ThreadCommentsResult result) {
                if (mvpView != null) {
                    mvpView.hideProgressDialog();
                    mvpView.onGetThreadComments(result);
                }
            }
        });
    }

    //发送贴子的评论
    public void sendThreadComment(int groupId, int postId, String content) {
        // Content of only whitespace, such as "  ", counts as empty and sends nothing; when it
        // passes, the untrimmed content is what gets posted.
        if (groupId < 0 || postId < 0 || content == null || content.trim().isEmpty()) {
            return;
        }

        if (mvpView != null) {
            mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
        }

        RequestBody requestBody = new RequestBody();
        requestBody.addParam("group_id", groupId);
        requestBody.addParam("post_id", postId);
        requestBody.addParam("content", content);

        // The comment returned by the server is passed straight to the view; the presenter keeps
        // no copy of it.
        mServerApi.sendThreadComment(requestBody, new HttpCallBack<ThreadComment>() {
            @Override
            public void callback(ThreadComment responseBody) {
                if (mvpView != null) {
                    mvpView.hideProgressDialog();
                    mvpView.onSendThreadComment(responseBody);
                }
            }
        });
    }

    //点赞
    public void praiseThread(int groupId, int postId) {
        // praiseThread, delThread, topThread and unTopThread share this shape: both ids must be
        // non-negative, the body carries group_id and post_id, and only the ServerApi call and the
        // view method differ.
        if (groupId < 0 || postId < 0) {
            return;
        }

        if (mvpView != null) {
            mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
        }

        RequestBody requestBody = new RequestBody();
        requestBody.addParam("group_id", groupId);
        requestBody.addParam("post_id", postId);

        mServerApi.praiseThread(requestBody, new HttpCallBack<PraiseThreadResult>() {
            @Override
            public void callback(PraiseThreadResult responseBody) {
                if (mvpView != null) {
                    mvpView.hideProgressDialog();
                    mvpView.onPraiseThread(responseBody);
                }
            }
        });
    }

    //删除帖子
    public void delThread(int groupId, int postId) {
        // Deletion reports a NormalResult, the same type reportThread receives, but through
        // onDelThread.
        if (groupId < 0 || postId < 0) {
            return;
        }

        if (mvpView != null) {
            mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
        }

        RequestBody requestBody = new RequestBody();
        requestBody.addParam("group_id", groupId);
        requestBody.addParam("post_id", postId);

        mServerApi.delThread(requestBody, new HttpCallBack<NormalResult>() {
            @Override
            public void callback(NormalResult responseBody) {
                if (mvpView != null) {
                    mvpView.hideProgressDialog();
                    mvpView.onDelThread(responseBody);
                }
            }
        });
    }

    //帖子置顶
    public void topThread(int groupId, int postId) {
        if (groupId < 0 || postId < 0) {
            return;
        }

        if (mvpView != null) {
            mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
        }

        RequestBody requestBody = new RequestBody();
        requestBody.addParam("group_id", groupId);
        requestBody.addParam("post_id", postId);

        mServerApi.topThread(requestBody, new HttpCallBack<TopThreadResult>() {
            @Override
            public void callback(TopThreadResult responseBody) {
                if (mvpView != null) {
                    mvpView.hideProgressDialog();
                    mvpView.onTopThread(responseBody);
                }
            }
        });
    }

    //帖子取消置顶
    public void unTopThread(int groupId, int postId) {
        if (groupId < 0 || postId < 0) {
            return;
        }

        if (mvpView != null) {
            mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
        }

        RequestBody requestBody = new RequestBody();
        requestBody.addParam("group_id", groupId);
        requestBody.addParam("post_id", postId);

        // Pinning and unpinning both return a TopThreadResult but report to separate view methods,
        // so the view can tell which request finished.
        mServerApi.unTopThread(requestBody, new HttpCallBack<TopThreadResult>() {
            @Override
            public void callback(TopThreadResult result) {
                if (mvpView != null) {
                    mvpView.hideProgressDialog();
                    mvpView.onUnTopThread(result);
                }
            }
        });
    }

    //获取举报帖子类型列表
    public void getReportTypes() {
        // Uses the loading message instead of the operating message the other actions show.
        if (mvpView != null) {
            mvpView.showProgressDialogByResName("hezhi_tips_data_loading");
        }

        // The report type list takes no parameters, so an empty body is sent.
        RequestBody requestBody = new RequestBody();

        mServerApi.getReportTypes(requestBody, new HttpCallBack<ReportTypeResult>() {
            @Override
            public void callback(ReportTypeResult result) {
                if (mvpView != null) {
                    mvpView.hideProgressDialog();
                    mvpView.onGetReportTypes(result);
                }
            }
        });
    }

    //举报帖子
    public void reportThread(int groupId, int postId, String typeId) {
        // typeId is a string and is rejected when null or blank; it is sent untrimmed as type_id.
        if (groupId < 0 || postId < 0 || typeId == null || typeId.trim().isEmpty()) {
            return;
        }

        if (mvpView != null) {
            mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
        }

        RequestBody requestBody = new RequestBody();
        requestBody.addParam("group_id", groupId);
        requestBody.addParam("post_id", postId);
        requestBody.addParam("type_id", typeId);

        mServerApi.reportThread(requestBody, new HttpCallBack<NormalResult>() {
            @Override
            public void callback(NormalResult result) {
                if (mvpView != null) {
                    // Hides the dialog before notifying, so the view's handler runs with the
                    // dialog already gone.
                    mvpView.hideProgressDialog();
                    mvpView.onReportThread(result);
                }
            }
        });
    }
}
