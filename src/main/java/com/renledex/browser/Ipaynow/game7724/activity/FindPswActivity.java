/*
 * Lets the user reset a password with a phone number, an image captcha answer, an SMS code and a
 * new password. An image captcha loads when the screen opens. The SMS button turns on only while
 * the captcha answer field is non-empty and no countdown is running. The isCountingDown flag is
 * shared between the text watcher and the SMS callbacks so that typing cannot turn the button back
 * on mid-countdown. The confirm button checks each field in order and stops at the first failure.
 * It then posts the URL-encoded guid, new password, username and SMS code to AppConf.FIND_PASS,
 * and closes the screen when the server reports success.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.RegisterModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.DeviceUtils;
import com.renledex.browser.game7724.widget.TimeCheckerView;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RImageCode;
import com.renledex.browser.request.RSmsCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

public class FindPswActivity extends com.renledex.browser.activity.BaseActivity {
    private EditText editPhone;// 手机号


    private ImageView pic_img;
    private EditText pic_text;
    private Button img_refresh;


    /**
     * Despite its name, this field's text is the new password that gets sent, and it is the field
     * the eye icon shows or hides.
     */
    private EditText ckepasswordEt;// 确认密码编辑
    private EditText passwordEt;// 验证码编辑

    private Button changeBtn;
    private ImageView iv_showPassword;
    private TimeCheckerView keycode_btn;
    /**
     * Set true when an SMS countdown starts and false when it times out; while true the captcha
     * text watcher leaves the SMS button alone.
     */
    private boolean isCountingDown = false;
    /**
     * True means the next tap on the eye icon reveals the password (eye_o icon, plain text); each
     * tap then flips it.
     */
    private Boolean showPassword = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        initView();

    }

    private void initView() {
        pic_text = (EditText) findViewById(R.id.pic_text);
        editPhone = (EditText) findViewById(R.id.box7724_activity_findpsw_edit_phone);//手机号

        pic_img = (ImageView) findViewById(R.id.pic_img);
        changeBtn = (Button) findViewById(R.id.box7724_activity_findpsw_btn_ok);

        changeBtn.setEnabled(true);
        keycode_btn = (TimeCheckerView) findViewById(R.id.keycode_btn);
        // The SMS button starts gray and disabled until a captcha answer is typed.
        keycode_btn.setBackgroundResource(R.drawable.login_gray_title_selecter);
        keycode_btn.setEnabled(false);

        ckepasswordEt = (EditText) findViewById(R.id.ckepasswordEt);
        passwordEt = (EditText) findViewById(R.id.passwordEt);

        iv_showPassword = (ImageView) findViewById(R.id.iv_showPassword);
        iv_showPassword.setImageDrawable(getResources().getDrawable(
                R.drawable.eye_c));
        iv_showPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iv_showPassword.setImageDrawable(showPassword ? getResources()
                        .getDrawable(R.drawable.eye_o) : getResources()
                        .getDrawable(R.drawable.eye_c));


                ckepasswordEt
                        .setTransformationMethod(showPassword ? HideReturnsTransformationMethod
                                .getInstance() : PasswordTransformationMethod
                                .getInstance());

                // Puts the cursor back at the end of the text after the transformation method is
                // swapped.
                ckepasswordEt.setSelection(ckepasswordEt.getText().toString()
                        .length());
                showPassword = !showPassword;
            }
        });

        initCompListener();
        // Fetches a captcha right away so there is an image to answer before an SMS code can be
        // requested.
        getImageCode();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops any running SMS countdown as the screen closes.
        keycode_btn.setEnabled(true);
        keycode_btn.stopTimer();
    }

    private void initCompListener() {
        findViewById(R.id.classify_new_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        findViewById(R.id.img_refresh).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads a new captcha image; the typed answer is left in place.
                        getImageCode();
                    }
                });

        picEditTextChange();
        register();
        getPhoneCode();

    }

    private void picEditTextChange() {
        pic_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // During a countdown, edits to the answer never re-enable the button; the timeout
                // callback handles that.
                if (isCountingDown) {
                    return;
                }
                // Any non-empty answer enables the button, e.g. a single character is enough;
                // clearing the field disables it again.
                if (s.length() > 0) {
                    keycode_btn.setEnabled(true);
                    keycode_btn.setBackgroundResource(R.drawable.login_blue_title_selecter);
                } else {
                    keycode_btn.setEnabled(false);
                    keycode_btn.setBackgroundResource(R.drawable.login_gray_title_selecter);
                }
            }
        });
    }


    private void register() {
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed anywhere in the number, not only at the ends, so "12 34" is
                // checked as "1234".
                String phone = editPhone.getText().toString().trim().replace(" ", "");
                // The captcha answer is only checked for emptiness here; it is not part of the
                // reset request and is only sent with the SMS request.
                String picCode = pic_text.getText().toString();
                // Inner spaces are dropped before the length check, so "abc def" counts as 6
                // characters and passes.
                String psw = ckepasswordEt.getText().toString().replace(" ", "");


                if (TextUtils.isEmpty(phone)) {
                    CommonUtils.showToast(FindPswActivity.this, "手机号码不能为空！");
                    return;
                }
                if (!CommonUtils.isMobileNO(phone)) {
                    CommonUtils.showToast(FindPswActivity.this, "请输入正确的手机号码！");
                    return;
                }
                if (TextUtils.isEmpty(picCode)) {
                    CommonUtils.showToast(FindPswActivity.this, "验证答案不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    CommonUtils.showToast(FindPswActivity.this, "验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(psw)) {
                    CommonUtils.showToast(FindPswActivity.this, "密码不能为空！");
                    return;
                }

                // Both bounds are inclusive: 5 characters are rejected, while 6 and 15 are
                // accepted.
                if (psw.length() < 6 || psw.length() > 15) {
                    CommonUtils.showToast(FindPswActivity.this, "密码格式不正确，请输入6-15位密码!");
                    return;
                }

                HttpParams params = new HttpParams();
                String guid = DeviceUtils.getCcId(FindPswActivity.this);
                String newpassword = psw;
                String username = phone;
                String code = passwordEt.getText().toString();
                // UTF-8 is a standard charset on the platform, so this catch is not expected to
                // run; if it did, the params would be sent partly filled.
                try {
                    params.put("guid", URLEncoder.encode(guid, "UTF-8"));
                    params.put("newpassword", URLEncoder.encode(newpassword, "UTF-8"));//密码
                    params.put("username", URLEncoder.encode(username, "UTF-8"));//账号
                    params.put("code", URLEncoder.encode(code, "UTF-8"));//手机验证码
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LogHelper.e("", "findpsw guid=" + guid);
                LogHelper.e("", "findpsw newpassword=***");
                LogHelper.e("", "findpsw username=" + username);
                LogHelper.e("", "findpsw code=" + code);

                DasHttp.post(FindPswActivity.this, AppConf.FIND_PASS, params, false, new DasHttpCallBack<RegisterModel>(RegisterModel.class) {
                    @Override
                    public void doFinish(boolean isSuccess, boolean jsonNormal, RegisterModel resultModel) {
                        // On success == 1 the screen finishes and the server message is still
                        // toasted; any other value shows the message and keeps the form open. A
                        // null model shows nothing.
                        if (isSuccess) {
                            RegisterModel registerModel = resultModel;
                            if (null != registerModel) {
                                if (registerModel.getSuccess() == 1) {
                                    //设置成功
                                    finish();
                                }
                                CommonUtils.showToast(FindPswActivity.this, registerModel.getMsg());
                            }
                        } else {
                            CommonUtils.showToast(FindPswActivity.this, "网络出错！");
                        }
                    }
                });
            }
        });
    }

    private void getPhoneCode() {
        keycode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = editPhone.getText().toString().trim().replace(" ", "");
                String picCode = pic_text.getText().toString();
                // Only the phone number is validated here; an empty captcha answer cannot reach
                // this point because the button stays disabled until one is typed.
                if (!CommonUtils.isMobileNO(phone)) {
                    CommonUtils.showToast(FindPswActivity.this, "请输入正确的手机号码！");
                    return;
                }
                // The loading dialog is dismissed only inside the callback, on both success and
                // failure.
                showLoadingDialog("");
                RequestHelper.getInstance().getSmsCode(phone,
                        picCode, "3", new IHttpCallback<RSmsCode>() {
                            @Override
                            public void onCallback(RSmsCode data) {
                                dismissLoadingDialog();
                                CommonUtils.showToast(FindPswActivity.this, data.getMsg());
                                // On success the button is locked and grayed and the flag is
                                // raised before the 180 countdown starts, so the text watcher
                                // cannot re-enable it.
                                if (data.isSuccess()) {
                                    keycode_btn.setEnabled(false);
                                    keycode_btn.setBackgroundResource(R.drawable.login_gray_title_selecter);
                                    isCountingDown = true;
                                    keycode_btn.startTimer(180,

                                            new TimeCheckerView.ITimeChecker() {
                                                @Override
                                                public void timeout() {
                                                    // The timeout turns the button back on whatever the
                                                    // captcha field holds, even if it has since been
                                                    // cleared.
                                                    isCountingDown = false;
                                                    keycode_btn.setEnabled(true);
                                                    keycode_btn.reset(getString(R.string.text_send_keycode));
                                                    keycode_btn.setBackgroundResource(R.drawable.login_blue_title_selecter);
                                                }
                                            });
                                } else {
                                    // On failure the label is reset and the button re-enabled so
                                    // the user can try again at once.
                                    keycode_btn.reset(getString(R.string.text_send_keycode));
                                    keycode_btn.setEnabled(true);
                                    keycode_btn.setBackgroundResource(R.drawable.login_blue_title_selecter);
                                }
                            }
                        });
            }
        });

    }

    /**
     * Loads a captcha: a result of 1 shows the returned image in pic_img, and any other result
     * toasts the server message while the old image stays.
     */
    public void getImageCode() {
        RequestHelper.getInstance().getRegImageCode(new IHttpCallback<RImageCode>() {
            @Override
            public void onCallback(RImageCode data) {
                if (data.getResult() == 1) {
                    DasBitmap.getInstance().display(pic_img, data.getImg());
                } else {
                    CommonUtils.showToast(FindPswActivity.this, data.getMessage());
                }

            }
        });
    }
}
