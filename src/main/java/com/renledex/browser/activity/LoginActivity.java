/*
 * Runs the login screen: account and password login against the server, plus third-party login for
 * QQ, WX and Sina through Login3Opt, with the outcome returned to the caller under result code
 * 555. Typed passwords are MD5-hashed before loginByMd5psw sends them, and onCreate and the
 * registration result pass already-hashed credentials into the same method. Every login reply goes
 * to doLoginResult, which saves the account with the static saveLoginInfo and, for third-party
 * platforms, asks the server whether a phone is bound before finishing. tempPlatform,
 * tempLoginResult and tempMd5Password carry state across these async callbacks and the bind-phone
 * activity result. On success the activity finishes and hands nextCode to the application.
 */
package com.renledex.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.renledex.browser.BuildConfig;
import com.renledex.browser.Ipaynow.game7724.activity.FindPswActivity;
import com.renledex.browser.Ipaynow.game7724.activity.RegisterNewActivity;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.Ipaynow.game7724.base.statist.Statist;
import com.renledex.browser.Ipaynow.game7724.utils.DeviceUtils;
import com.renledex.browser.Ipaynow.game7724.utils.MD5Util;
import com.renledex.browser.game7724.utils.UserController;
import com.renledex.browser.R;
import com.renledex.browser.common.I3LoginCallBack;
import com.renledex.browser.common.Login3Opt;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.Platform;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.dialog.Bind3LoginTipsDialog;
import com.renledex.browser.entity.BaseLogin3;
import com.renledex.browser.entity.Login3QQ;
import com.renledex.browser.entity.Login3SinaWeibo;
import com.renledex.browser.entity.Login3Weixin;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCheckBindPhone;
import com.renledex.browser.request.RLogin;
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

import java.util.List;

/**
 * Handles its own buttons through the shared onClick switch, while the third-party login rows, the
 * agreement links and the bind dialog use their own anonymous listeners.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox checkBoxUserName;
    private EditText editUserName;
    private EditText editPassword;
    private ImageView iviewShowPassword;
    private ImageView iviewLastLoginQQ;
    private ImageView iviewLastLoginWeixin;
    private ImageView iviewLastLoginSina;
    private CheckBox checkBoxAgree;
    /**
     * True while the password field is masked. The icon starts as eye_c to match, and each tap on
     * the eye icon flips this value.
     */
    private Boolean showPassword = true;
    public static final int REQUEST_REGIST = 21;
    public static final String INTENT_FROM_MAIN = "from_main";
    // 来自注册页标志
    private boolean isFromRegist;
    public static final String KEY_NEXT_CODE = "nextCode";
    /**
     * Action code read from the starting intent, 0 when absent. Every successful finish passes it
     * to Game7724Application.onLoginNextListener so the app can carry out the step that needed a
     * login.
     */
    private int nextCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_login);
        // Login3Opt must exist before init and before any activity result comes in, because the
        // third-party buttons and onActivityResult both call into it.
        login3Opt = new Login3Opt(this);
        login3Opt.setI3LoginCallBack(mI3LoginCallBack);
        String userName = getIntent().getStringExtra("username");
        String password = getIntent().getStringExtra("pwd");
        nextCode = getIntent().getIntExtra(KEY_NEXT_CODE, 0);//登录后下一步动作代码
        init();
        // Lets a caller log in automatically by passing "username" and an already-hashed "pwd". If
        // either is missing or blank, loginByMd5psw returns at once and the form just waits for
        // input.
        loginByMd5psw(userName, password);
    }

    //初始化组件
    private void init() {
        checkBoxUserName = (CheckBox) findViewById(R.id.box7724_activity_login_cbox_save_account);
        editUserName = (EditText) findViewById(R.id.box7724_activity_login_edit_username);
        editPassword = (EditText) findViewById(R.id.box7724_activity_login_edit_password);
        iviewShowPassword = (ImageView) findViewById(R.id.box7724_activity_login_iview_show_password);
        iviewLastLoginQQ = (ImageView) findViewById(R.id.box7724_activity_login_iview_last_qq);
        iviewLastLoginWeixin = (ImageView) findViewById(R.id.box7724_activity_login_iview_last_weixin);
        iviewLastLoginSina = (ImageView) findViewById(R.id.box7724_activity_login_iview_last_sina);
        checkBoxAgree = (CheckBox) findViewById(R.id.box7724_activity_login_cbox_agree);
        checkBoxAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.box7724_activity_login_iview_findpsw).setOnClickListener(this);
        findViewById(R.id.box7724_activity_login_btn_login).setOnClickListener(this);
        findViewById(R.id.box7724_activity_login_tview_register).setOnClickListener(this);
        findViewById(R.id.box7724_activity_login_layout_back).setOnClickListener(this);


        //QQ
        View thirdLoginQQ = findViewById(R.id.box7724_activity_login_layout_qq);
        // The QQ row is hidden, so its listener below only runs if something makes the view
        // visible again.
        thirdLoginQQ.setVisibility(View.GONE);
        thirdLoginQQ.setOnClickListener(new OnClickWithStatist() {
            @Statist(module = "LOGIN_QQ", event = "QQ登录")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                //判断是否同意协议
                if (!errorAgree()) {
                    return;
                }
                if (!OptManager.getInstance().isNetworkConnected()) {
                    showMessage("无网络连接");
                    return;
                }
                if (OptManager.getInstance().isInstallQQ()) {
                    showLoadingDialog("正在登录");
                    login3Opt.login3ForQQ();
                } else {
                    showMessage("QQ客户端未安装");
                }
            }
        });
        //新浪微博
        findViewById(R.id.box7724_activity_login_layout_sina).setOnClickListener(new OnClickWithStatist() {
            @Statist(module = "LOGIN_SINA", event = "新浪微博登录")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                //判断是否同意协议
                if (!errorAgree()) {
                    return;
                }
                if (!OptManager.getInstance().isNetworkConnected()) {
                    showMessage("无网络连接");
                    return;
                }
                if (OptManager.getInstance().isInstallSinaWeibo()) {
                    showLoadingDialog("正在登录");
                    login3Opt.login3ForSina();
                } else {
                    showMessage("新浪微博客户端未安装");
                }

            }
        });
        //微信
        viewBtnWeixin = findViewById(R.id.box7724_activity_login_layout_weixin);
        viewBtnWeixin.setOnClickListener(new OnClickWithStatist() {
            @Statist(module = "LOGIN_WX", event = "微信登录")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                //判断是否同意协议
                if (!errorAgree()) {
                    return;
                }
                if (!OptManager.getInstance().isNetworkConnected()) {
                    showMessage("无网络连接");
                    return;
                }
                if (OptManager.getInstance().isInstallWeixin()) {
                    showLoadingDialog("正在登录");
                    login3Opt.login3ForWX();
                } else {
                    showMessage("微信客户端未安装");
                }
            }
        });

        findViewById(R.id.box7724_activity_login_tview_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(LoginActivity.this, XWalkViewActivity.class);
                it.putExtra("URL_TITLE", "用户协议");
                it.putExtra("URL_KEY", "https://www.gamebox.example/app/v2/html/boxagreement");
                startActivity(it);
            }
        });

        findViewById(R.id.box7724_activity_login_tview_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(LoginActivity.this, XWalkViewActivity.class);
                it.putExtra("URL_TITLE", "隐私政策");
                it.putExtra("URL_KEY", "https://www.gamebox.example/app/v2/html/boxprivacy");
                startActivity(it);
            }
        });
        //关于登信方式图标设置
        int lastPlatform = Platform.BOX7724.getId();
        Account account = DataApi.getInstance(this).getLastAccount();
        if (account != null) {
            lastPlatform = account.getPlatformId();
        }
        if (lastPlatform == Platform.QQ.getId()) {
            iviewLastLoginQQ.setVisibility(View.VISIBLE);
            iviewLastLoginWeixin.setVisibility(View.INVISIBLE);
            iviewLastLoginSina.setVisibility(View.INVISIBLE);
        } else if (lastPlatform == Platform.WX.getId()) {
            iviewLastLoginQQ.setVisibility(View.INVISIBLE);
            iviewLastLoginWeixin.setVisibility(View.VISIBLE);
            iviewLastLoginSina.setVisibility(View.INVISIBLE);
        } else if (lastPlatform == Platform.SINA.getId()) {
            iviewLastLoginQQ.setVisibility(View.INVISIBLE);
            iviewLastLoginWeixin.setVisibility(View.INVISIBLE);
            iviewLastLoginSina.setVisibility(View.VISIBLE);
        } else {
            iviewLastLoginQQ.setVisibility(View.INVISIBLE);
            iviewLastLoginWeixin.setVisibility(View.INVISIBLE);
            iviewLastLoginSina.setVisibility(View.INVISIBLE);
        }

        // Clears the field first, then fills in the username of the first saved BOX7724 account in
        // list order. The "save account" box is ticked only if that username is not empty.
        editUserName.setText("");
        checkBoxUserName.setChecked(false);
        List<Account> accountList = DataApi.getInstance(this).getAccounts();
        if (accountList != null && accountList.size() > 0) {
            for (Account ac : accountList) {
                if (ac.getPlatformId() == Platform.BOX7724.getId()) {
                    editUserName.setText(ac.getUserName());
                    if (!TextUtils.isEmpty(ac.getUserName())) {
                        checkBoxUserName.setChecked(true);
                    }
                    break;
                }
            }
        }

        // The closed-eye icon matches showPassword being true, meaning the password is masked.
        iviewShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_c));
        iviewShowPassword.setOnClickListener(this);
        bind3LoginTipsDialog = new Bind3LoginTipsDialog(this);
        bind3LoginTipsDialog.setCallback(new Bind3LoginTipsDialog.ICallback() {
            @Override
            public void onToBindPhone() {
                // The result of BindPhoneActivity comes back to onActivityResult under
                // REQUEST_CODE_BIND_PHONE, where the binding is checked again.
                startActivityForResult(new Intent(LoginActivity.this, BindPhoneActivity.class), REQUEST_CODE_BIND_PHONE);
            }

            //取消绑定 设置单次登陆的状态
            @Override
            public void onCancel(Platform platform, RLogin rLogin) {
                // Declining to bind turns off the saved login status of the account that just
                // logged in and clears the in-memory login data, so the session stops after this
                // one login.
                if(platform != null && rLogin != null){
                    DataApi.getInstance(LoginActivity.this).setLoginStatus(platform.getId(), rLogin.getData().getUid(), false);
                }
                Game7724Application.app.getLoginData().clearLoginData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every login path checks agreement first and network second. Only the form login also
        // rejects an empty username or password.
        switch (v.getId()) {
            case R.id.box7724_activity_login_btn_login:
                if (!errorAgree()) {
                    return;
                }
                if (!OptManager.getInstance().isNetworkConnected()) {
                    showMessage("无网络连接");
                    return;
                }
                String strUserName = editUserName.getText().toString().trim();
                String strPassword = editPassword.getText().toString().trim();
                // The input was trimmed, so a password made only of spaces counts as empty. The
                // trimmed password is what gets hashed.
                if (strUserName == null || strUserName.length() == 0) {
                    showMessage(getString(R.string.user_verify_username_null_tip));
                    return;
                }
                if (strPassword == null || strPassword.length() == 0) {
                    showMessage(getString(R.string.user_verify_password_null_tip));
                    return;
                }
                // Hashes the password here so that loginByMd5psw and the stored account only ever
                // handle the MD5 value.
                loginByMd5psw(strUserName, MD5Util.string2MD5(strPassword));
                break;
            case R.id.box7724_activity_login_iview_findpsw:
                startActivity(new Intent(this, FindPswActivity.class));
                break;
            case R.id.box7724_activity_login_iview_show_password:
                // Switches between plain display and masking. The cursor is set to the end of the
                // text each time because replacing the transformation method would otherwise move
                // it.
                if (showPassword) {
                    iviewShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_o));
                    editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editPassword.setSelection(editPassword.getText().toString().length());
                    showPassword = !showPassword;
                } else {
                    iviewShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_c));
                    editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editPassword.setSelection(editPassword.getText().toString().length());
                    showPassword = !showPassword;
                }
                break;
            case R.id.box7724_activity_login_tview_register:
                // Request code 11 is not checked in onActivityResult; a finished registration is
                // recognised by RegisterNewActivity.RESULT_DONE instead.
                startActivityForResult(new Intent(this, RegisterNewActivity.class), 11);
                break;
            case R.id.box7724_activity_login_layout_back:
                this.onBack();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back button, the back layout and onBackPressed all end in onBack, which closes the
        // screen with result 555 and an empty intent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // This uses the same result code 555 as a successful login, but the intent carries no
        // "url" or "nickname" extras.
        setResult(555, new Intent());
        finish();
    }

    private void loginByMd5psw(String userName, String password) {
        // A missing or blank value on either side makes this a silent no-op. No dialog is shown
        // and no request is sent, which is what makes the call from onCreate optional.
        if (userName == null || userName.trim().isEmpty() || password == null || password.trim().isEmpty()) {
            return;
        }
        String gameId;
        String gtype;
        // "game_id" may arrive as a string or an int. For example, an int extra of 5 with no
        // string extra gives the string null, so the fallback turns it into "5". With neither
        // extra present it becomes "0".
        gameId = getIntent().getStringExtra("game_id");
        if (gameId == null || gameId.trim().isEmpty()) {
            gameId = getIntent().getIntExtra("game_id", 0) + "";
        }
        if (TextUtils.isEmpty(gameId)) {
            gameId = "0";
        }
        gtype = getIntent().getStringExtra("gtype");
        if (TextUtils.isEmpty(gtype)) {
            gtype = "0";
        }
        showLoadingDialog("正在登录");
        DeviceUtils.hideSoftKeyboard(this);
        int gameIdToInt = 0;
        // A non-numeric id such as "abc" stops the login. A message is shown, the loading dialog
        // is closed and no request is sent.
        try {
            gameIdToInt = Integer.parseInt(gameId);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("gameId error " + gameId);
            dismissLoadingDialog();
            return;
        }
        // Kept so doLoginResult can store the hash through saveLoginInfo once the asynchronous
        // reply arrives. Third-party logins never set it, and saveLoginInfo ignores it for them.
        tempMd5Password = password;
        RequestHelper.getInstance().login(userName, password, gameIdToInt, gtype, new IHttpCallback<RLogin>() {
            @Override
            public void onCallback(RLogin rLogin) {
                doLoginResult(Platform.BOX7724, null, rLogin);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished registration with data logs in right away using the returned "username" and
        // "pwd". It then returns, so Login3Opt and the bind-phone check are skipped for that
        // result.
        if (resultCode == RegisterNewActivity.RESULT_DONE && data != null) {
            // 从注册页返回
            isFromRegist = true;
            loginByMd5psw(data.getStringExtra("username"), data.getStringExtra("pwd"));
            return;
        } else {
            // Every other result is given to Login3Opt first, so a third-party SDK result can
            // reach mI3LoginCallBack.
            login3Opt.onActivityResult(requestCode, resultCode, data);
        }

        // Comes back from BindPhoneActivity and asks the server again instead of trusting the
        // result code. It relies on tempLoginResult and tempPlatform set by the earlier
        // doLoginResult.
        if (requestCode == REQUEST_CODE_BIND_PHONE) {
            showLoadingDialog("绑定检测中...");
            RequestHelper.getInstance().checkBindPhone(new IHttpCallback<RCheckBindPhone>() {
                @Override
                public void onCallback(RCheckBindPhone rCheckBindPhone) {
                    dismissLoadingDialog();
                    // Only a successful reply that says the phone is bound finishes the login. Any
                    // other reply shows the server message and ends the session as if binding had
                    // been declined.
                    if (rCheckBindPhone.isSuccess() && rCheckBindPhone.getData() != null && rCheckBindPhone.getData().isBind()) {
                        Intent intent = new Intent();
                        intent.putExtra("url", tempLoginResult.getData().getImg());
                        intent.putExtra("nickname", tempLoginResult.getData().getNickname());
                        setResult(555, intent);
                        finish();
                        Game7724Application.app.onLoginNextListener(nextCode);
                    }
                    else {
                        ToastUtils.showToast(LoginActivity.this, rCheckBindPhone.getMsg());
                        //取消绑定 设置单次登陆的状态
                        DataApi.getInstance(LoginActivity.this).setLoginStatus(tempPlatform.getId(), tempLoginResult.getData().getUid(), false);
                        Game7724Application.app.getLoginData().clearLoginData();
                    }
                }
            });
        }
    }

    /**
     * Receives the third-party SDK outcome from Login3Opt. Each success exchanges the platform
     * data for a server login and sends the reply, with the platform and its login object, into
     * doLoginResult. Errors and cancels only close the dialog and show a message.
     */
    private I3LoginCallBack mI3LoginCallBack = new I3LoginCallBack() {
        //QQ
        @Override
        public void onSuccessOfQQ(Login3QQ qq) {
            RequestHelper.getInstance().loginByQQ(qq, new IHttpCallback<RLogin>() {
                @Override
                public void onCallback(RLogin rLogin) {
                    rLogin.getData();
                    doLoginResult(Platform.QQ, qq, rLogin);
                }
            });
        }

        //微信
        @Override
        public void onSuccessOfWX(Login3Weixin wx) {
            RequestHelper.getInstance().loginByWeixin(wx, new IHttpCallback<RLogin>() {
                @Override
                public void onCallback(RLogin rLogin) {
                    rLogin.getData();
                    doLoginResult(Platform.WX, wx, rLogin);
                }
            });
        }

        //新浪
        @Override
        public void onSuccessOfSina(Login3SinaWeibo sina) {
            RequestHelper.getInstance().loginBySinaWeibo(sina, new IHttpCallback<RLogin>() {
                @Override
                public void onCallback(RLogin rLogin) {
                    rLogin.getData();
                    doLoginResult(Platform.SINA, sina, rLogin);
                }
            });
        }

        @Override
        public void onError(String errMsg) {
            dismissLoadingDialog();
            showMessage(errMsg);
        }

        @Override
        public void onCancel() {
            dismissLoadingDialog();
            showMessage("取消");
        }
    };

    /**
     * Common end point for all logins. It closes the loading dialog first because every caller
     * opened one.
     */
    private void doLoginResult(Platform platform, BaseLogin3 loginParam, RLogin rLogin) {
        dismissLoadingDialog();
        // Code 1 with non-null data is the only success case. Anything else shows the server
        // message and leaves the screen open.
        if (rLogin.getCode() == 1 && rLogin.getData() != null) {
            //保存登陆信息
            tempPlatform = platform;
            tempLoginResult = rLogin;
            saveLoginInfo(LoginActivity.this, platform, loginParam, rLogin, tempMd5Password);

            // In debug builds success finishes at once, skipping the phone-binding check for every
            // platform.
            if (BuildConfig.isDebug) {
                Intent intent = new Intent();
                intent.putExtra("url", rLogin.getData().getImg());
                intent.putExtra("nickname", rLogin.getData().getNickname());
                setResult(555, intent);
                finish();
                Game7724Application.app.onLoginNextListener(nextCode);
                showMessage("测试测试测试测试  登录成功");
                return;
            }

            // Third-party accounts must have a phone bound. If not, the dialog offers binding, and
            // its cancel or the bind-phone result decides the rest. BOX7724 logins finish directly
            // in the else branch.
            if (platform == Platform.WX || platform == Platform.QQ || platform == Platform.SINA) {
                showLoadingDialog("处理中...");
                RequestHelper.getInstance().checkBindPhone(new IHttpCallback<RCheckBindPhone>() {
                    @Override
                    public void onCallback(RCheckBindPhone rCheckBindPhone) {
                        dismissLoadingDialog();
                        if (rCheckBindPhone.isSuccess() && rCheckBindPhone.getData() != null) {
                            if (!rCheckBindPhone.getData().isBind()) {
                                bind3LoginTipsDialog.setLoginInfo(platform, rLogin);
                                bind3LoginTipsDialog.show();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("url", rLogin.getData().getImg());
                                intent.putExtra("nickname", rLogin.getData().getNickname());
                                setResult(555, intent);
                                finish();
                                Game7724Application.app.onLoginNextListener(nextCode);
                            }
                        } else {
                            // If the bind check itself fails, the same steps as declining are
                            // taken: the saved login status is turned off and the login data is
                            // cleared.
                            ToastUtils.showToast(LoginActivity.this, rCheckBindPhone.getMsg());
                            //取消绑定 设置单次登陆的状态
                            DataApi.getInstance(LoginActivity.this).setLoginStatus(platform.getId(), rLogin.getData().getUid(), false);
                            Game7724Application.app.getLoginData().clearLoginData();
                        }
                    }
                });
            } else {
                // The caller reads "url" and "nickname" from this intent to show the new avatar
                // and name.
                Intent intent = new Intent();
                intent.putExtra("url", rLogin.getData().getImg());
                intent.putExtra("nickname", rLogin.getData().getNickname());
                setResult(555, intent);
                finish();
                Game7724Application.app.onLoginNextListener(nextCode);
            }
        } else {
            ToastUtils.showToast(LoginActivity.this, rLogin.getMsg());
        }
    }

    /**
     * Shared between the login callbacks and the bind-phone result. Only doLoginResult writes it,
     * and only on a successful reply.
     */
    private RLogin tempLoginResult;
    private Platform tempPlatform;
    private String tempMd5Password;
    private Bind3LoginTipsDialog bind3LoginTipsDialog;
    private Login3Opt login3Opt;
    private View viewBtnWeixin;

    public static final int REQUEST_CODE_BIND_PHONE = 10001;


    /**
     * Static so other screens can store a login reply the same way. It does nothing but show a
     * toast unless the reply has code 1 and non-null data.
     */
    public static void saveLoginInfo(Context context, Platform platform, BaseLogin3 loginParam, RLogin rLogin, String strPassword) {
        if (rLogin.getCode() == 1 && rLogin.getData() != null) {

            String uid = rLogin.getData().getUid();
            // The account is bound for push only when the uid is not blank. The outcome is only
            // logged and does not affect the rest of the save.
            if (uid != null && !uid.trim().isEmpty()) {
                LogHelper.d("push", "bind account start uid=" + uid);
                // 绑定账号
                PushServiceFactory.getCloudPushService().bindAccount(uid, new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogHelper.e("push bindAccount", "bind account seccess + s:" + s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        LogHelper.e("push bindAccount", "bind account onFailed + s:" + s + "  s1" + s1);
                    }
                });
            }
            // The MD5 password is kept only for BOX7724 accounts; third-party accounts store an
            // empty string.
            Account account = new Account()
                    .setPlatform(platform)
                    .setUid(rLogin.getData().getUid())
                    .setMd5PassWord(platform != Platform.BOX7724 ? "" : strPassword)
                    .setUserName(rLogin.getData().getUsername())
                    .setNickName(rLogin.getData().getNickname())
                    .setRealName(rLogin.getData().getRealname())
                    .setToken(rLogin.getData().getToken())
                    .setSign(rLogin.getData().getSign())
                    .setAvatar(rLogin.getData().getHeadimg())
                    .setIdCard(rLogin.getData().getIdcard())
                    .setLastLoginTime(System.currentTimeMillis())
                    .setLoginStatus(true);

            // Each third-party platform stores its raw SDK data in its own field, or "" when no
            // login object was given, as in the BOX7724 call path.
            if (platform == Platform.WX || platform == Platform.QQ || platform == Platform.SINA) {
                if (platform == Platform.WX) {
                    account.setUmengLogin3DataWeixin(loginParam == null ? "" : loginParam.getSrcData());

                } else if (platform == Platform.QQ) {
                    account.setUmengLogin3DataQQ(loginParam == null ? "" : loginParam.getSrcData());

                } else if (platform == Platform.SINA) {
                    account.setUmengLogin3DataSina(loginParam == null ? "" : loginParam.getSrcData());

                }
            }


            // The account is saved to storage before it becomes the in-memory login data. The
            // mini-game login below reads fields from this same object.
            DataApi.getInstance(context).saveAccount(account);
            Game7724Application.app.getLoginData().setLoginData(account);
            // 登陆
            OpenSdkLoginInfo qqInfo = null;
            // The mini-game SDK gets the uid as the id and its bytes as the third argument,
            // together with the nickname.
            AccountInfo accountInfo = new AccountInfo(account.getUid(), account.getNickName(), account.getUid().getBytes());
            MiniSDK.setLoginInfo(context, accountInfo, null);
            // The richer OpenSdkLoginInfo is built only from stored WX data with a non-empty
            // openId. In every other case an empty OpenSdkLoginInfo is saved, replacing any
            // earlier one.
            if (account.getUmengLogin3DataWeixin().length() > 0) {
                Login3Weixin weixin = new Login3Weixin();
                weixin.setSrcData(account.getUmengLogin3DataWeixin());
                if (weixin.getOpenId().length() > 0) {
                    LogHelper.e("", "toQQMiniGameShop wx accessToken set");
                    qqInfo = new OpenSdkLoginInfo("WX_APP_ID_PLACEHOLDER", 1, weixin.getOpenId(),
                            weixin.getAccessToken(), weixin.getAccessToken(), weixin.getExpiration());

                }
            }
            if (qqInfo == null) {
                qqInfo = new OpenSdkLoginInfo();
            }
            OpenSdkLoginManager.updateAndSaveLoginInfo(context, qqInfo);
            // After the new account is in place the alias is bound and the Retrofit client is
            // rebuilt, so later requests are made from the new login state.
            UserController.bindAlias();

            //重设AppClient
            AppClient.reSetRetrofit();
        } else {
            ToastUtils.showToast(context, rLogin.getMsg());
        }
    }

    /**
     * Returns true when a login may go ahead. Release builds need the agreement box ticked and
     * show a prompt otherwise, while debug builds always pass.
     */
    private boolean errorAgree() {
        if (!BuildConfig.isDebug && !checkBoxAgree.isChecked()) {
            showMessage("请勾选已阅读并同意《用户协议》与《隐私政策》");
            return false;
        }
        return true;
    }
}
