/*
 * Drives a phone-number sign-up screen. initView looks up the widgets, wires the click, check and
 * text listeners, and then requests the first image challenge. Typing an image answer unlocks the
 * SMS code button. getPhoneCode sends the phone and that answer and, on success, locks the button
 * behind a countdown tracked by smsCounting. registerPeople checks the fields in a fixed order,
 * posts the registration, and hands the phone and a hashed password back to the caller through
 * setResult; it and getPhoneCode show a loading dialog that their IHttpCallback replies dismiss
 * first.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.utils.MD5Util;
import com.renledex.browser.game7724.widget.TimeCheckerView;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.newfram.module.main.user.ProtocolActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RImageCode;
import com.renledex.browser.request.RReg;
import com.renledex.browser.request.RSmsCode;
import com.renledex.browser.widget.PhoneEditText;

public class RegisterNewActivity extends BaseActivity {
    /**
     * Result code set when registration succeeds; a caller that started this screen for a result
     * gets it together with the Intent carrying username and pwd.
     */
    public static int RESULT_DONE = 121;
    private TextView textView_protocol;
    private PhoneEditText editPhone;
    private Button registerBtn, registerBtn_nv, register;
    private TimeCheckerView keycode_btn;
    private EditText ckepasswordEt, codeEt, pic_text;
    private ImageView iv_showPassword, pic_img;
    /**
     * True means the password is currently masked, so the next click on the eye icon reveals it;
     * each click switches the icon and transformation, then flips the flag.
     */
    private Boolean showPassword = true;
    private CheckBox checkBoxAgree, save_username;
    private LinearLayout error_ll;
    private TextView error_text;
    private TextView goto_login_Button;
    /**
     * Set once an SMS code has been sent and cleared when the countdown times out; while it is
     * set, the image-answer watcher leaves keycode_btn alone, so typing cannot re-enable the
     * button mid-countdown.
     */
    private boolean smsCounting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        initView();
    }

    private void initView() {
        pic_text = (EditText) findViewById(R.id.pic_text);
        error_ll = (LinearLayout) findViewById(R.id.error_ll);
        error_text = (TextView) findViewById(R.id.error_text);
        goto_login_Button = (TextView) findViewById(R.id.goto_login_Button);
        textView_protocol = (TextView) findViewById(R.id.textView_protocol);
        // Draws the protocol label with an underline so it reads as a link.
        textView_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        editPhone = (PhoneEditText) findViewById(R.id.box7724_activity_reg_edit_phone);
        pic_img = (ImageView) findViewById(R.id.pic_img);
        registerBtn = (Button) findViewById(R.id.registerBtn);
        register = (Button) findViewById(R.id.register);
        registerBtn_nv = (Button) findViewById(R.id.registerBtn_nv);
        save_username = (CheckBox) findViewById(R.id.save_username);
        // save_username starts checked, which matches the three register buttons being enabled
        // just below; unchecking it disables all three.
        save_username.setChecked(true);
        registerBtn.setEnabled(true);
        register.setEnabled(true);
        registerBtn_nv.setEnabled(true);
        keycode_btn = (TimeCheckerView) findViewById(R.id.keycode_btn);
        keycode_btn.setBackgroundResource(R.drawable.login_gray_title_selecter);
        // The SMS button starts disabled and grey until the image answer field holds at least one
        // character.
        keycode_btn.setEnabled(false);
        ckepasswordEt = (EditText) findViewById(R.id.ckepasswordEt);
        codeEt = (EditText) findViewById(R.id.codeEt);
        iv_showPassword = (ImageView) findViewById(R.id.iv_showPassword);
        iv_showPassword.setImageDrawable(getResources().getDrawable(
                R.drawable.eye_c));
        iv_showPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showPassword) {
                    iv_showPassword.setImageDrawable(getResources().getDrawable(
                            R.drawable.eye_o));
                    ckepasswordEt
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    // Places the cursor after the last character so typing continues at the end
                    // once the field switches between masked and visible; the other branch does
                    // the same.
                    ckepasswordEt
                            .setSelection(ckepasswordEt.getText().toString()
                                    .length());
                    showPassword = !showPassword;
                } else {
                    iv_showPassword.setImageDrawable(getResources().getDrawable(
                            R.drawable.eye_c));
                    ckepasswordEt
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    ckepasswordEt
                            .setSelection(ckepasswordEt.getText().toString()
                                    .length());
                    showPassword = !showPassword;
                }
            }
        });

        // Closing this form goes back to the login screen that started it.
        goto_login_Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterNewActivity.this, ProtocolActivity.class));
            }
        });
        keycode_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getPhoneCode();

            }
        });
        findViewById(R.id.classify_new_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode();
            }
        });
        pic_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode();
            }
        });

        // save_username gates all three register buttons. Checking it enables them with the blue
        // background; unchecking it disables them, greys them and shows a toast. This is separate
        // from checkBoxAgree.
        save_username.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    registerBtn.setEnabled(true);
                    registerBtn_nv.setEnabled(true);
                    register.setEnabled(true);
                    registerBtn.setBackgroundResource(R.drawable.login_blue_title_selecter);
                    registerBtn_nv.setBackgroundResource(R.drawable.login_blue_title_selecter);
                    register.setBackgroundResource(R.drawable.login_blue_title_selecter);
                } else {
                    Toast.makeText(RegisterNewActivity.this, "取消勾选同意服务协议，不能成功注册", Toast.LENGTH_SHORT).show();
                    registerBtn.setEnabled(false);
                    registerBtn_nv.setEnabled(false);
                    register.setEnabled(false);
                    registerBtn.setBackgroundResource(R.drawable.login_gray_title_selecter);
                    registerBtn_nv.setBackgroundResource(R.drawable.login_gray_title_selecter);
                    register.setBackgroundResource(R.drawable.login_gray_title_selecter);
                }
            }
        });
        pic_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // During the countdown the timer owns the button state, so edits to the answer are
                // ignored here. Example: clearing the field mid-countdown leaves the button
                // disabled, and timeout later re-enables it even if the field is empty.
                if (smsCounting) {
                    return;
                }
                if (s.length() > 0) {
                    keycode_btn.setEnabled(true);
                    keycode_btn.setBackgroundResource(R.drawable.login_blue_title_selecter);
                } else {
                    keycode_btn.setEnabled(false);
                    keycode_btn.setBackgroundResource(R.drawable.login_gray_title_selecter);
                }
            }
        });
        // The register buttons differ only in the isauth value sent: "2" here, "1" for registerBtn
        // and register. Of the three, only register checks checkBoxAgree before sending.
        registerBtn_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPeople("2");
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPeople("1");
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkBoxAgree is assigned further down in initView, but this only runs on a
                // click, after initView has finished, so the field is set by then.
                if (!checkBoxAgree.isChecked()) {
                    showMessage("请勾选已阅读并同意《用户协议》与《隐私政策》");
                    return;
                }
                registerPeople("1");
            }
        });

        checkBoxAgree = (CheckBox) findViewById(R.id.box7724_activity_reg_cbox_agree);
        // setChecked does not fire the click listener, so loading the stored value here writes
        // nothing back; only user clicks save the new state through OptManager.
        checkBoxAgree.setChecked(OptManager.getInstance().isAgreeProtocolOfReg());
        checkBoxAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptManager.getInstance().setAgreeProtocolOfReg(checkBoxAgree.isChecked());
            }
        });

        findViewById(R.id.box7724_activity_reg_tview_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links below open the same web activity, passing a title under URL_TITLE and
                // an address under URL_KEY.
                Intent webIntent = new Intent(RegisterNewActivity.this, XWalkViewActivity.class);
                webIntent.putExtra("URL_TITLE", "用户协议");
                webIntent.putExtra("URL_KEY", "https://www.gamebox.example/app/v2/html/boxagreement");
                startActivity(webIntent);
            }
        });

        findViewById(R.id.box7724_activity_reg_tview_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(RegisterNewActivity.this, XWalkViewActivity.class);
                webIntent.putExtra("URL_TITLE", "隐私政策");
                webIntent.putExtra("URL_KEY", "https://www.gamebox.example/app/v2/html/boxprivacy");
                startActivity(webIntent);
            }
        });


        // Fetches the first image challenge so pic_img shows one before the user asks for an SMS
        // code.
        getImageCode();
    }

    /**
     * isauth is passed through unchanged as the third register argument. The checks run top to
     * bottom and stop at the first failure, each showing its own message: empty phone, invalid
     * phone, empty image answer, empty SMS code, empty password, then password length.
     */
    private void registerPeople(String isauth) {
        String phone = editPhone.getRightPhone();
        // Spaces are stripped before checking, and the same stripping is repeated for the request
        // and for the hash, so all three use one value. Example: "abc 123" becomes "abc123",
        // length 6, which passes.
        String password = ckepasswordEt.getText().toString().replace(" ", "");
        String text = pic_text.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showMessage("手机号码不能为空！");
            return;
        } else if (!editPhone.isValid()) {
            showMessage("请输入正确的手机号码！");
            return;
        } else if (TextUtils.isEmpty(text)) {
            showMessage("验证答案不能为空！");
            return;
        } else if (TextUtils.isEmpty(codeEt.getText().toString())) {
            showMessage("验证码不能为空！");
            return;
        } else if (TextUtils.isEmpty(password)) {
            error_text.setText("密码不能为空！");
            showMessage("密码不能为空！");
            return;
        } else if (password.length() < 6 || password.length() > 15) {
            showMessage("密码格式不正确，请输入6-15位密码!");
            error_text.setText("密码格式不正确，请输入6-15位密码!");
            return;
        }
        showLoadingDialog("正在注册");
        // The SMS code is trimmed of surrounding whitespace. The image answer is validated above
        // but is not an argument of this call.
        RequestHelper.getInstance().register(editPhone.getRightPhone(),
                ckepasswordEt.getText().toString().replace(" ", ""),
                isauth,
                codeEt.getText()
                        .toString().trim(),
                new IHttpCallback<RReg>() {
                    @Override
                    public void onCallback(RReg reg) {
                        dismissLoadingDialog();
                        // On failure the server message is shown and the form is left as it is for
                        // another try.
                        if (reg.isSuccess()) {
                            showMessage(reg.getMsg());
                            Intent intent = new Intent(RegisterNewActivity.this,
                                    LoginActivity.class);
                            intent.putExtra("username", editPhone.getRightPhone());
                            // The login screen receives the phone and an MD5 hash of the password,
                            // not the plain text, as the result RESULT_DONE.
                            intent.putExtra("pwd", MD5Util.string2MD5(ckepasswordEt.getText().toString().replace(" ", "")));
                            // The result is set before finish so the caller receives the phone as
                            // username and the hash as pwd.
                            setResult(RESULT_DONE, intent);
                            finish();
                        } else {
                            showMessage(reg.getMsg());
                        }
                    }
                });
    }

    /**
     * Only isValid is checked here. The image answer is sent as typed, and "1" is passed as the
     * third argument; the watcher enables the button only while the answer is non-empty.
     */
    private void getPhoneCode() {
        String phone = editPhone.getRightPhone();
        String text = pic_text.getText().toString();
        if (!editPhone.isValid()) {
            error_text.setText("请输入正确的手机号码！");
            showMessage("请输入正确的手机号码！");
            return;
        }


        showLoadingDialog("");
        RequestHelper.getInstance().getSmsCode(phone, text, "1",
                new IHttpCallback<RSmsCode>() {

                    @Override
                    public void onCallback(RSmsCode code) {
                        dismissLoadingDialog();
                        if (code.isSuccess()) {
                            // A successful send disables the button and sets smsCounting before
                            // the timer starts, so no second request can go out until timeout
                            // runs.
                            keycode_btn.setBackgroundResource(R.drawable.login_gray_title_selecter);
                            keycode_btn.setEnabled(false);
                            smsCounting = true;
                            // 180 is handed to the timer as is. When the timer calls timeout, the
                            // flag clears and the button returns to enabled and blue with its send
                            // label restored.
                            keycode_btn.startTimer(180, new TimeCheckerView.ITimeChecker() {

                                @Override
                                public void timeout() {
                                    smsCounting = false;
                                    keycode_btn.setEnabled(true);
                                    keycode_btn.reset(getString(R.string.text_send_keycode));
                                    keycode_btn.setBackgroundResource(R.drawable.login_blue_title_selecter);
                                }
                            });
                        } else {
                            // On failure the button is reset and re-enabled at once, with no
                            // countdown, so the user can retry straight away.
                            showMessage(code.getMsg());
                            keycode_btn.reset(getString(R.string.text_send_keycode));
                            keycode_btn.setEnabled(true);
                            keycode_btn.setBackgroundResource(R.drawable.login_blue_title_selecter);
                        }
                    }
                });
    }

    /**
     * Public so it can be called again to refresh; both img_refresh and pic_img call it. Unlike
     * the other requests, it shows no loading dialog.
     */
    public void getImageCode() {
        RequestHelper.getInstance().getRegImageCode(new IHttpCallback<RImageCode>() {
            @Override
            public void onCallback(RImageCode rImageCode) {
                if (rImageCode.isSuccess()) {
                    // Glide refuses to start a load for a destroyed activity, so a reply that
                    // arrives after the screen has closed is dropped.
                    if (!RegisterNewActivity.this.isDestroyed()) {
                        Glide.with(RegisterNewActivity.this)
                                .load(rImageCode.getImg())
                                .into(pic_img);
                    }
                } else {
                    showMessage(rImageCode.getMsg());
                }
            }
        });
    }
}
