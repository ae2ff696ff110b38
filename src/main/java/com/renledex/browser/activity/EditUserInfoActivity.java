/*
 * Profile editing screen for the logged-in user. It shows the avatar and nickname, asks the server
 * whether a phone is bound, and opens the nickname, phone-binding and password screens. Changing
 * the avatar is a chain: the gallery pick returns to onActivityResult, write permission is checked
 * or requested, toCrop starts an external crop activity that writes a square image to a cache
 * file, and the crop result is decoded and passed to onCropComplete. onCropComplete shows the
 * image, saves it as a JPEG and uploads it. The crop output path and URI are kept in the instance
 * state because the crop result can reach a recreated activity.
 */
package com.renledex.browser.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jarrah.photo.FileUtil;
import com.jarrah.photo.PhotoPicker;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.RequestPermissionListener;
import com.renledex.browser.common.utils.FileUtils;
import com.renledex.browser.common.utils.ImageUtils;
import com.renledex.browser.common.utils.SysDownloadUtil;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.Platform;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCheckBindPhone;
import com.renledex.browser.request.RUpdateAvatar;
import com.renledex.browser.widget.RoundImageView2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/**
 * 编辑资料
 */

public class EditUserInfoActivity extends BaseActivity {


    /**
     * Request codes for onActivityResult; each launched screen uses a distinct value so its result
     * reaches the right branch.
     */
    public static final int REQUEST_CODE_PICK = 10002;
    public static final int REQUEST_CODE_NICKNAME = 10001;
    public static final int REQUEST_CODE_CROP = 10003;
    public static final int REQUEST_CODE_BIND_PHONE = 10004;

    private RoundImageView2 headIView;
    private TextView tviewNickname;
    /**
     * Path of the JPEG written for upload; onDestroy deletes it when set.
     */
    String avatarFilename;

    protected File captureFile;


    /**
     * Where the crop activity writes its output; set in toCrop and read back when the crop result
     * arrives.
     */
    private Uri cropTempImageUri;
    private String cropTempImagePath;

    private TextView phoneStatusText;
    /**
     * Holds the bound number, or empty when the last check reported no binding.
     */
    private String mobile = "";
    View pwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a crop result delivered to a recreated instance still
        // finds its output file.
        if (savedInstanceState != null) {
            cropTempImagePath = savedInstanceState.getString("cropTempImagePath");
            cropTempImageUri = savedInstanceState.getParcelable("cropTempImageUri");
        }
        setContentView(R.layout.box7724_activity_userinfo_edit);
        prepareView();
        // Both run before the login check below, so the views are bound even when the activity
        // finishes right away.
        setView();

        LoginData ld = Game7724Application.app.getLoginData();
        if (!ld.isLogin()) {
            toastShow("请先登录");
            finish();
            return;
        }
        // The password row is visible only when the login platform is BOX7724; for any other
        // platform it stays hidden, as prepareView left it.
        boolean show = ld.getPlatformId() != Platform.BOX7724.getId();
        pwdView.setVisibility(show ? View.GONE : View.VISIBLE);

        checkBindPhone();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cropTempImagePath", cropTempImagePath);
        outState.putParcelable("cropTempImageUri", cropTempImageUri);
    }

    private void prepareView() {
        initBackToolbar("修改资料");
        phoneStatusText = (TextView) findViewById(R.id.box7724_activity_userinfo_edit_tview_bind_phone_status);
        headIView = (RoundImageView2) findViewById(R.id.box7724_activity_userinfo_edit_iview_avatar);
        tviewNickname = (TextView) findViewById(R.id.box7724_activity_userinfo_edit_tview_nickname);


        findViewById(R.id.box7724_activity_userinfo_edit_view_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureFile = FileUtil.getCaptureFile(getActivity());
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                // Opens the gallery limited to images; the chosen item comes back under
                // REQUEST_CODE_PICK.
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                try {
                    getActivity().startActivityForResult(pickIntent, REQUEST_CODE_PICK);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    toastShow("没有相册软件");
                } catch (Exception e) {
                    e.printStackTrace();
                    toastShow("打开相册发生异常");
                }
            }
        });

        findViewById(R.id.box7724_activity_userinfo_edit_view_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname screen finishes with RESULT_OK on success, which makes
                // onActivityResult reload the nickname from the app's login data.
                startActivityForResult(new Intent(getActivity(), EditNickNameActivity.class), REQUEST_CODE_NICKNAME);
            }
        });

        findViewById(R.id.box7724_activity_userinfo_edit_view_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), BindPhoneActivity.class), REQUEST_CODE_BIND_PHONE);
            }
        });
        pwdView = findViewById(R.id.box7724_activity_userinfo_edit_view_password);
        pwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EditPasswordActivity.class));
            }
        });
        // Hidden until onCreate knows the login platform.
        pwdView.setVisibility(View.GONE);
    }


    //设置各view渲染值(头像、昵称)
    private void setView() {

        // Nothing is drawn when there is no current user.
        LoginData loginUser = UserInfo.getCurrentUser();
        if (loginUser != null) {
            printMsg("nickname1 " + Game7724Application.app.getLoginData().getNickName());
            printMsg("nickname2 " + loginUser.getNickName());
            tviewNickname.setText(loginUser.getNickName());
            printMsg("head " + loginUser.getHeadImg());
            // A locally cached head image takes priority and ends the method, so the remote URL is
            // loaded only when no cached copy exists.
            Bitmap localHead = DataApi.getInstance(this).getLocalHeadImage(loginUser.getPlatformId(), loginUser.getUid());
            if (localHead != null) {
                headIView.setImageBitmap(localHead);
                return;
            }

            // Only URLs passing isRightHeadUrl are loaded with Glide, with the default avatar as
            // placeholder and on error; otherwise the default avatar is shown directly.
            if (isRightHeadUrl(loginUser.getHeadImg())) {
                Glide.with(this)
                        .load(loginUser.getHeadImg())
                        .placeholder(R.drawable.user_avatar)
                        .error(R.drawable.user_avatar).into(headIView);
                saveLocalHeadImage(loginUser.getHeadImg());
            } else {
                headIView.setImageResource(R.drawable.user_avatar);
            }


        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        printMsg("requestCode= " + requestCode + " resultCode= " + resultCode + " " + data);
        if (requestCode == REQUEST_CODE_PICK) {
            if (resultCode == RESULT_OK) {
                // Write permission is checked before cropping; when it is missing, the pick result
                // is captured by the listener so cropping resumes once the user grants it.
                if (!SysDownloadUtil.hasPermissionsOfWrite(this)) {

                    toRequestStoragePermisson(561, new RequestPermissionListener() {
                        @Override
                        public void onRequestPermissionsCallback(int requestCode) {
                            //判断是否授权成功
                            if (SysDownloadUtil.hasPermissionsOfWrite(EditUserInfoActivity.this)) {
                                toCrop(data);//跳转裁剪
                            } else {
                                toastShow("权限申请失败");
                            }
                        }

                        @Override
                        public void onCancel(int requestCode) {
                            toastShow("取消授权");
                        }
                    });
                    return;
                }

                printMsg("有权限了....");
                toCrop(data);
            }
        } else if (requestCode == REQUEST_CODE_CROP) {

            // No stored output path means no crop was started from this screen, so the result is
            // ignored.
            if (cropTempImagePath == null) {
                return;
            }
            File file = new File(cropTempImagePath);

            if (resultCode == RESULT_OK) {
                // A RESULT_OK with no output file is reported as a crop failure instead of being
                // decoded.
                if (!file.exists()) {
                    toastShow("裁剪失败:文件不存在");
                    return;
                }
                Bitmap bitmap = null;
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(cropTempImageUri);
                    bitmap = BitmapFactory.decodeStream(in);
                    printMsg("requestCode FROM_CROP " + bitmap + " ");
                    onCropComplete(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    toastShow("裁剪失败");
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_NICKNAME) {
            // Only a success refreshes the label; the nickname screen has already written the new
            // name into the shared login data.
            if (resultCode == Activity.RESULT_OK) {
                LoginData loginData = Game7724Application.app.getLoginData();
                tviewNickname.setText(loginData.getNickName());
            }
        } else if (requestCode == REQUEST_CODE_BIND_PHONE) {
            // A successful binding triggers a new server check to refresh the status text.
            if (resultCode == Activity.RESULT_OK)
                checkBindPhone();
        }
    }

    /**
     * 处理裁剪后的图片
     */
    protected void onCropComplete(Bitmap bitmap) {
        File tempFile = new File(cropTempImagePath);

        // 设置头像
        LoginData loginData = Game7724Application.app.getLoginData();
        // Returns without any change when decoding produced no bitmap or the login data has no
        // uid.
        if (bitmap == null || "".equals(loginData.getUid())) {
            return;
        }
        // Cancels any Glide request on the view so a late remote load cannot replace the new
        // bitmap.
        Glide.clear(headIView);
        headIView.setImageBitmap(bitmap);
        avatarFilename = this.getFilesDir() + "/modidy_user.jpg";
        // Written as a JPEG to a fixed name in internal file storage, so each crop overwrites the
        // last one; the upload runs only if the file exists.
        ImageUtils.save(bitmap, avatarFilename, Bitmap.CompressFormat.JPEG);
        File fs = new File(avatarFilename);
        if (fs.exists()) {
            showMyProgressDialog();
            RequestHelper.getInstance().updateAvatar(fs, new IHttpCallback<RUpdateAvatar>() {
                @Override
                public void onCallback(RUpdateAvatar result) {
                    dismissMyProgressDialog();
                    toastShow(result.getMsg());
                    // Code 1 counts as success, and only then is the bitmap cached locally, so
                    // setView shows it next time without downloading.
                    if (result.getCode() == 1) {
                        DataApi.getInstance(EditUserInfoActivity.this).saveLocalHeadImage(loginData.getPlatformId(), loginData.getUid(), bitmap);
                    }
                }
            });
        }

    }


    private void toCrop(Intent data) {
        // The same cache path is used for every crop; an old file is deleted first so a stale
        // image can't be taken for new output.
        cropTempImagePath = new File(getExternalCacheDir(), "cropTempHeader.png").getPath();

        File file = new File(cropTempImagePath);
        if (file.exists())
            file.delete();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropTempImageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } else {
            cropTempImageUri = Uri.fromFile(file);
        }

        // Without pick data the output URI is prepared but no crop is started.
        if (data == null) {
            return;
        }
        String path = PhotoPicker.getPhotoPathByLocalUri(this, data);
        printMsg("path  " + path);
        printMsg("cropTempImagePath  " + cropTempImagePath);

        File fromFile = new File(path);

        Intent cropImageIntent = new Intent("com.android.camera.action.CROP");
        // These flags cover the input image URI that is set as the intent data.
        cropImageIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropImageIntent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", fromFile), "image/*");
        } else {
            cropImageIntent.setDataAndType(Uri.fromFile(fromFile), "image/*");
        }
        cropImageIntent.putExtra("crop", "true");
        // Asks for a 1:1 crop scaled to 150 by 150 pixels, written to the output URI.
        cropImageIntent.putExtra("aspectX", 1);
        cropImageIntent.putExtra("aspectY", 1);
        cropImageIntent.putExtra("outputX", 150);
        cropImageIntent.putExtra("outputY", 150);
        cropImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropTempImageUri);

        List resInfoList = this.getPackageManager().queryIntentActivities(cropImageIntent, PackageManager.MATCH_DEFAULT_ONLY);
        Iterator it = resInfoList != null ? resInfoList.iterator() : null;

        // The output URI travels as an extra, which the intent flags do not cover, so write access
        // is granted to each package that can handle the crop intent.
        while (it != null && it.hasNext()) {
            ResolveInfo resolveInfo = (ResolveInfo) it.next();
            String packageName = resolveInfo.activityInfo.packageName;
            this.grantUriPermission(packageName, this.cropTempImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            startActivityForResult(cropImageIntent, REQUEST_CODE_CROP);
        } catch (Exception e) {
            e.printStackTrace();
            // If the crop activity cannot be started, the prepared output file is removed and the
            // exception text is shown.
            file.delete();
            toastShow(e.toString());
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the upload JPEG, whose path is set only after a crop completes.
        if (!TextUtils.isEmpty(avatarFilename))
            FileUtils.deleteFile(avatarFilename);
    }

    /**
     * 请求是否绑定手机
     */
    private synchronized void checkBindPhone() {
        // Skipped entirely when logged out, leaving the status text unchanged.
        if (Game7724Application.app.getLoginData().isLogin()) {
            showMyProgressDialog();
            RequestHelper.getInstance().checkBindPhone(new IHttpCallback<RCheckBindPhone>() {
                @Override
                public void onCallback(RCheckBindPhone result) {
                    dismissMyProgressDialog();
                    if (result.isSuccess() && result.getData() != null) {
                        // For a bound account the number is kept and the label reads bound;
                        // otherwise mobile is cleared and the label reads not bound.
                        mobile = result.getData().isBind() ? result.getData().getMobile() : "";
                        phoneStatusText.setText(result.getData().isBind() ? "已绑定" : "未绑定");
                    } else {
                        // Any failed or empty response closes the whole edit screen after showing
                        // the message.
                        toastShow(result.getMsg());
                        finish();
                    }
                }
            });
        }
    }

}
