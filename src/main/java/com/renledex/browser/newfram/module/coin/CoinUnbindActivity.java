/*
 * Lets the user move the account's bound phone number to a new one. The screen shows the current
 * number passed in the PHONE_KEY extra and loads an image captcha on start and on each tap of the
 * image. Once the captcha is typed, it can request an SMS code for the new number, then submit the
 * old number, the new number and the SMS code. Both network calls go through RequestHelper: each
 * shows a progress dialog before the call and dismisses it in the callback, and a successful
 * change closes the activity. The presenter only relays loading and error callbacks back to the
 * activity.
 */
package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RImageCode;
import com.renledex.browser.request.RNormal;
import com.renledex.browser.request.RSmsCode;

/**
 * 换绑手机号
 */
public class CoinUnbindActivity extends MvpActivity<CoinUnbindPresenter> {


    private TextView currentPhoneText;
    private EditText currentPhoneEditText;
    private EditText phoneEditText;
    private EditText phoneCodeEditText;
    private ImageView picCodeImg;
    private EditText picCodeEditText;
    private TextView btntext;
    private TextView phoneCodeBtn;

    /**
     * Intent extra key under which the caller passes the currently bound phone number as a String.
     */
    public static final String PHONE_KEY = "PHONE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_unbind_activity);
        // prepareView must run after setContentView, because every findViewById in it looks up
        // views of this layout.
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("绑定新手机");

        String phone = getIntent().getStringExtra(PHONE_KEY);
        currentPhoneText = (TextView) findViewById(R.id.current_phone_text);
        // A missing extra gives null, which string concatenation prints as the text null.
        currentPhoneText.setText("当前绑定手机号：" + phone);


        btntext = (TextView) findViewById(R.id.btn_text);

        /**
         * 更改绑定手机号
         */
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit-text fields are assigned further down in prepareView, but a click can
                // only arrive after prepareView returns, so they are set by then. Fields are
                // checked in screen order, and the first empty one gets an inline error and stops
                // the submit.
                String lastPhone = currentPhoneEditText.getText().toString();
                if (TextUtils.isEmpty(lastPhone)) {
                    currentPhoneEditText.setError("请输入当前绑定手机号");
                    return;
                }
                String nowPhone = phoneEditText.getText().toString();
                if (TextUtils.isEmpty(nowPhone)) {
                    phoneEditText.setError("请输入新绑定手机号");
                    return;
                }
                String picCode = picCodeEditText.getText().toString();
                if (TextUtils.isEmpty(picCode)) {
                    picCodeEditText.setError("请输入图片验证码");
                    return;
                }
                String code = phoneCodeEditText.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    phoneCodeEditText.setError("请输入手机验证码");
                    return;
                }

                showMyProgressDialog();
                // The request carries the old number, the new number and the SMS code. The dialog
                // opened just above is closed in the callback before the server message is
                // toasted, whatever the result.
                RequestHelper.getInstance().changeBindPhone(lastPhone, nowPhone, code, new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal result) {
                        dismissMyProgressDialog();
                        toastShow(result.getMsg());
                        // Only a successful change closes the screen; on failure the inputs stay
                        // as typed so the user can retry.
                        if (result.isSuccess()) {
                            finish();
                        }
                    }
                });

            }
        });


        /**
         * 获取验证码
         */
        phoneCodeBtn = (TextView) findViewById(R.id.phone_Code_Btn);
        phoneCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same first three checks as the submit button, without the SMS code, since that
                // code is what this button requests.
                String lastPhone = currentPhoneEditText.getText().toString();
                if (TextUtils.isEmpty(lastPhone)) {
                    currentPhoneEditText.setError("请输入当前绑定手机号");
                    return;
                }
                String nowPhone = phoneEditText.getText().toString();
                if (TextUtils.isEmpty(nowPhone)) {
                    phoneEditText.setError("请输入新绑定手机号");
                    return;
                }
                String picCode = picCodeEditText.getText().toString();
                if (TextUtils.isEmpty(picCode)) {
                    picCodeEditText.setError("请输入图片验证码");
                    return;
                }
                showMyProgressDialog();
                // The SMS code is requested for the new number together with the typed captcha;
                // the result is only toasted, and the button is not disabled or counted down.
                RequestHelper.getInstance().getSmsCode(nowPhone, picCode, "5", new IHttpCallback<RSmsCode>() {
                    @Override
                    public void onCallback(RSmsCode result) {
                        dismissMyProgressDialog();
                        toastShow(result.getMsg());
                    }
                });

            }
        });

        currentPhoneEditText = (EditText) findViewById(R.id.current_phone_EditText);
        currentPhoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // keyEvent is null when the action comes from the soft keyboard's action button,
                // while a hardware Enter supplies one, so both paths are checked; returning true
                // consumes the event.
                if (id == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });
        phoneCodeEditText = (EditText) findViewById(R.id.phone_Code_EditText);
        phoneCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Like the other three fields, Enter here triggers the submit button.
                if (id == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });

        picCodeImg = (ImageView) findViewById(R.id.pic_Code_Img);
        // Loaded once when the view is built; tapping the image fetches a fresh captcha.
        getImageCodeUrl();
        picCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCodeUrl();
            }
        });
        picCodeEditText = (EditText) findViewById(R.id.pic_Code_EditText);
        picCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });

        phoneEditText = (EditText) findViewById(R.id.phone_EditText);
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected CoinUnbindPresenter createPresenter() {
        // The anonymous view maps the presenter's loading calls onto the activity's circular
        // progress and shows string errors as a toast; an integer error code is ignored.
        return new CoinUnbindPresenter(new CoinUnbindView() {
            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
            }
        });
    }

    /**
     * Result 1 means the response carries an image, which DasBitmap loads into picCodeImg; any
     * other result toasts the server message and leaves the previous image in place.
     */
    private void getImageCodeUrl() {
        RequestHelper.getInstance().getRegImageCode(
                new IHttpCallback<RImageCode>() {
                    @Override
                    public void onCallback(RImageCode imageCode) {
                        if (imageCode.getResult() == 1) {
                            DasBitmap.getInstance().display(picCodeImg, imageCode.getImg());
                        } else {
                            CommonUtils.showToast(getActivity(), imageCode.getMessage());
                        }
                    }
                });
    }

}
