/*
 * Handles resetting a forgotten payment password: the user loads an image captcha, uses it with a
 * phone number to request an SMS code, then submits the phone number, the SMS code and a new
 * password typed twice. prepareView and getImageCode look up the views and wire them. The submit
 * goes through CoinPayPwdForgetPresenter, and the anonymous CoinPayPwdForgetView built in
 * createPresenter turns the server reply into a toast and, on code 1, closes the screen. The SMS
 * request and the captcha image skip the presenter and call RequestHelper directly.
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

import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.game7724.widget.TimeCheckerView;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RImageCode;
import com.renledex.browser.request.RSmsCode;

public class CoinPayPwdForgetActivity extends MvpActivity<CoinPayPwdForgetPresenter>{

    private EditText phoneEditText;
    private EditText picCodeEditText,phoneCodeEditText;
    /**
     * Starts disabled and is enabled while the image-code field has text, after a failed send, or
     * when its countdown runs out.
     */
    private TimeCheckerView phoneCodeBtn;
    private EditText newPwdEditText;
    private EditText newReconfirmPwdEditText;
    private ImageView picCodeImg;
    private TextView btntext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_pay_pwd_forget_activity);
        prepareView();
    }

    /**
     * The listeners set here read fields that are assigned later in this method or in
     * getImageCode. That works because none of them can fire before this method returns.
     */
    private void prepareView(){
        initBackToolbar("忘记支付密码");
        btntext = (TextView) findViewById(R.id.btn_text);
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in screen order and stop at the first failure, marking that field
                // with setError. The phone number and both codes are used as typed, while the
                // passwords are trimmed.
                String phoneStr = phoneEditText.getText().toString();
                if(TextUtils.isEmpty(phoneStr)){
                    phoneEditText.setError("请输入手机号");
                    return;
                }
                // The image code is required here, but only the SMS request sends it; the submit
                // below does not.
                if(TextUtils.isEmpty(picCodeEditText.getText().toString())){
                    picCodeEditText.setError("请输入图片验证码");
                    return;
                }
                String phoneCodeStr = phoneCodeEditText.getText().toString();
                if(TextUtils.isEmpty(phoneCodeStr)){
                    phoneCodeEditText.setError("请输入手机验证码");return;
                }
                String newPwdStr = newPwdEditText.getText().toString().trim();
                // Length is counted after trimming, so "  12345 " becomes "12345", which has 5
                // characters and is rejected.
                if(TextUtils.isEmpty(newPwdStr) || newPwdStr.length() < 6){
                    newPwdEditText.setError("请输入不少于6位的密码");return;
                }
                String newReconfirmPwdStr = newReconfirmPwdEditText.getText().toString().trim();
                if(TextUtils.isEmpty(newReconfirmPwdStr)){
                    newReconfirmPwdEditText.setError("请再次输入密码");return;
                }
                // The retyped password is compared with the trimmed new one, so spaces around
                // either copy do not cause a mismatch.
                if(newReconfirmPwdStr.equals(newPwdStr)){
                    // This shows the circle progress. It is dismissed in forgetPayPwd or
                    // hideLoading of the view built in createPresenter.
                    mvpPresenter.mvpView.showLoading();
                    // The reply arrives in forgetPayPwd or getDataFail of the view built in
                    // createPresenter.
                    mvpPresenter.forgetPayPwd( phoneStr, phoneCodeStr, newPwdStr, newReconfirmPwdStr);
                }else{
                    newReconfirmPwdEditText.setError("再次输入密码错误");return;
                }
            }
        });
        newReconfirmPwdEditText = (EditText)findViewById(R.id.new_Reconfirm_Pwd_EditText);
        newReconfirmPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // An IME action may come with a null KeyEvent, hence the null check, while a
                // hardware Enter key gives a non-null event. Returning true consumes the action.
                if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Runs the same validation as tapping the button.
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });
        newPwdEditText = (EditText)findViewById(R.id.new_Pwd_EditText);
        phoneCodeBtn = (TimeCheckerView) findViewById(R.id.phone_Code_Btn);
        // Stays disabled until the image-code watcher in picEditTextChange enables it.
        phoneCodeBtn.setEnabled(false);
        phoneCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = phoneEditText.getText().toString();
                if(TextUtils.isEmpty(phoneStr)){
                    phoneEditText.setError("请输入手机号");
                    return;
                }
                String picCodeStr = picCodeEditText.getText().toString();
                if(TextUtils.isEmpty(picCodeStr)){
                    picCodeEditText.setError("请输入图片验证码");
                    return;
                }
                // The callback dismisses this dialog whatever the result.
                showMyProgressDialog();
                // The literal "6" is passed on as given.
                RequestHelper.getInstance().getSmsCode(phoneStr, picCodeStr, "6", new IHttpCallback<RSmsCode>() {
                    @Override
                    public void onCallback(RSmsCode data) {
                        dismissMyProgressDialog();
                        toastShow(data.getMsg());
                        // On failure the label is reset and the button re-enabled so the user can
                        // retry at once. The server message is toasted in both cases.
                        if (!data.isSuccess()) {
                            phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                            phoneCodeBtn.setEnabled(true);
                            return;
                        }
                        // When the countdown started with 180 runs out, the button is re-enabled
                        // and its label reset.
                        phoneCodeBtn.startTimer(180, new TimeCheckerView.ITimeChecker() {
                            @Override
                            public void timeout() {
                                phoneCodeBtn.setEnabled(true);
                                phoneCodeBtn.reset(getString(R.string.text_send_keycode));
                            }
                        });
                    }
                });

            }
        });
        phoneCodeEditText = (EditText)findViewById(R.id.phone_Code_EditText);
        phoneCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done in the SMS-code field submits the whole form.
                if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });
        picCodeImg = (ImageView) findViewById(R.id.pic_Code_Img);
        // This call must stay last: it assigns phoneEditText and picCodeEditText, which the
        // listeners above read.
        getImageCode();
    }


    /**
     * Loads the first captcha, makes a tap on the image load a new one, and makes Done in the
     * phone or image-code field press the SMS button. Each call attaches another TextWatcher
     * through picEditTextChange.
     */
    public void getImageCode() {
        getImageCodeUrl();
        picCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageCodeUrl();
            }
        });
        picCodeEditText = (EditText)findViewById(R.id.pic_Code_EditText);
        picCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done here requests the SMS code rather than submitting.
                if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    phoneCodeBtn.performClick();
                    return true;
                }
                return false;
            }
        });
        phoneEditText = (EditText)findViewById(R.id.phone_EditText);
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    phoneCodeBtn.performClick();
                    return true;
                }
                return false;
            }
        });
        picEditTextChange();
    }

    /**
     * Ties the SMS button to the image-code field: any text enables it, and clearing the field
     * disables it again.
     */
    private void picEditTextChange() {
        picCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    phoneCodeBtn.setEnabled(true);
                } else {
                    phoneCodeBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected CoinPayPwdForgetPresenter createPresenter() {
        return new CoinPayPwdForgetPresenter(new CoinPayPwdForgetView() {
            @Override
            public void forgetPayPwd(BaseModel model) {
                dismissCircleProgress();
                if(model!=null){
                    if(model.getCode()==1){
                        finish();
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getDataFail(String str) {
                toastShow(str);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // The presenter calls this on completion; it hides the loading bar as well as the
                // circle progress.
                dismissCircleProgress();
                hideLoadingProgressBar();
            }

            @Override
            public void getDataFail(int error) {

            }
        });
    }

    /**
     * Result 1 shows the returned image in picCodeImg. Any other result toasts the server message
     * and leaves the previous image in place.
     */
    private void getImageCodeUrl() {
        RequestHelper.getInstance().getRegImageCode(new IHttpCallback<RImageCode>() {
            @Override
            public void onCallback(RImageCode data) {
                if (data.getResult() == 1) {
                    DasBitmap.getInstance().display(picCodeImg, data.getImg());
                } else {
                    CommonUtils.showToast(CoinPayPwdForgetActivity.this, data.getMessage());
                }
            }
        });
    }
}
