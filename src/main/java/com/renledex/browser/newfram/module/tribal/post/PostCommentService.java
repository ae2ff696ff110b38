/*
 * Uploads a comment's image files in the background and then attaches them to that comment.
 * onStartCommand reads the comment id (CID_KEY) and file paths (FILES_KEY) from the Intent and
 * uploads the files through ImageUpUtils.upLoadList. On a success response with a non-empty URL
 * list, it joins the URLs as [img]...[/img] tags and sends them with the id through
 * PostDetailPresenter.getPostCommentImg. The presenter is built in onCreate with a view whose
 * callbacks do nothing except log the image-post result. Returning START_NOT_STICKY means the
 * system does not restart the service with a null Intent after killing it.
 */
package com.renledex.browser.newfram.module.tribal.post;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renledex.browser.common.utils.LogHelper;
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
import com.renledex.browser.newfram.model.UpImageListModel;
import com.renledex.browser.newfram.utils.ImageUpUtils;

import java.util.List;

/**
 * Description:Service
 */

public class PostCommentService extends Service {
    /**
     * Created with a view that ignores results; onStartCommand creates it again if it is missing.
     */
    PostDetailPresenter mPostDetailPresenter;
    public static final String CID_KEY = "CID_KEY";
    public static final String FILES_KEY = "FILES_KEY";
    public static final String SN_KEY = "SN_KEY";

    List<String> files;
    String id;

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A final local, so the anonymous upload callback can read it.
        final String id = intent.getStringExtra(CID_KEY);
        files = intent.getStringArrayListExtra(FILES_KEY);
        if (mPostDetailPresenter == null) {
            initView();
        }
        ImageUpUtils.upLoadList(files, new ApiCallback() {
            @Override
            public void onSuccess(Object model) {
                UpImageListModel successModel = (UpImageListModel) model;
                // Only code 1 with at least one URL leads to the presenter call; other success
                // responses are dropped without logging. Example: URLs u1 and u2 become
                // "[img]u1[/img][img]u2[/img]".
                if (successModel.getCode() == 1&& successModel.getData().getImgurl().size() != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < successModel.getData().getImgurl().size(); i++) {
                        stringBuilder.append("[img]" + successModel.getData().getImgurl().get(i) + "[/img]");
                    }
                    LogHelper.e("img_stringBuilder-------->>",stringBuilder.toString());
                  // The comment id string is parsed as an int only here, after a successful
                  // upload.
                  mPostDetailPresenter.getPostCommentImg(Integer.parseInt(id),stringBuilder.toString());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogHelper.e("onCompleted------>>", "图片上传失败！！！" + msg + "   code" + code);
            }

            @Override
            public void onCompleted() {
                LogHelper.e("onCompleted------>>", "图片上传完毕！！！");
            }
        });
        return START_NOT_STICKY;
    }

    private void initView() {
        mPostDetailPresenter = new PostDetailPresenter(new PostDetailView() {
            @Override
            public void getDataSuccess(PostDetailModel data) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void PostReportData(EnterGroupModel data) {

            }

            @Override
            public void getGroupReportTypeListData(ReportTypeModel data) {

            }

            @Override
            public void getPostCommentListData(PostCommentListModel data) {

            }

            @Override
            public void getPostCommentData(PostCommentNewModel data) {

            }

            @Override
            public void getPostFavData(PostFavModel data) {

            }

            @Override
            public void postComment(PostCommModel data) {

            }

            @Override
            public void PostHandelData(PostHandleModel data) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getPostCommentImg(MyBaseModel data) {
                LogHelper.e("onCompleted------>>", "getPostCommentImg！！！");
            }
        });
    }

    /**
     * Binding is not supported; returning null means clients can only start the service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
