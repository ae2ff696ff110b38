/*
 * Creates a tribe group through a chain of three steps: a name check, an optional logo upload,
 * then the create call itself. The create button only validates that both text fields are
 * non-empty and then starts checkName. Each step calls the next only when the server reports
 * success; any other reply, or a failure routed through the shared Callback, stops the chain with
 * a toast. The circle progress is shown once, at the start of the chain, and every step that ends
 * the chain dismisses it. logoFile is the one piece of state shared between the gallery result and
 * the upload step.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jarrah.photo.PhotoPicker;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.base.mvp.BasePresenter;
import com.renledex.browser.newfram.base.rxjava.ApiCallback;
import com.renledex.browser.newfram.model.CreateMyTribalGroupModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;
import com.renledex.browser.newfram.utils.MakeHash;
import com.renledex.browser.newfram.utils.PicToBase64;

/**
 * Creates a tribe group (from "my groups"): its name, checked first with app/v2/group/iscancreate,
 * its intro and optionally a logo, uploaded like the edit screen's before the group is created.
 */
public class CreateMyTribalGroupActivity extends BaseActivity {
    /**
     * The request code that matches the gallery pick in onActivityResult to this screen's own
     * request.
     */
    private static final int REQUEST_LOGO = 2014;

    private final BasePresenter<Object> presenter = new BasePresenter<>();
    private EditText nameEdit;
    private EditText introEdit;
    private ImageView logoImg;
    /**
     * Stays null until a picture has been picked, and null means the group is created without a
     * logo.
     */
    private String logoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_my_tribal_group_activity);
        initBackToolbar("创建部落");
        nameEdit = (EditText) findViewById(R.id.editText);
        introEdit = (EditText) findViewById(R.id.intro_edit);
        logoImg = (ImageView) findViewById(R.id.logo_img);
        logoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPicker.launchGallery(CreateMyTribalGroupActivity.this, REQUEST_LOGO);
            }
        });
        findViewById(R.id.btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the intro, so with both fields empty only the name
                // prompt appears.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    toastShow("请输入部落名称！");
                } else if (TextUtils.isEmpty(introEdit.getText().toString().trim())) {
                    toastShow("请输入部落简介！");
                } else {
                    checkName();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing result intent or another request code leaves the logo as it
        // was.
        if (requestCode == REQUEST_LOGO && resultCode == Activity.RESULT_OK && data != null) {
            logoFile = PhotoPicker.getPhotoPathByLocalUri(this, data);
            Glide.with(this).load(logoFile).into(logoImg);
        }
    }

    /**
     * The shared failure handling for every step: it ends the progress and shows the message.
     * onCompleted does nothing, so each onSuccess dismisses the progress itself wherever the chain
     * stops.
     */
    private abstract class Callback<T> implements ApiCallback<T> {
        @Override
        public void onFailure(int code, String msg) {
            dismissCircleProgress();
            toastShow(msg);
        }

        @Override
        public void onCompleted() {
        }
    }

    private void checkName() {
        showCircleProgress();
        presenter.addSubscription(presenter.apiStores.getIsCreateTribalGroupName(nameEdit.getText().toString().trim()),
                new Callback<EnterGroupModel>() {
                    @Override
                    public void onSuccess(EnterGroupModel model) {
                        // The chain continues only when both the reply code and the result are 1;
                        // anything else stops it with the server's message.
                        if (model.getCode() == 1 && model.getData().getResult() == 1) {
                            uploadLogo();
                        } else {
                            dismissCircleProgress();
                            toastShow(model.getMsg());
                        }
                    }
                });
    }

    private void uploadLogo() {
        // With no picture picked, the upload is skipped and the group is created with an empty
        // logo URL.
        if (logoFile == null) {
            create("");
            return;
        }
        // The picture's Base64 text is sent as a data URI labelled as JPEG.
        String image = "data:image/jpeg;base64," + PicToBase64.getImgStr(logoFile);
        presenter.addSubscription(presenter.apiStores.getUpLoadImage(1, image, MakeHash.makeHashStr("YOUR_UPLOAD_KEY")),
                new Callback<UpLoadImageModel>() {
                    @Override
                    public void onSuccess(UpLoadImageModel model) {
                        if (model.getCode() == 1) {
                            // The URL the server returns for the uploaded image becomes the
                            // group's logo.
                            create(model.getData().getImgurl());
                        } else {
                            dismissCircleProgress();
                            toastShow(model.getMsg());
                        }
                    }
                });
    }

    private void create(String logoUrl) {
        presenter.addSubscription(presenter.apiStores.getCreateMyTribalGroup(nameEdit.getText().toString().trim(),
                logoUrl, "", introEdit.getText().toString().trim()), new Callback<CreateMyTribalGroupModel>() {
            @Override
            public void onSuccess(CreateMyTribalGroupModel model) {
                // The progress ends here whatever the outcome. On success the screen closes, and
                // otherwise the user stays on the form with their input intact.
                dismissCircleProgress();
                if (model.getCode() == 1 && model.getData().getResult() == 1) {
                    toastShow("创建部落成功！");
                    finish();
                } else {
                    toastShow(model.getMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity's own teardown runs.
        presenter.detachView();
        super.onDestroy();
    }
}
