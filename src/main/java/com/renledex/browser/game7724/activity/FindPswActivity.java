/*
 * Runs the password reset screen: the user enters a phone number, the answer to a picture code, an
 * SMS code and a new password, then submits them to the server. onCreate builds the views, and
 * initView sets up the eye toggle, attaches the listeners, and fetches the first picture code. The
 * send-code button stays disabled until the picture-code box has text. The isCountingDown flag,
 * shared by the text watcher and the send-code callback, keeps the button disabled while its timer
 * runs. Submitting checks the fields locally, posts them URL-encoded, and closes the screen when
 * the reply reports success.
 */
package com.renledex.browser.game7724.activity;

import android.app.Activity;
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

import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.PhoneCodeNewModel;
import com.renledex.browser.Ipaynow.game7724.model.RegisterModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.DeviceUtils;
import com.renledex.browser.game7724.utils.IController;
import com.renledex.browser.game7724.utils.UserController;
import com.renledex.browser.game7724.widget.TimeCheckerView;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RImageCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 找回密码
 */
public class FindPswActivity extends Activity {
    /**
     * Shows the picture code image, replaced by each successful getImageCode result.
     */
    private ImageView pic_img;
    private Button img_refresh;
    /**
     * Holds the user's answer to the picture code; whether it is empty decides if the send-code
     * button is enabled.
     */
    private EditText pic_text;
    /**
     * Phone number, checked with isMobileNO and sent as "username".
     */
    private EditText usernameEt;
    /**
     * New password, shown or hidden by the eye icon and sent as "newpassword".
     */
    private EditText ckepasswordEt;
    /**
     * Holds the SMS code the user types; its text is sent as "code".
     */
    private EditText passwordEt;
    private Button changeBtn; // 提交按钮
    private TimeCheckerView keycode_btn;// 发送验证按钮
    /**
     * True from a successful SMS send until the timer's timeout; while it is set, the picture-code
     * watcher leaves the send-code button alone.
     */
    private boolean isCountingDown = false;

    private ImageView iv_showPassword;
    /**
     * When true, the next tap on the eye reveals the new password, and each tap flips it. It
     * starts true to match the hidden text and the closed-eye icon.
     */
    private Boolean showPassword = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_psw);
        initView();
    }

    /**
     * The fields are looked up before initCompListener runs, because the listeners it attaches
     * read them.
     */
    private void initView() {
        pic_text = (EditText) findViewById(R.id.pic_text);
        usernameEt = (EditText) findViewById(R.id.usernameEt);
        pic_img = (ImageView) findViewById(R.id.pic_img);

        changeBtn = (Button) findViewById(R.id.changeBtn);
        changeBtn.setEnabled(true);
        keycode_btn = (com.renledex.browser.game7724.widget.TimeCheckerView) findViewById(R.id.keycode_btn);
        keycode_btn.setBackgroundResource(R.drawable.login_gray_title_selecter);
        // Starts disabled and gray; picEditTextChange enables it once the picture-code box has
        // text.
        keycode_btn.setEnabled(false);

        ckepasswordEt = (EditText) findViewById(R.id.ckepasswordEt);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        iv_showPassword = (ImageView) findViewById(R.id.iv_showPassword);
        iv_showPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_c)); // 未选择
        iv_showPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPassword) {
                    iv_showPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_o)); // 选中
                    ckepasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back
                    // after the last character.
                    ckepasswordEt.setSelection(ckepasswordEt.getText().toString().length());
                    showPassword = !showPassword;
                } else {
                    iv_showPassword.setImageDrawable(getResources().getDrawable(R.drawable.eye_c)); // 未选择
                    ckepasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ckepasswordEt.setSelection(ckepasswordEt.getText().toString().length());
                    showPassword = !showPassword;
                }
            }
        });

        initCompListener();
        // Loads the first picture code so the user has something to answer; the refresh button
        // repeats this call.
        getImageCode(); //获取图片验证码
    }

    private void initCompListener() {
        //返回
        findViewById(R.id.classify_new_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 图片验证码
        findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode(); //获取图片验证码
            }
        });

        //验证码输入不为空时恢复按钮效果
        picEditTextChange();

        // 提交按钮
        register();

        getPhoneCode();


    }

    /**
     * 验证码输入不为空时恢复按钮效果事件
     */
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
                // During the countdown the button must stay disabled, so edits are ignored here;
                // otherwise typing could re-enable sending before the timer ends.
                if (isCountingDown) {
                    return;
                }
                // Only emptiness is checked: one character enables the button, and clearing the
                // box disables it again.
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
                // Spaces anywhere are removed, so "138 0013 8000" is checked as "13800138000".
                String mobile = usernameEt.getText().toString().trim().replace(" ", "");
                String picCode = pic_text.getText().toString();

                // Spaces are removed before the length check, so "12 3456" counts as 6 characters
                // and passes.
                String ckepassword = ckepasswordEt.getText().toString().replace(" ", "");

                // Checks run in screen order and stop at the first failure, so each tap shows at
                // most one toast.
                if (TextUtils.isEmpty(mobile)) {
                    CommonUtils.showToast(FindPswActivity.this, "手机号码不能为空！");
                    return;
                }

                if (!CommonUtils.isMobileNO(mobile)) {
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

                if (TextUtils.isEmpty(ckepassword)) {
                    CommonUtils.showToast(FindPswActivity.this, "密码不能为空！");
                    return;
                } else if (ckepassword.length() < 6 || ckepassword.length() > 15) {
                    CommonUtils.showToast(FindPswActivity.this, "密码格式不正确，请输入6-15位密码!");
                    return;
                }


                // Each value is URL-encoded as UTF-8 before it is put; if encoding throws, the
                // remaining puts are skipped and the request is still sent with the values added
                // so far.
                HttpParams params = new HttpParams();
                try {
                    params.put("guid", URLEncoder.encode(DeviceUtils.getCcId(FindPswActivity.this), "UTF-8"));
                    params.put("newpassword", URLEncoder.encode(ckepasswordEt.getText().toString().replace(" ", ""), "UTF-8"));
                    params.put("username", URLEncoder.encode(usernameEt.getText().toString().trim(), "UTF-8"));
                    params.put("code", URLEncoder.encode(passwordEt.getText().toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                DasHttp.post(FindPswActivity.this, AppConf.FIND_PASS, params, false, new DasHttpCallBack<RegisterModel>(RegisterModel.class) {
                    @Override
                    public void doFinish(boolean isSuccess, boolean fromCache, RegisterModel registerModel) {
                        // When isSuccess is false, a generic network error toast is shown; a null
                        // model with isSuccess true shows nothing.
                        if (isSuccess) {
                            if (registerModel != null) {
                                // Only a success value of 1 closes the screen; either way the
                                // server's message is toasted after finish is called.
                                if (registerModel.getSuccess() == 1) {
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
                // Only the phone number is checked here; the picture answer is passed as it
                // stands.
                String mobile = usernameEt.getText().toString().trim().replace(" ", "");
                String picCode = pic_text.getText().toString();
                if (!CommonUtils.isMobileNO(mobile)) {
                    CommonUtils.showToast(FindPswActivity.this, "请输入正确的手机号码！");
                } else {
                    // Requests an SMS code with the fixed type "3", the picture answer and the
                    // phone number; the reply arrives in onControllerCallback.
                    UserController.fetchCheckNewCode(FindPswActivity.this, "3", picCode, mobile, new IController() {
                        @Override
                        public void onControllerCallback(Object data) {
                            // A null reply, or one that is not a PhoneCodeNewModel, counts as
                            // failure and restores the button so the user can retry.
                            if (data != null && data instanceof PhoneCodeNewModel) {
                                PhoneCodeNewModel phoneCodeNewModel = (PhoneCodeNewModel) data;
                                CommonUtils.showToast(FindPswActivity.this, phoneCodeNewModel.getMsg());
                                LogHelper.e("res----------->>", phoneCodeNewModel.getMsg());
                                // Code 1 means the send succeeded. The button is grayed and
                                // disabled, the flag is set, and the timer starts with 180. Its
                                // timeout clears the flag and restores an enabled blue button
                                // labelled text_send_keycode.
                                if (phoneCodeNewModel.getCode() == 1) {
                                    keycode_btn.setEnabled(false);
                                    keycode_btn.setBackgroundResource(R.drawable.login_gray_title_selecter);
                                    //短信发送成功，启动计时
                                    isCountingDown = true;
                                    keycode_btn.startTimer(180, new TimeCheckerView.ITimeChecker() {
                                        @Override
                                        public void timeout() {
                                            isCountingDown = false;
                                            keycode_btn.setEnabled(true);
                                            keycode_btn.reset(getString(R.string.text_send_keycode));
                                            keycode_btn.setBackgroundResource(R.drawable.login_blue_title_selecter);
                                        }
                                    });
                                } else {
                                    // Any other code restores the button at once so the user can
                                    // try again, for example after correcting the picture answer.
                                    CommonUtils.showToast(FindPswActivity.this, phoneCodeNewModel.getMsg());
                                    keycode_btn.reset(getString(R.string.text_send_keycode));
                                    keycode_btn.setEnabled(true);
                                    keycode_btn.setBackgroundResource(R.drawable.login_blue_title_selecter);
                                }
                            } else {
                                CommonUtils.showToast(FindPswActivity.this, "短信发送失败,请重新发送");
                                keycode_btn.reset(getString(R.string.text_send_keycode));
                                keycode_btn.setEnabled(true);
                                keycode_btn.setBackgroundResource(R.drawable.login_blue_title_selecter);
                            }
                        }
                    });
                }
            }
        });
    }

    //获取图片验证码
    public void getImageCode() {
        // A result of 1 draws the returned image into pic_img; any other value toasts the server
        // message and keeps the old image.
        RequestHelper.getInstance().getRegImageCode(new IHttpCallback<RImageCode>() {
            @Override
            public void onCallback(RImageCode result) {
                if (result.getResult() == 1) {
                    DasBitmap.getInstance().display(pic_img, result.getImg());
                } else {
                    CommonUtils.showToast(FindPswActivity.this, result.getMessage());
                }
            }
        });
    }
}
