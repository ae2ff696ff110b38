/*
 * Edits an existing group's name, introduction, logo and background, and sends the changes through
 * EditMyTribalGroupPresenter. Starting values come from intent extras. The introduction and
 * category are chosen in child activities started for result. Images go through a
 * gallery-then-crop flow, and onActivityResult routes each step by request code. Each cropped
 * image is saved under the files directory and encoded as a base64 data URI. On submit, a new logo
 * is uploaded first, then a new background, and only then is the edit sent with the returned image
 * URLs.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.common.utils.FileUtils;
import com.renledex.browser.common.utils.ImageUtils;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;
import com.renledex.browser.newfram.utils.MakeHash;
import com.renledex.browser.newfram.utils.PicToBase64;

import java.io.File;

/**
 * Description: 编辑部落
 */
public class EditMyTribalGroupActivity extends MvpActivity<EditMyTribalGroupPresenter> {

    private ImageView logo_img, top_bg_img, top_bg_alph_img, create_bg_img;
    private EditText editText;
    private LinearLayout create_tribal_group_intro_ll, edit_tribal_group_intro_ll;
    private TextView btn_text, edit_intro, edit_classification;
    /**
     * Capture targets prepared before opening the gallery; onActivityResult hands them to the crop
     * step for request codes 2015 and 1025.
     */
    protected File captureFile;
    protected File captureFileBg;
    int group_id;
    String tribalGroupIntro;
    /**
     * Base64 data URIs of the cropped logo and background, built in the crop callbacks and sent as
     * the upload payloads.
     */
    String avatarFilename, avatarFilenameBg;
    /**
     * Server URLs returned by the uploads; they stay empty when no new image was chosen, and the
     * empty strings then go to the edit call.
     */
    String image_logo = "";
    String image_bg = "";
    /**
     * Original values from the intent; group_name and group_intro are compared at submit time to
     * decide which fields changed.
     */
    String group_name, group_intro, game_name, group_icon, group_bgimg;
    /**
     * Request codes for the two child activities, kept apart from the picker codes 2014–2016 and
     * 1024–1026 so onActivityResult can tell the results apart.
     */
    public final static int REQUEST_CODE_INTRO = 10001;
    public final static int REQUEST_CODE_GAME = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_my_tribal_group_activity);
        group_name = getIntent().getStringExtra("group_name");
        group_intro = getIntent().getStringExtra("group_intro");
        group_icon = getIntent().getStringExtra("group_icon");
        group_bgimg = getIntent().getStringExtra("group_bgimg");
        game_name = getIntent().getStringExtra("game_name");
        // Falls back to 0 when the extra is absent.
        group_id = getIntent().getIntExtra("group_id", 0);

        prepareView();
    }

    private void prepareView() {
        initWhiteBackToolbar("编辑部落资料");
        logo_img = (ImageView) findViewById(R.id.logo_img);
        top_bg_img = (ImageView) findViewById(R.id.top_bg_img);
        top_bg_alph_img = (ImageView) findViewById(R.id.top_bg_alph_img);
        create_bg_img = (ImageView) findViewById(R.id.create_bg_img);
        editText = (EditText) findViewById(R.id.editText);
        create_tribal_group_intro_ll = (LinearLayout) findViewById(R.id.create_tribal_group_intro_ll);
        edit_tribal_group_intro_ll = (LinearLayout) findViewById(R.id.edit_tribal_group_intro_ll);
        btn_text = (TextView) findViewById(R.id.btn_text);
        edit_intro = (TextView) findViewById(R.id.edit_intro);
        edit_classification = (TextView) findViewById(R.id.edit_classification);

        editText.setText(group_name);
        edit_intro.setText(group_intro);
        // tribalGroupIntro holds the current introduction; it starts as the original and is
        // replaced by the intro editor's result.
        tribalGroupIntro = group_intro;

        // The unbound-category label is shown only for the empty string; any other value is shown
        // as it is.
        if ("".equals(game_name)) {
            edit_classification.setText("未绑定部落分类");
        } else {
            edit_classification.setText(game_name);
        }

        // Glide shows the default drawable while loading and on failure; with no URL the default
        // is set directly.
        if (!TextUtils.isEmpty(group_icon)) {
            Glide.with(this).load(group_icon)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(logo_img);

        } else {
            logo_img.setImageResource(R.drawable.ic_default);
        }

        if (!TextUtils.isEmpty(group_bgimg)) {
            Glide.with(this).load(group_bgimg)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(top_bg_img);
        } else {
            top_bg_img.setImageResource(R.drawable.ic_default);
        }

        create_tribal_group_intro_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CreateTribalGroupNameActivity.class);
                // The intro editor is opened with an empty string, so it starts blank instead of
                // showing the current introduction.
                intent.putExtra("group_intro", "");
                startActivityForResult(intent, REQUEST_CODE_INTRO);
            }
        });

        edit_tribal_group_intro_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TribalGroupGameTypeActivity.class);
                intent.putExtra("group_id", group_id);
                // The result comes back under REQUEST_CODE_GAME with a "game_name" extra.
                intent.putExtra("comeFromType", "0");
                startActivityForResult(intent, REQUEST_CODE_GAME);
            }
        });

        logo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the gallery is launched; captureFile is prepared so that a 2015 result can
                // still be cropped.
                captureFile = FileUtil.getCaptureFile(getActivity());
                PhotoPicker.launchGallery(getActivity(), 2014);
            }
        });

        top_bg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureFileBg = FileUtil.getCaptureFile(getActivity());
                PhotoPicker.launchGallery(getActivity(), 1024);
            }
        });

        btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Upload logo first, then background, then submit the edit
                if (fileLogo != null && fileLogo.exists()) {
                    // fileLogo is set only after a crop was saved, so its existence means a new
                    // logo is pending; the upload callback then continues with the background
                    // upload or with the submit.
                    mvpPresenter.getUpLoadIconImage(avatarFilename, MakeHash.makeHashStr("YOUR_UPLOAD_KEY"));
                } else if (fileBg != null && fileBg.exists()) {
                    mvpPresenter.getUpLoadBgImage(avatarFilenameBg, MakeHash.makeHashStr("YOUR_UPLOAD_KEY"));

                } else {
                    // No new images: submit right away with image_logo and image_bg still empty.
                    CreateMyTribalGroup();
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Canceled results are ignored, so closing the picker or a child screen leaves all state
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Logo flow: a gallery pick (2014) or a capture (2015) both lead to a crop with code
            // 2016, whose bitmap arrives in the "data" extra.
            if (requestCode == 2014) {
                if (data != null) {
                    onGalleryComplete(PhotoPicker.getPhotoPathByLocalUri(this, data));
                }
            } else if (requestCode == 2015) {
                onCaptureComplete(captureFile);
            } else if (requestCode == 2016) {
                if (data != null) {
                    onCropLogoComplete((Bitmap) data.getParcelableExtra("data"));
                }
            }

            // The background flow mirrors the logo flow with codes 1024, 1025 and 1026, using
            // startBgCrop instead of startCrop.
            if (requestCode == 1024) {
                if (data != null) {
                    onGalleryBgComplete(PhotoPicker.getPhotoPathByLocalUri(this, data));
                }
            } else if (requestCode == 1025) {
                onCaptureBgComplete(captureFileBg);
            } else if (requestCode == 1026) {
                if (data != null) {
                    onCropBgComplete((Bitmap) data.getParcelableExtra("data"));
                }
            }

            if (requestCode == REQUEST_CODE_INTRO) {
                // The returned text replaces tribalGroupIntro and the label; at submit it is
                // compared with group_intro.
                tribalGroupIntro = data.getStringExtra("intro");
                edit_intro.setText(tribalGroupIntro);
                LogHelper.e("tribalGroupIntro--------->>", tribalGroupIntro);
            }

            if (requestCode == REQUEST_CODE_GAME) {
                // Only the label changes; the category is not part of the request built in
                // CreateMyTribalGroup.
                String editClassification = data.getStringExtra("game_name");
                edit_classification.setText(editClassification);
                LogHelper.e("edit_classification--------->>", editClassification);
            }

        }

    }

    protected void onGalleryComplete(String filePath) {
        PhotoPicker.startCrop(this, filePath, 2016, false);
    }

    protected void onCaptureComplete(File file) {
        PhotoPicker.startCrop(this, file.getAbsolutePath(), 2016, false);
    }

    protected void onGalleryBgComplete(String filePath) {
        PhotoPicker.startBgCrop(this, filePath, 1026, false);
    }

    protected void onCaptureBgComplete(File file) {
        PhotoPicker.startBgCrop(this, file.getAbsolutePath(), 1026, false);
    }

    /**
     * Set only when the matching cropped file exists; the submit button and the upload callbacks
     * test them to choose the next step, and onDestroy deletes them.
     */
    File fileBg, fileLogo;

    protected void onCropLogoComplete(Bitmap data) {
        if (data != null) {
            logo_img.setImageBitmap(data);
            // Fixed path, so each new logo crop overwrites the previous file; the background uses
            // its own file name, so the two never collide.
            String filename = getFilesDir() + "/modidy_tribal_group_logo.jpg";
            LogHelper.e("onCropLogoComplete-------------->>", filename);
            ImageUtils.save(data, filename, Bitmap.CompressFormat.JPEG);
            // Without a current user the bitmap is still shown and saved, but fileLogo stays unset
            // and no logo is uploaded.
            if (UserInfo.getCurrentUser() != null) {
                File file = null;
                if (filename != null && !filename.trim().isEmpty()) {
                    file = new File(filename);
                }
                if (file != null && file.exists()) {
                    fileLogo = file;
                    // Example: the saved JPEG becomes "data:image/jpeg;base64," followed by
                    // PicToBase64's encoding of the file.
                    avatarFilename = "data:image/jpeg;base64," + PicToBase64.getImgStr(filename);
                }
            }
        }
    }

    protected void onCropBgComplete(Bitmap data) {
        if (data != null) {
            top_bg_img.setImageBitmap(data);
            String filename = getFilesDir() + "/modidy_tribal_group_bg.jpg";

            LogHelper.e("onCropBgComplete-------------->>", filename);
            ImageUtils.save(data, filename, Bitmap.CompressFormat.JPEG);

            if (UserInfo.getCurrentUser() != null) {
                File file = null;
                if (filename != null && !filename.trim().isEmpty()) {
                    file = new File(filename);
                }
                if (file != null && file.exists()) {
                    fileBg = file;
                    avatarFilenameBg = "data:image/jpeg;base64," + PicToBase64.getImgStr(filename);
                }
            }
        }
    }


    private void CreateMyTribalGroup() {
        // When reached from an upload callback, the images are already uploaded before this check
        // can reject the submit.
        if (tribalGroupIntro.isEmpty()) {
            toastShow("请输入部落简介！");
            return;
        } else {

            // Unchanged values are sent as empty strings
            String editName;
            String editIntro = tribalGroupIntro;
            // Example: a name field still equal to group_name sends ""; any change, even added
            // whitespace, sends the new text.
            if (editText.getText().toString().equals(group_name)) {
                // Only the value sent is cleared; the field keeps the original name.
                editName = "";
                LogHelper.e("getCreateMyTribalGroup-------group_name------->>", "空字符");
            } else {
                editName = editText.getText().toString();
            }
            if (tribalGroupIntro.equals(group_intro)) {
                // Only the value sent is cleared; tribalGroupIntro keeps its value.
                editIntro = "";
                LogHelper.e("getCreateMyTribalGroup-------tribalGroupIntro------->>", "空字符");
            }

            // Goes through the presenter's mvpView to the view created in createPresenter, whose
            // showLoading has an empty body.
            mvpPresenter.mvpView.showLoading();
            // image_logo and image_bg are empty unless an upload callback stored a URL before this
            // call.
            mvpPresenter.getEditMyTribalGroup(group_id, editName, image_logo, image_bg, editIntro);
            LogHelper.e("getCreateMyTribalGroup-------------->>", group_id + "");
            LogHelper.e("getCreateMyTribalGroup-------------->>", editText.getText().toString());
            LogHelper.e("getCreateMyTribalGroup-------------->>", tribalGroupIntro);

            if ("".equals(image_logo)) {
                LogHelper.e("getCreateMyTribalGroup-------image_logo------->>", "空字符");
            }
            if ("".equals(image_bg)) {
                LogHelper.e("getCreateMyTribalGroup-------image_bg------->>", "空字符");
            }
        }


    }

    @Override
    protected EditMyTribalGroupPresenter createPresenter() {
        // getDataFail(String) shows a message, and a failed upload or edit ends the chain without
        // submitting.
        return new EditMyTribalGroupPresenter(new EditTribalGroupView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getDataFail(String msg) {
                toastShow("编辑部落失败！");
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getEditMyTribalGroup(EnterGroupModel model) {
                // Toasts and finish happen only for code 1; a null model or any other code leaves
                // the screen open with no message.
                if (model != null) {
                    if (model.getCode() == 1) {
                        LogHelper.e("getCreateMyTribalGroup-------------->>", model.getMsg());
                        // Each result value from 0 to 3 has its own toast, and the screen finishes
                        // after any result, including a value outside that range.
                        if (model.getData().getResult() == 0) {
                            toastShow("编辑部落失败！");
                        } else if (model.getData().getResult() == 1) {
                            toastShow("编辑部落成功！");
                        } else if (model.getData().getResult() == 2) {
                            toastShow("部落没做修改！");
                        } else if (model.getData().getResult() == 3) {
                            toastShow("部落名称重复！");
                        }
                        finish();
                    }


                }
            }

            @Override
            public void getUpLoadIconImage(UpLoadImageModel model) {
                if (model != null && model.getCode() == 1) {
                    LogHelper.e("image_logo-------------->>", image_logo);
                    image_logo = model.getData().getImgurl();
                    // Second step of the chain: upload the background if a cropped one exists,
                    // otherwise submit.
                    if (fileBg != null && fileBg.exists()) {
                        mvpPresenter.getUpLoadBgImage(avatarFilenameBg, MakeHash.makeHashStr("YOUR_UPLOAD_KEY"));
                    } else {
                        CreateMyTribalGroup();
                    }

                } else {
                    toastShow("编辑部落失败！");
                }
            }

            @Override
            public void getUpLoadBgImage(UpLoadImageModel model) {
                if (model != null && model.getCode() == 1) {
                    LogHelper.e("image_bg-------------->>", image_bg);
                    // Last upload step: the background URL is stored, and the edit is sent along
                    // with any logo URL from the previous step.
                    image_bg = model.getData().getImgurl();
                    CreateMyTribalGroup();
                } else {
                    toastShow("编辑部落失败！");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the cropped JPEGs from the files directory when the screen is destroyed.
        if (fileBg != null) {
            FileUtils.deleteFile(fileBg.getAbsolutePath());
        }
        if (fileLogo != null) {
            FileUtils.deleteFile(fileLogo.getAbsolutePath());
        }
    }
}
