/*
 * Sends each request for the post detail screen through the inherited apiStores and
 * addSubscription, and forwards each result to the attached view. The requests cover the post,
 * comment pages, a single comment, comment images, report types, reporting, PostHandelData,
 * getPostFavData and posting a comment. Every onCompleted callback hides loading when a view is
 * attached, but only postComment and getPostCommentData call showLoading first. The view is
 * attached in the constructor, so it is in place before any request can be made.
 */
package com.renledex.browser.newfram.module.tribal.post;

import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.PostCommModel;
import com.renledex.browser.newfram.model.PostCommentListModel;
import com.renledex.browser.newfram.model.PostCommentNewModel;
import com.renledex.browser.newfram.model.PostDetailModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.ReportTypeModel;

/**
 * Presenter for the post detail screen. Each method starts one request through addSubscription and
 * passes the result to the view callback of the same name. onFailure does nothing in every method
 * except loadData, postComment and getPostCommentData, so a failed request only ends in onCompleted,
 * if at all.
 */
public class PostDetailPresenter extends BasePresenter<PostDetailView> {
    /**
     * Attaches the view at construction, so results have a view to go to.
     */
    public PostDetailPresenter(PostDetailView view) {
        this.attachView(view);
    }

    /**
     * Loads the post itself. Success goes straight to getDataSuccess, and a failure reports its
     * message through getDataFail.
     */
    public void loadData(int post_id) {

        addSubscription(apiStores.getPostDetailData(post_id), new ApiCallback<PostDetailModel>() {
            @Override
            public void onSuccess(PostDetailModel model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }
        });
    }

    /**
     * Fetches the list of report reasons; the result goes to the view method of the same name.
     */
    public void getGroupReportTypeListData() {
        addSubscription(apiStores.getGroupReportTypeListData(), new ApiCallback<ReportTypeModel>() {
            @Override
            public void onSuccess(ReportTypeModel model) {
                mvpView.getGroupReportTypeListData(model);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            // Left empty, so a failed lookup gives the view no message.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


    /**
     * Fetches one page of comments for the post, sending page and pagesize as given.
     */
    public void getPostCommentListData(int post_id, int page, int pagesize) {

        addSubscription(apiStores.getPostCommentListData(post_id, page, pagesize), new ApiCallback<PostCommentListModel>() {
            @Override
            public void onSuccess(PostCommentListModel model) {
                // Page results are only passed on while a view is attached.
                if (mvpView != null)
                    mvpView.getPostCommentListData(model);
            }

            @Override
            public void onCompleted() {
                if (null != mvpView) {
                    mvpView.hideLoading();
                }

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Shows loading before sending a new comment. The result goes to the view's postComment, and a
     * failure goes to getDataFail with the server message.
     */
    public void postComment(int gameid, int post_id, int pid, int atuid, int groupid, String content, String imgs) {
        if (null != mvpView) {
            mvpView.showLoading();
        }
        // The API takes post_id after groupid, so the argument order differs from this method's
        // own parameters. Keep that mapping in step if either signature changes.
        addSubscription(apiStores.postComment(gameid, pid, atuid, groupid, post_id, content, imgs), new ApiCallback<PostCommModel>() {

            @Override
            public void onSuccess(PostCommModel model) {
                if (mvpView != null)
                    mvpView.postComment(model);
            }

            @Override
            public void onCompleted() {
                if (null != mvpView) {
                    mvpView.hideLoading();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }
        });
    }

    /**
     * Fetches one comment of the post with the given sort value. It shows loading first and
     * reports failures through getDataFail, like postComment.
     */
    public void getPostCommentData(int post_id, int comment_id, String sort) {
        if (null != mvpView) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getPostCommentData(post_id, comment_id, sort), new ApiCallback<PostCommentNewModel>() {

            @Override
            public void onSuccess(PostCommentNewModel model) {
                if (mvpView != null)
                    mvpView.getPostCommentData(model);
            }

            @Override
            public void onCompleted() {
                if (null != mvpView) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }
        });
    }

    /**
     * Sends an image path for the given comment id and passes the plain base result to the view.
     */
    public void getPostCommentImg(int commentId, String path) {
        addSubscription(apiStores.getPostCommentImg(commentId, path), new ApiCallback<MyBaseModel>() {
            @Override
            public void onSuccess(MyBaseModel model) {
                if (mvpView != null)
                    mvpView.getPostCommentImg(model);

            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Reports the post with a reason id for the group. Failures are ignored, so the view only
     * hears of a successful result.
     */
    public void PostReportData(int post_id, int reason, int groupid) {
        addSubscription(apiStores.PostReportData(post_id, reason, groupid), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null)
                    mvpView.PostReportData(model);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Sends PostHandelData with the post, type and group ids and hands the returned model to the
     * view method of the same name.
     */
    public void PostHandelData(int post_id, int type, int groupid) {
        addSubscription(apiStores.PostHandelData(post_id, type, groupid), new ApiCallback<PostHandleModel>() {
            @Override
            public void onSuccess(PostHandleModel model) {
                if (mvpView != null)
                    mvpView.PostHandelData(model);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Sends getPostFavData for the post in the group; the result goes to the view method of the
     * same name, and failures are dropped.
     */
    public void getPostFavData(int post_id, int groupid) {
        addSubscription(apiStores.getPostFavData(post_id, groupid), new ApiCallback<PostFavModel>() {
            @Override
            public void onSuccess(PostFavModel model) {
                if (mvpView != null)
                    mvpView.getPostFavData(model);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
