/*
 * Binds a phone number to the account by using a picture captcha, an SMS code and, for third-party
 * logins, a new password. prepareView wires every field and fetches the first captcha image.
 * Typing into the captcha field enables the SMS button, which asks UserController to send a code
 * and starts a 180-second countdown on success. The submit button validates the fields in a fixed
 * order and hands phone, SMS code and password to the presenter. The anonymous CoinPhoneBindView
 * receives the presenter's results, hides the progress dialog and returns RESULT_OK when binding
 * succeeds.
 */
package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.PhoneCodeNewModel;
import com.renledex.browser.game7724.model.PictureCerificationModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.utils.IController;
import com.renledex.browser.game7724.utils.UserController;
import com.renledex.browser.game7724.widget.TimeCheckerView;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * 描述:币商-绑定手机号结构
 */
public class CoinPhoneBindActivity extends MvpActivity<CoinPhoneBindPresenter> {

    /**
     * Countdown button that requests the SMS code. It is enabled only while the captcha field has
     * text or after a countdown ends.
     */
    private TimeCheckerView phoneCodeBtn;
    private EditText phoneCodeEditText;
    private ImageView picCodeImg;
    private EditText picCodeEditText;
    private EditText phoneEditText;
    private TextView btntext;
    private EditText pwdEditText;//第一次密码
    private EditText reconfirmPwdEditText;//重新输入密码
    /**
     * A value of 1 means a third-party login, which also requires a password pair.
     */
    int isThird;
    public static final String IS_THIRD_KEY = "IS_THIRD_KEY";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_phone_bind_activity);
        // When the extra is absent the value is -1, which hides the password fields like any value
        // other than 1.
        isThird = getIntent().getIntExtra(IS_THIRD_KEY, -1);
        // Must run before the hiding below, because prepareView is where pwdEditText and
        // reconfirmPwdEditText are assigned.
        prepareView();
        //isThird==1时为第三方登录需要显示密码设置布局
        if (isThird != 1) {
            findViewById(R.id.pwd_view).setVisibility(View.GONE);
            findViewById(R.id.reconfirm_Pwd_view).setVisibility(View.GONE);
            pwdEditText.setVisibility(View.GONE);
            reconfirmPwdEditText.setVisibility(View.GONE);
        }
    }

    private void prepareView() {
        initBackToolbar("绑定手机");
        reconfirmPwdEditText = (EditText) findViewById(R.id.reconfirm_Pwd_EditText);
        pwdEditText = (EditText) findViewById(R.id.pwd_EditText);
        // Done or Enter on either password field submits. event is null for soft-keyboard actions,
        // so it is checked before getKeyCode.
        pwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });
        reconfirmPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });
        //提交验证码
        btntext = (TextView) findViewById(R.id.btn_text);
        // Validation stops at the first failing check, in this order: phone, captcha, then for
        // third-party users password, length and match, then the SMS code.
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    phoneEditText.setError("请输入手机号");
                } else {
                    String imgCode = picCodeEditText.getText().toString();
                    if (TextUtils.isEmpty(imgCode)) {
                        picCodeEditText.setError("请输入图片验证码");
                    } else {
                        // The captcha text is only checked for presence here and is not sent with
                        // the bind request.
                        if (isThird == 1) {
                            String pwd = pwdEditText.getText().toString();
                            if (TextUtils.isEmpty(pwd)) {
                                pwdEditText.setError("请设置登陆密码");
                            } else {
                                // Accepts 6 to 15 characters. For example, "abc12" (5) is rejected
                                // with a toast, while "abc123" (6) passes.
                                if (pwd.length() < 6 || pwd.length() > 15) {
                                    CommonUtils.showToast(CoinPhoneBindActivity.this,
                                            "密码格式不正确，请输入6-15位密码!");
                                } else {

                                    String reconfirmPwd = reconfirmPwdEditText.getText().toString();
                                    if (TextUtils.isEmpty(reconfirmPwd)) {
                                        reconfirmPwdEditText.setError("请再次输入密码");
                                    } else {
                                        if (reconfirmPwd.length() < 6 || reconfirmPwd.length() > 15) {
                                            CommonUtils.showToast(CoinPhoneBindActivity.this,
                                                    "密码格式不正确，请输入6-15位密码!");
                                        } else {
                                            // The match is checked only after both entries pass
                                            // the length rule. A mismatch marks the confirmation
                                            // field.
                                            if (reconfirmPwd.equals(pwd)) {
                                                String code = phoneCodeEditText.getText().toString();
                                                if (TextUtils.isEmpty(code)) {
                                                    phoneCodeEditText.setError("请输入手机验证码");
                                                }else {
                                                    // Shows the progress dialog through the view. The
                                                    // view callbacks below dismiss it when the presenter
                                                    // answers.
                                                    mvpPresenter.mvpView.showLoading();
                                                    mvpPresenter.getBindPhone(phone, code,pwd);
                                                }
                                            } else {
                                                reconfirmPwdEditText.setError("再次输入密码不一致");
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            String code = phoneCodeEditText.getText().toString();
                            if (TextUtils.isEmpty(code)) {
                                phoneCodeEditText.setError("请输入手机验证码");
                            } else {
                                mvpPresenter.mvpView.showLoading();
                                // Non-third-party users bind with an empty password string.
                                mvpPresenter.getBindPhone(phone, code, "");
                            }
                        }
                    }
                }
            }
        });

        //获取验证码
        phoneCodeBtn = (TimeCheckerView) findViewById(R.id.phone_Code_Btn);
        // Starts disabled. picEditTextChange enables it once the captcha field is non-empty.
        phoneCodeBtn.setEnabled(false);
        phoneCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    phoneEditText.setError("请输入手机号");
                } else {
                    String code = picCodeEditText.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        picCodeEditText.setError("请输入图片验证码");
                    } else {
                        mvpPresenter.mvpView.showLoading();
                        // Sends the captcha text and phone, with the literal "2" passed as the
                        // first argument. The reply arrives as an untyped Object.
                        UserController.fetchCheckNewCode(CoinPhoneBindActivity.this, "2", code, phone, new IController() {
                            @Override
                            public void onControllerCallback(Object o) {
                                // Dismisses the dialog before any type check, so the progress
                                // dialog closes even when the reply is null or of another type.
                                dismissCircleProgress();
                                if (o != null && o instanceof PhoneCodeNewModel) {
                                PhoneCodeNewModel model = (PhoneCodeNewModel) o;
                                CommonUtils.showToast(CoinPhoneBindActivity.this, model.getMsg());
                                // Code 1 starts a 180-second countdown, whose timeout re-enables
                                // the button and restores its label. Any other code resets the
                                // button at once so the user can retry.
                                if (model.getCode() == 1) {
                                    phoneCodeBtn.startTimer(180, new TimeCheckerView.ITimeChecker() {
                                        public void timeout() {
                                            phoneCodeBtn.setEnabled(true);
                                            phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                                        }
                                    });
                                } else {
                                    phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                                    phoneCodeBtn.setEnabled(true);
                                }
                            } else {
                                // Shown when the callback object is null or not a
                                // PhoneCodeNewModel.
                                CommonUtils.showToast(CoinPhoneBindActivity.this, "短信发送失败,请重新发送");
                            }

                            }
                        });
                    }
                }
            }
        });

        //手机验证码
        phoneCodeEditText = (EditText) findViewById(R.id.phone_Code_EditText);
        // Done or Enter in the SMS code field submits the whole form.
        phoneCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });

        //图片验证码
        picCodeImg = (ImageView) findViewById(R.id.pic_Code_Img);
        // Fetches the first captcha when the screen opens. Tapping the image fetches a new one.
        getImageCode();
        picCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCode();
            }
        });

        picCodeEditText = (EditText) findViewById(R.id.pic_Code_EditText);
        picCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Done or Enter in the captcha or phone field triggers the SMS button. The
                    // button's own checks still apply, and performClick on a disabled view does
                    // not reach its listener.
                    phoneCodeBtn.performClick();
                    return true;
                }
                return false;
            }
        });

        //手机号
        phoneEditText = (EditText) findViewById(R.id.phone_EditText);
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    phoneCodeBtn.performClick();
                    return true;
                }
                return false;
            }
        });
        picEditTextChange();
    }

    /**
     * A result of 1 displays the returned image URL, and any other result shows the server
     * message. A successful call with a null model changes nothing. A failed request shows a toast
     * asking the user to refresh the image.
     */
    public void getImageCode() {
        DasHttp.get(this, AppConf.IMAGE_CODE, null, false, new DasHttpCallBack<PictureCerificationModel>(PictureCerificationModel.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCache, PictureCerificationModel model) {
                if (isSuccess) {
                    if (model != null) {
                        if (model.getResult() == 1) {
                            DasBitmap.getInstance().display(picCodeImg, model.getImg());
                        } else {
                            CommonUtils.showToast(CoinPhoneBindActivity.this, model.getMessage());
                        }
                    }
                } else {
                    CommonUtils.showToast(CoinPhoneBindActivity.this, "获取图片验证失败，请刷新图片验证！");
                }
            }
        });
    }

    /**
     * Ties the SMS button's enabled state to whether the captcha field is empty. Clearing the
     * field disables the button again.
     */
    private void picEditTextChange() {
        picCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    phoneCodeBtn.setEnabled(true);
                } else {
                    phoneCodeBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected CoinPhoneBindPresenter createPresenter() {
        // The presenter reports back through this view. Each data callback dismisses the progress
        // dialog and toasts the server message when a model is present.
        return new CoinPhoneBindPresenter(new CoinPhoneBindView() {
                                              @Override
                                              public void getPhoneCode(BaseModel model) {
                                                  dismissCircleProgress();
                                                  if (model != null) {
                                                      if (model.getCode() == 1) {
                                                          phoneCodeBtn.startTimer(180, new TimeCheckerView.ITimeChecker() {
                                                              public void timeout() {
                                                                  phoneCodeBtn.setEnabled(true);
                                                                  phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                                                              }
                                                          });
                                                      } else {
                                                          phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                                                          phoneCodeBtn.setEnabled(true);
                                                      }
                                                      toastShow(model.getMsg());
                                                  }
                                              }

                                              @Override
                                              public void getBindPhone(BaseModel model) {
                                                  dismissCircleProgress();
                                                  if (model != null) {
                                                      if (model.getCode() == 1) {
                                                          setResult(RESULT_OK);
                                                          finish();
                                                      }
                                                      toastShow(model.getMsg());
                                                  }
                                              }

                                              @Override
                                              public void getDataFail(String message) {
                                                  toastShow(message);
                                              }

                                              @Override
                                              public void getDataFail(int code) {

                                              }

                                              @Override
                                              public void showLoading() {
                                                  showCircleProgress();
                                              }

                                              @Override
                                              public void hideLoading() {
                                                  dismissCircleProgress();
                                              }
                                          }
        );
    }

}
