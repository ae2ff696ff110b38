/*
 * Callback contract for a post detail screen, through which results are handed back. showLoading
 * and hideLoading bracket the work, and getDataSuccess or getDataFail report the post itself. Each
 * remaining method receives one result model: a new comment, a comment image, a report result, the
 * report types, a handle result, favourites, a comment list or a posted comment.
 */
package com.renledex.browser.newfram.module.tribal.post;

import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.PostCommModel;
import com.renledex.browser.newfram.model.PostCommentListModel;
import com.renledex.browser.newfram.model.PostCommentNewModel;
import com.renledex.browser.newfram.model.PostDetailModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.ReportTypeModel;

public interface PostDetailView {

    void showLoading();

    void hideLoading();

    void getDataSuccess(PostDetailModel postDetailModel);

    void getDataFail(String fail);

    void getPostCommentData(PostCommentNewModel postCommentNewModel);

    void getPostCommentImg(MyBaseModel imgModel);

    void PostReportData(EnterGroupModel enterGroupModel);

    void getGroupReportTypeListData(ReportTypeModel reportTypeModel);

    void PostHandelData(PostHandleModel postHandleModel);

    void getPostFavData(PostFavModel data);

    void getPostCommentListData(PostCommentListModel data);

    void postComment(PostCommModel model);


}
