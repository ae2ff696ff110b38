/*
 * Uploads local images and creates forum threads. uploadImage reads each accepted file into
 * memory, sends it as a base64 data URI, and gathers successful results as local and network URL
 * pairs in a shared list; counters track how many uploads were started and how many finished, and
 * the view gets the list once they match. createThreads checks title and content, posts them with
 * block and group ids, and forwards the server's result.
 */
package com.renledex.game7724.hezi.presenter;

import android.content.Context;
import android.util.Base64;

import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.business.entity.result.UploadImageResult;
import com.renledex.game7724.hezi.entity.ImageTextUploadFile;
import com.renledex.game7724.hezi.ui.mvp.ThreadView;
import com.renledex.game7724.hezi.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter层——发贴
 */

public class ThreadPresenter extends BasePresenter<ThreadView> {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * uploadNum counts accepted files and uploadDoneNum counts finished callbacks. Both are fields,
     * so a new uploadImage call resets them while earlier callbacks may still be pending.
     */
    private int uploadNum;
    /**
     * Holds only successful uploads, so its size can be less than the count passed to the view; it
     * is cleared at the start of each uploadImage call.
     */
    private List<ImageTextUploadFile> uploadPathsList = new ArrayList<>();
    private int uploadDoneNum;

    public ThreadPresenter(Context context, ThreadView mvpView) {
        super(context, mvpView);
    }

    @Override
    protected String getPrintTag() {
        return TAG;
    }

    /**
     * 上传图片
     */
    public void uploadImage(List<String> paths) {
        if (paths == null || paths.size() == 0) {
            return;
        }

        if (mvpView != null) {
            mvpView.showProgressDialogByResName("hezhi_tips_upload_img_loading");
        }

        uploadNum = 0;
        uploadPathsList.clear();
        uploadDoneNum=0;

        for (final String path : paths) {
            final File file = new File(path);
            // Missing files and names not ending in .jpg, .png or .gif are skipped without being
            // counted; the check is case-sensitive, so "A.JPG" is skipped.
            if (file.exists() && (path.endsWith(".jpg") || path.endsWith(".png")||path.endsWith(".gif"))) {
                // Counted before the file is read; a file that fails to read counts as finished at
                // once, so the result still comes when every image is done.
                uploadNum++;
                try {
                    //从文件中读取文件内容
                    FileInputStream in = new FileInputStream(file);
                    FileChannel channel = in.getChannel();
                    // Reads in 8192-byte chunks, copying only the bytes filled so far and clearing
                    // the buffer before the next read, until read returns 0 or -1.
                    ByteBuffer bb = ByteBuffer.allocate(8192);
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    try {
                        while (channel.read(bb) > 0) {
                            bo.write(bb.array(), 0, bb.position());
                            ((Buffer) bb).clear();
                        }
                    } finally {
                        // The stream is closed even when a read throws; the exception then reaches
                        // the outer catch.
                        in.close();
                    }

                    final RequestBody requestBody = new RequestBody();
                    requestBody.addParam("type", "2");
                    String base64String = Base64.encodeToString(bo.toByteArray(), Base64.DEFAULT);
                    String suffix = FileUtil.getSuffix(path);
                    // The URI is built from data:image/, the suffix without its first character,
                    // ;base64, and the encoded bytes.
                    requestBody.addParam("image_content", "data:image/" + suffix.substring(1) + ";base64," + base64String);

                    mServerApi.uploadImage(requestBody, new HttpCallBack<UploadImageResult>() {
                        @Override
                        public void callback(UploadImageResult result) {
                            // A failed upload adds nothing to the list but still counts as done
                            // below, so one failure cannot hold back the result.
                            if(result.isSeccuss()){
                                ImageTextUploadFile imageTextUploadFile=new ImageTextUploadFile();
                                String localUrl = path;
                                String networkUrl = result.getUrl();
                                imageTextUploadFile.setLocalUrl(localUrl).setNetworkUrl(networkUrl);
                                uploadPathsList.add(imageTextUploadFile);
                            }

                            //所有图片都有结果后，隐藏对话框
                            uploadDoneNum++;
                            if (mvpView != null && uploadDoneNum == uploadNum) {
                                mvpView.hideProgressDialog();
                                mvpView.uploadImageResult(uploadNum, uploadPathsList);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // A read failure counts as done at once, matching the increment made before
                    // the try.
                    uploadDoneNum++;
                }
            }
        }

        // Covers the case where every accepted file failed to read: no callback will come, so the
        // result is delivered here; with two accepted files that both fail, uploadNum and
        // uploadDoneNum are both 2.
        if (uploadNum > 0 && uploadDoneNum == uploadNum && mvpView != null) {
            mvpView.uploadImageResult(uploadNum, uploadPathsList);
            mvpView.hideProgressDialog();
        }

        //没有图片需要上传，隐藏对话框
        if (uploadNum == 0 && mvpView != null) {
            mvpView.hideProgressDialog();
        }
    }

    //创建帖子
    public void createThreads(String blockId, int groupId, String post_title, String content) {
        // Title and content must be non-blank, or a message asks for complete input and nothing is
        // sent; blockId is not checked and is sent as given.
        if (post_title == null || post_title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            if (mvpView != null) {
                mvpView.showMsg("请填写完整内容");
            }
            return;
        }

        if (mvpView != null) {
            mvpView.showProgressDialogByResName("hezhi_tips_data_opting");
        }

        RequestBody requestBody = new RequestBody();
        requestBody.addParam("block_id", blockId);
        requestBody.addParam("group_id", groupId);
        requestBody.addParam("post_title", post_title);
        requestBody.addParam("content", content);

        mServerApi.createThread(requestBody, new HttpCallBack<CreateThreadResult>() {
            @Override
            public void callback(CreateThreadResult createThreadResult) {
                if (mvpView != null) {
                    mvpView.hideProgressDialog();
                    mvpView.createThreadsResult(createThreadResult);
                }
            }
        });
    }
}
