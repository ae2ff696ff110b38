/*
 * Shows the signed-in user's profile (avatar and nickname) and opens the phone-binding and
 * password screens. An avatar change runs through several steps. The user picks an image from the
 * gallery and the storage permission is checked. toCrop then starts a system crop activity that
 * writes a 150x150 image to a temp file. onActivityResult decodes that file, and onCropComplete
 * saves it as a JPEG and passes it to the presenter for upload. On each resume the presenter
 * checks whether the login came from a third party; its callback asks for the bound-phone check
 * only on code 1, and that callback decides which of the phone and password rows are visible.
 */
package com.renledex.browser.newfram.module.main.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.FileUtils;
import com.renledex.browser.common.utils.ImageUtils;
import com.renledex.browser.common.utils.PermissionUtil;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.CheckIsBindPhoneModel;
import com.renledex.browser.newfram.model.CheckIsThirdUserModel;
import com.renledex.browser.newfram.model.UpdateAvatarModel;
import com.renledex.browser.newfram.module.coin.CoinPhoneBindActivity;
import com.renledex.browser.widget.RoundImageView2;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Description: 个人资料
 */

public class UserEditInfoActivity extends MvpActivity<UserEditInfoPresenter> {


    /**
     * Password row; starts hidden and is shown only by the bound-phone callback.
     */
    View pwdView;




    /**
     * Path of the JPEG written by onCropComplete; onDestroy deletes it when set.
     */
    String avatarFilename;
    private TextView phoneStatusText;
    private RoundImageView2 headIView;
    private TextView tviewNickname;
    /**
     * Stored only when the bound-phone reply has code 1 and a non-empty mobile.
     */
    CheckIsBindPhoneModel mCheckIsBindPhoneModel;
    /**
     * Set by the third-party callback on code 1; the phone-row click and the bound-phone callback
     * read it.
     */
    CheckIsThirdUserModel mCheckIsThirdUserModel;
    private LinearLayout editPhoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_info_activity);
        prepareView();
        // onResume runs after onCreate and starts the third-user check, so this spinner stays up
        // until one of the presenter callbacks calls hideLoading.
        mvpPresenter.mvpView.showLoading();
        setView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the phone and password rows are refreshed after
        // the bind or password screens close.
        mvpPresenter.checkIsThirdUser();
    }

    private void prepareView() {
        initBackToolbar("修改资料");
        phoneStatusText = (TextView) findViewById(R.id.bind_phone_status_text);
        headIView = (RoundImageView2) findViewById(R.id.user_edit_info_avatar_img);
        tviewNickname = (TextView) findViewById(R.id.user_edit_info_nickname_text);
        findViewById(R.id.user_edit_info_avatar_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the 2015 result branch reads captureFile.
                captureFile = FileUtil.getCaptureFile(getActivity());

                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                try {
                    // Started for a result so the picked image comes back through onActivityResult
                    // with REQUEST_CODE_PICK.
                    getActivity().startActivityForResult(intent, REQUEST_CODE_PICK);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    toastShow("没有相册软件");
                } catch (Exception e) {
                    e.printStackTrace();
                    toastShow("打开相册发生异常");
                }
            }
        });
        findViewById(R.id.user_edit_info_nickname_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), UserEditNicknameActivity.class), REQUEST_CODE_NICKNAME);
            }
        });
        editPhoneView = (LinearLayout) findViewById(R.id.user_edit_info_phone_view);
        editPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the third-party status is not known yet, a click retries the check instead of
                // opening the bind screen; otherwise the bind screen gets the isThridLogin value.
                if(null != mCheckIsThirdUserModel && null != mCheckIsThirdUserModel.getData()){
                    Intent intent = new Intent(getActivity(), CoinPhoneBindActivity.class);
                    intent.putExtra("IS_THIRD_KEY", mCheckIsThirdUserModel.getData().getIsThridLogin());
                    startActivity(intent);
                }else{
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.checkIsThirdUser();
                }
            }
        });
        // Both editable rows start hidden until the bound-phone callback decides.
        editPhoneView.setVisibility(View.GONE);
        pwdView = findViewById(R.id.user_edit_info_pwd_view);
        pwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UserEditPwdActivity.class));
            }
        });
        pwdView.setVisibility(View.GONE);
    }

    private void setView(){
        LoginData loginData = UserInfo.getCurrentUser();
        if (loginData != null) {
            printMsg("nickname1 " + Game7724Application.loginData.getNickName());
            printMsg("nickname2 " + loginData.getNickName());
            tviewNickname.setText(loginData.getNickName());
            printMsg("head " +loginData.getHeadImg());
            // A locally cached head image wins; the URL is used only when there is no cache.
            Bitmap bm = DataApi.getInstance(this).getLocalHeadImage(loginData.getPlatformId(),loginData.getUid());
            if (null != bm){
                headIView.setImageBitmap(bm);
            }else {
                // A URL that passes isRightHeadUrl is loaded by Glide, which uses the default
                // avatar as placeholder and error image, and is also passed to saveLocalHeadImage;
                // any other value shows the default avatar.
                if (isRightHeadUrl(loginData.getHeadImg())){
                    Glide.with(this).load(loginData.getHeadImg()).placeholder(R.drawable.user_avatar)
                            .error(R.drawable.user_avatar).into(headIView);
                    saveLocalHeadImage(loginData.getHeadImg());
                }else{
                    headIView.setImageResource(R.drawable.user_avatar);
                }
            }
        }
    }


    /**
     * Request codes that tell the results in onActivityResult apart; 2015 is matched separately.
     */
    public static final int REQUEST_CODE_NICKNAME = 10001;
    public static final int REQUEST_CODE_PICK = 10002;
    public static final int REQUEST_CODE_CROP = 10003;

    protected File captureFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        printMsg("requestCode= " + requestCode + " resultCode= " + resultCode +" " + data);

            if(requestCode == REQUEST_CODE_PICK){
                if (resultCode == Activity.RESULT_OK) {
                    // With the read permission already granted the crop starts at once; otherwise
                    // the listener is set before checkPermission so a granted request can still
                    // crop the same data, which is final for this reason.
                    boolean hasPermission = PermissionUtil.hasPermissionOk(this, "android.permission.READ_EXTERNAL_STORAGE");
                    if (hasPermission) {
                        toCrop(data);
                    }else {
                        setPermissionListener(new BaseActivity.PermissonListener() {
                            @Override
                            public void onSuccess() {
                                toCrop(data);
                            }

                            @Override
                            public void onFail(boolean isNeverAsk) {
                                toastShow("权限申请失败");
                            }
                        });
                        checkPermission(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
            }else if (requestCode == 2015) {
                if (resultCode == Activity.RESULT_OK) {
                    onCaptureComplete(captureFile);
                }
            }else if(requestCode == REQUEST_CODE_CROP){
                if (resultCode == Activity.RESULT_OK) {
                    // The crop activity writes into cropTempImagePath through the output extra;
                    // without that file there is nothing to upload.
                    File uploadFile = new File(cropTempImagePath);
                    if(!uploadFile.exists()){
                        toastShow("裁剪失败:文件不存在");
                        return;
                    }
                    try {
                        // Read through cropTempImageUri, a content URI on API 24+. The stream is
                        // closed in finally even if decoding throws. A null bitmap from a bad
                        // decode is ignored by onCropComplete.
                        InputStream in = getContentResolver().openInputStream(cropTempImageUri);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            if (in != null) {
                                in.close();
                            }
                        }
                        printMsg("requestCode FROM_CROP " + bitmap + " ");
                        onCropComplete(bitmap);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }else if(requestCode == REQUEST_CODE_NICKNAME){

                if (resultCode == Activity.RESULT_OK) {
                    // The nickname screen writes the new name into the shared login data before
                    // returning OK, so the label reads it from there.
                    tviewNickname.setText(Game7724Application.loginData.getNickName());
                }
            }
    }



    protected void onGalleryComplete(String filepath) {
        printMsg("=========onGalleryComplete");
        PhotoPicker.startCrop(this, filepath,REQUEST_CODE_CROP,false);
    }

    protected void onCaptureComplete(File file) {
        PhotoPicker.startCrop(this, file.getAbsolutePath(),REQUEST_CODE_CROP,false);
    }

    protected void onCropComplete(Bitmap bitmap) {
        if (null != bitmap) {
            headIView.setImageBitmap(bitmap);
            // Fixed name, so each crop overwrites the previous avatar file.
            avatarFilename = getFilesDir() + "/modidy_user.jpg";
            ImageUtils.save(bitmap, avatarFilename, Bitmap.CompressFormat.JPEG);
            // Upload starts only when the uid is not the empty string and the saved file exists.
            if (!"".equals(Game7724Application.loginData.getUid())) {
                File file = null;
                if (avatarFilename != null && !avatarFilename.trim().isEmpty()) {
                    file = new File(avatarFilename);
                }
                if (null != file && file.exists()) {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.updateAvatarData(file, Game7724Application.loginData.getUid());
                }
            }
        }
    }


    private Uri cropTempImageUri;
    private String cropTempImagePath;
    private void toCrop(Intent data) {
        // Fixed temp path; the old file is deleted so the existence check after cropping sees only
        // this crop's output.
        cropTempImagePath = new File(Environment.getExternalStorageDirectory(),
                "cropTempHeader.png").getPath();
        File file = new File(cropTempImagePath);
        if(file.exists()){
            file.delete();
        }
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            cropTempImageUri = FileProvider.getUriForFile(UserEditInfoActivity.this, "com.renledex.game", file);
        } else {
            cropTempImageUri = Uri.fromFile(file);
        }
        // With no result data nothing is launched and the temp URI is left unused.
        if(null != data){
            String path = PhotoPicker.getPhotoPathByLocalUri(this,data);
            printMsg("path  " + path);
            File sourceFile = new File(path);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                Uri sourceUri = FileProvider.getUriForFile(UserEditInfoActivity.this,
                        "com.renledex.game", sourceFile);
                intent.setDataAndType(sourceUri, "image/*");
            } else {
                intent.setDataAndType(Uri.fromFile(sourceFile), "image/*");

            }
            // Square 1:1 crop scaled to 150x150 pixels and written to the temp URI.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("output", cropTempImageUri);
            // Let every crop handler write the result to the temp file
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Each activity that can handle the crop intent gets write access to the temp URI;
            // without the grant the crop app could not write its output.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, cropTempImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            try {

                // Any launch failure is shown as a toast with the exception text.
                UserEditInfoActivity.this.startActivityForResult(intent,REQUEST_CODE_CROP);
            }catch (Exception e){
                e.printStackTrace();
                toastShow(e.toString());
            }

        }
    }

    @Override
    protected UserEditInfoPresenter createPresenter() {
        // View callbacks that drive the third-user, then bound-phone chain and the avatar upload
        // result.
        return new UserEditInfoPresenter(new UserEditInfoView() {
            @Override
            public void checkIsBindPhone(CheckIsBindPhoneModel checkIsBindPhoneModel) {
                mvpPresenter.mvpView.hideLoading();
                // Only code 1 is handled. With a bound mobile the password row shows and the phone
                // row hides. Without one the phone row shows, and the password row shows only when
                // isThridLogin is not 1 (for example, 1 hides it).
                if(null != checkIsBindPhoneModel && 1 == checkIsBindPhoneModel.getCode()){
                    if(checkIsBindPhoneModel.getData() != null && !TextUtils.isEmpty(checkIsBindPhoneModel.getData().getMobile())){
                        UserEditInfoActivity.this.mCheckIsBindPhoneModel = checkIsBindPhoneModel;
                        pwdView.setVisibility(View.VISIBLE);
                        editPhoneView.setVisibility(View.GONE);
                    }else {
                        editPhoneView.setVisibility(View.VISIBLE);
                        if(null != mCheckIsThirdUserModel.getData() && mCheckIsThirdUserModel.getData().getIsThridLogin() != 1){
                            pwdView.setVisibility(View.VISIBLE);
                        }else{
                            pwdView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void updateAvatarData(UpdateAvatarModel updateAvatarModel) {
                mvpPresenter.mvpView.hideLoading();
                if(null != updateAvatarModel){
                    // Upload reply's message is toasted whatever its error code.
                    updateAvatarModel.getErrcode();
                    toastShow(updateAvatarModel.getMsg());
                }
            }

            @Override
            public void checkIsThirdUser(CheckIsThirdUserModel checkIsThirdUserModel) {
                // On code 1 the model is stored before the bound-phone check, because that
                // callback reads it. On any other reply the chain stops, so the spinner is hidden
                // here.
                if(null != checkIsThirdUserModel && 1 == checkIsThirdUserModel.getCode()){
                    mCheckIsThirdUserModel = checkIsThirdUserModel;
                    mvpPresenter.checkIsBindPhone();
                }else{
                    mvpPresenter.mvpView.hideLoading();
                }
            }

            @Override
            public void getDataFail(int messageId) {
                toastShow(messageId);
            }

            @Override
            public void getDataFail(String message) {
                toastShow(message);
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the avatar JPEG saved by onCropComplete when the screen is destroyed.
        if(!TextUtils.isEmpty(avatarFilename)){
            FileUtils.deleteFile(avatarFilename);
        }
    }
}
