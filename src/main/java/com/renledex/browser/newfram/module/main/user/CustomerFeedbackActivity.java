/*
 * Lets a logged-in user send feedback text, a contact and optional images. An image picked through
 * the adapter's add tile comes back in onActivityResult from the gallery, or from the camera and
 * crop steps. It is then compressed, written to a private feedback folder, and its path is added
 * to the adapter. Submit sends the text, the contact and those files through the presenter, whose
 * view callback hides the progress bar and closes the screen on code 1. The folder is emptied on
 * create and on destroy, so images left from an earlier visit are removed before new ones are
 * added.
 */
package com.renledex.browser.newfram.module.main.user;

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
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.SoftKeyboardUitils;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.FileUtils;
import com.renledex.browser.common.utils.ImageUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

import java.io.File;

/**
 * 客服反馈
 */
public class CustomerFeedbackActivity extends MvpActivity<CustomerFeedbackPresenter> {
    private TextView btntext;
    private EditText contactEditText;
    private EditText contentEditText;
    CustomerFeedbackAdapter mCustomerFeedbackAdapter;
    /**
     * Folder under the app's files directory: onCropComplete writes images into it, and onCreate
     * and onDestroy empty it.
     */
    public static final String FEEDBACK_FILE = "feedback_app";
    private RecyclerView imgRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_feedback_activity);
        File file = new File(getFilesDir(), FEEDBACK_FILE);
        if (file.exists()) {
            FileUtils.deleteFilesInDir(file);
            System.gc();
        }
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("客服反馈");
        btntext = (TextView) findViewById(R.id.btn_text);
        contactEditText = (EditText) findViewById(R.id.contact_EditText);
        imgRecyclerView = (RecyclerView) findViewById(R.id.img_RecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecyclerView.setLayoutManager(mLayoutManager);
        contentEditText = (EditText) findViewById(R.id.content_EditText);

        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: login, then content, then contact. Each failure stops the
                // submit, and a logged-out user must tap again after logging in.
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 555);
                    return;
                }
                String content = contentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    contentEditText.setError("请输入您反馈问题或意见");
                    return;
                }
                String contact = contactEditText.getText().toString().trim();
                if (TextUtils.isEmpty(contact)) {
                    contactEditText.setError("请输入您的联系方式邮箱或QQ号");
                    return;
                }
                // The progress bar shown here is hidden again by the customerFeedback callback in
                // createPresenter.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.customerFeedback(content, contact, mCustomerFeedbackAdapter.getFiles());
            }
        });
        contactEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the Done action or an Enter key on the contact field submits by clicking
                // the button, so both paths go through the same checks.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });
        mCustomerFeedbackAdapter = new CustomerFeedbackAdapter(this);
        mCustomerFeedbackAdapter.setL(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 启动图片选择界面
                captureFile = FileUtil.getCaptureFile(getActivity());

                PhotoPicker.launchGallery(getActivity(), 2014);
            }
        });
        imgRecyclerView.setAdapter(mCustomerFeedbackAdapter);

        SoftKeyboardUitils.hideSoftKeyboard(contentEditText, this);
        // Repeats the keyboard hide after a 100 ms delay, in addition to the immediate call above.
        imgRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUitils.hideSoftKeyboard(contentEditText, getActivity());
            }
        }, 100);
    }

    @Override
    protected CustomerFeedbackPresenter createPresenter() {
        return new CustomerFeedbackPresenter(new CustomerFeedbackView() {
            @Override
            public void customerFeedback(BaseModel model) {
                mvpPresenter.mvpView.hideLoading();
                // A null model shows nothing. On code 1 the screen finishes; for any code the
                // server message is shown as a toast.
                if (null != model) {
                    if (1 == model.getCode()) {
                        finish();
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(int resId) {
                toastShow(resId);
            }

            @Override
            public void getDataFail(String err) {
                toastShow(err);
            }

            @Override
            public void showLoading() {
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    protected File captureFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. A gallery result (2014) is loaded as a bitmap and used as
        // is, without cropping. A camera result (2015) is sent to crop with request 2016, and the
        // crop result arrives as a bitmap in the "data" extra.
        if (android.app.Activity.RESULT_OK == resultCode) {
            if (2014 == requestCode) { // 相册
                if (data != null) {
                    onCropComplete(ImageUtils.getBitmap(PhotoPicker.getPhotoPathByLocalUri(this, data)));
                }
            } else if (2015 == requestCode) { // 拍照
                onCaptureComplete(captureFile);
            } else if (2016 == requestCode) { // 裁剪
                if (data != null) {
                    onCropComplete((Bitmap) data.getParcelableExtra("data"));
                }
            }
        }
    }

    protected void onGalleryComplete(String uri) {
        PhotoPicker.startCrop(this, uri, 2016, false);
    }

    protected void onCaptureComplete(File capture) {
        PhotoPicker.startCrop(this, capture.getAbsolutePath(), 2016, false);
    }

    protected void onCropComplete(Bitmap cropped) {
        if (cropped == null) {
            return;
        }
        // Compressed at quality 75 before saving, so each attachment is stored at reduced JPEG
        // quality.
        Bitmap resultBitmap = ImageUtils.compressByQuality(cropped, 75);
        // The name combines the time in milliseconds with the adapter's item count, which includes
        // the add tile: with two images already attached, the name ends in "_3.jpg".
        String newFile = new File(getFilesDir(), FEEDBACK_FILE).getAbsolutePath() + "/feedback_" + System.currentTimeMillis() + "_" + mCustomerFeedbackAdapter.getItemCount() + ".jpg";
        ImageUtils.save(resultBitmap, newFile, Bitmap.CompressFormat.JPEG);
        // Adding the path includes it in getFiles, so the image is uploaded on the next submit.
        mCustomerFeedbackAdapter.addData(newFile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the folder when the screen is destroyed, including images that were never
        // submitted.
        File file = new File(getFilesDir(), FEEDBACK_FILE);
        if (file.exists()) {
            FileUtils.deleteFilesInDir(file);
            System.gc();
        }
    }
}
