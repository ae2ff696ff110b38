/*
 * Screen for writing a comment on a game topic, optionally as a reply, with pictures attached. The
 * identifiers arrive as intent extras in onCreate. The send button checks login and non-empty
 * text, then hands everything to the presenter, including the files held by the image adapter.
 * Picked or cropped pictures are compressed and saved into a private folder whose files are
 * deleted both on creation and on destroy. On a successful post the activity returns the server's
 * data to its caller with RESULT_OK and finishes.
 */
package com.renledex.browser.newfram.module.event;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.FileUtils;
import com.renledex.browser.common.utils.ImageUtils;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.module.main.user.CustomerFeedbackAdapter;

import java.io.File;

public class SendCommentActivity extends MvpActivity<SendCommentPresenter> {

    /**
     * Keys of the intent extras read in onCreate; COMMNEBT_DATA keys the result extra, and
     * COMMNEBT_FILE names the folder under getFilesDir() that holds attached images.
     */
    public static final String GID = "gid";
    public static final String TID = "tid";
    public static final String UID = "uid";
    public static final String USERNAME = "username";
    public static final String PID = "pid";
    public static final String REPLY_UID = "reply_uid";
    public static final String REPAY_USERNAME = "reply_username";
    public static final String COMMNEBT_FILE = "comment_imgs";
    public static final String COMMNEBT_DATA = "COMMNEBT_DATA";

    String gid, tid, uid, username, pid, reply_uid, reply_username;

    private RecyclerView imgRecyclerView;
    CustomerFeedbackAdapter mCustomerFeedbackAdapter;

    private TextView btntext;
    private EditText contentEditText;
    /**
     * Set when the add-image control is tapped, and read by the camera-capture result case.
     */
    protected File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_comment_activity);
        prepareView();
        gid = getIntent().getStringExtra(GID);
        tid = getIntent().getStringExtra(TID);
        uid = getIntent().getStringExtra(UID);
        username = getIntent().getStringExtra(USERNAME);
        pid = getIntent().getStringExtra(PID);
        reply_uid = getIntent().getStringExtra(REPLY_UID);
        reply_username = getIntent().getStringExtra(REPAY_USERNAME);

        // Files left in the image folder from an earlier session are deleted before any new image
        // is saved there.
        File imgDir = new File(getFilesDir(), COMMNEBT_FILE);
        if (imgDir.exists()) {
            FileUtils.deleteFilesInDir(imgDir);
        }

    }

    private void prepareView() {
        initBackToolbar("评论");

        btntext = (TextView) findViewById(R.id.btn_text);
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A failed isLogin check and a null current user both open the login screen with
                // request code 555 instead of posting.
                if (!isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 555);
                } else {

                    String content = contentEditText.getText().toString().trim();

                    // The text is trimmed before this check, so input of only spaces shows the
                    // error and does not post.
                    if (TextUtils.isEmpty(content)) {
                        contentEditText.setError("请输入评论内容");
                    } else {

                        LoginData user = UserInfo.getCurrentUser();
                        if (user == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivityForResult(intent, 555);
                        } else {
                            // The loading indicator shown here is hidden by the presenter's
                            // onCompleted callback or by getDataFail.
                            mvpPresenter.mvpView.showLoading();
                            mvpPresenter.sendCommentData(gid, tid, user.getUid(), user.getNickName(), pid, reply_uid, reply_username, content, mCustomerFeedbackAdapter.getFiles());
                        }


                    }
                }

            }
        });


        imgRecyclerView = (RecyclerView) findViewById(R.id.img_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecyclerView.setLayoutManager(linearLayoutManager);

        contentEditText = (EditText) findViewById(R.id.content_EditText);
        contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter produces both down and up events; consuming every non-down
                // event lets only the down event trigger a send.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // The IME Done action or an Enter key-down clicks the send button, so the same
                // login and empty-text checks apply.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });

        mCustomerFeedbackAdapter = new CustomerFeedbackAdapter(this);

        // Tapping the adapter's add-image control prepares captureFile and opens the gallery with
        // request code 2014.
        mCustomerFeedbackAdapter.setL(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureFile = FileUtil.getCaptureFile(getActivity());
                PhotoPicker.launchGallery(getActivity(), 2014);
            }
        });

        imgRecyclerView.setAdapter(mCustomerFeedbackAdapter);
    }


    @Override
    protected SendCommentPresenter createPresenter() {
        return new SendCommentPresenter(new SendCommentView() {
            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

            @Override
            public void getDataFail(String msg) {
                // Hides the loading indicator as well as showing the message.
                toastShow(msg);
                hideLoading();
            }

            @Override
            public void getDataFail(int msg) {
                toastShow(msg);
                hideLoading();
            }

            @Override
            public void sendCommentData(SendCommentModel datas) {
                if (datas != null) {
                    // Code 1 means the post was accepted: the form and images are cleared and the
                    // returned data goes back to the caller. Any other code only shows the server
                    // message and leaves the screen open.
                    if (datas.getCode() == 1) {

                        contentEditText.setText("");
                        mCustomerFeedbackAdapter.removeAllData();
                        Intent intent = new Intent();
                        intent.putExtra(COMMNEBT_DATA, datas.getData());
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        toastShow(datas.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled, so a cancelled pick or crop does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // gallery pick
                case 2014:
                    if (data != null) {
                        // A gallery pick is decoded from its resolved path and passed straight to
                        // onCropComplete, with no crop step.
                        String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
                        {

                            Bitmap bitmap = ImageUtils.getBitmap(captureFile);

                            onCropComplete(ImageUtils.getBitmap(path));
                        }
                    }
                    break;
                // camera capture
                case 2015:
                    // A camera result starts a crop of captureFile, and the crop returns under
                    // request code 2016.
                    onCaptureComplete(captureFile);
                    break;

                // crop result
                case 2016:
                    if (data != null) {
                        // The crop result carries its bitmap in the "data" extra.
                        Bitmap bitmap = data.getParcelableExtra("data");
                        onCropComplete(bitmap);
                    }
                    break;
            }
        }
    }

    protected void onGalleryComplete(String path) {
        PhotoPicker.startCrop(this, path, 2016, false);
    }

    protected void onCaptureComplete(File photo) {
        PhotoPicker.startCrop(this, photo.getAbsolutePath(), 2016, false);
    }

    protected void onCropComplete(Bitmap bitmap) {
        if (bitmap != null) {
            // Each image is recompressed at quality 75 and saved as feedback_<millis>_<count>.jpg,
            // where count is the number of images already attached, so the third image gets the
            // suffix _2. The saved path is then added to the adapter, whose file list is sent with
            // the comment.
            bitmap = ImageUtils.compressByQuality(bitmap, 75);
            File imgDir = new File(getFilesDir(), COMMNEBT_FILE);
            String savePath1 = imgDir.getAbsolutePath() +
                    "/feedback_" + System.currentTimeMillis() + "_" + mCustomerFeedbackAdapter.getItemCount() + ".jpg";
            ImageUtils.save(bitmap, savePath1, Bitmap.CompressFormat.JPEG); // 放入文件
            mCustomerFeedbackAdapter.addData(savePath1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deleting the folder's files on destroy stops saved attachments from staying on disk
        // after the screen closes; System.gc only requests a collection.
        File imgDir = new File(getFilesDir(), COMMNEBT_FILE);
        if (imgDir.exists()) {
            FileUtils.deleteFilesInDir(imgDir);
            System.gc();
        }
    }
}
