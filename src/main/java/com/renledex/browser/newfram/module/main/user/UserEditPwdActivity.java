/*
 * Runs the change-password screen, which validates three password fields on the device and, only
 * if the two new entries match, passes the current password and the confirmation to
 * UserEditPwdPresenter. The presenter reports back through the anonymous UserEditPwdView built in
 * createPresenter, which closes the progress indicator and shows the server message. Two eye icons
 * switch masking on and off for the new and confirm fields independently, each tracked by its own
 * Boolean flag.
 */
package com.renledex.browser.newfram.module.main.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

/**
 *
 * 修改密码
 */

public class UserEditPwdActivity extends MvpActivity<UserEditPwdPresenter> {

    private EditText currentpwdeditText;//当前密码
    private EditText newpwdeditText;//新密码
    private EditText newreconfirmpwdeditText;//新密码确认
    private TextView btntext;//提交按钮
    private ImageView iv_showPassword;
    /**
     * True means the next tap on iv_showPassword will reveal newpwdeditText; it starts true to
     * match the eye_c icon set in prepareView.
     */
    private Boolean showPassword = true;
    private ImageView iv_showPassword2;
    /**
     * Same toggle state as showPassword, but for iv_showPassword2 and newreconfirmpwdeditText.
     */
    private Boolean showPassword2 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_pwd_activity);
        prepareView();

    }

    /**
     * 准备视图
     */
    private void prepareView() {
        initBackToolbar("修改密码");
        newreconfirmpwdeditText = (EditText) findViewById(R.id.new_reconfirm_pwd_editText);
        newreconfirmpwdeditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the confirm field runs exactly the submit button's checks, so
                // keyboard and button share one path; true consumes the action, and any other
                // action returns false and is handled normally.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    // btntext is assigned further down in prepareView, but this listener can only
                    // fire after prepareView returns, so it is set by then.
                    btntext.performClick();
                    return true;
                }
                return false;
            }
        });
        newpwdeditText = (EditText) findViewById(R.id.new_pwd_editText);

        currentpwdeditText = (EditText) findViewById(R.id.current_pwd_editText);
        //提交
        btntext = (TextView) findViewById(R.id.btn_text);
        btntext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Fields are checked in order: current, new, confirm. The first failure marks only
                // that field and returns, so each tap shows at most one error. Values are trimmed,
                // so outer spaces neither count toward length nor get sent.
                String currentpwd = currentpwdeditText.getText().toString().trim();
                if (TextUtils.isEmpty(currentpwd)) {
                    currentpwdeditText.setError("请输入原密码");
                    return;
                }

                String newpwd = newpwdeditText.getText().toString().trim();
                if (TextUtils.isEmpty(newpwd)) {
                    newpwdeditText.setError("请输入不少于6位的新密码");
                    return;
                }

                // The bounds are inclusive: a 6-character "abc123" passes, while 5 or 16
                // characters fail. Blank input is caught earlier, so it gets its own message.
                if (newpwd.length() < 6 || newpwd.length() > 15) {
                    newpwdeditText.setError("密码格式不正确，请输入6-15位新密码!");
                    return;
                }


                String renewpwd = newreconfirmpwdeditText.getText().toString().trim();
                if (TextUtils.isEmpty(renewpwd)) {
                    newreconfirmpwdeditText.setError("请输入不少于6位的确认密码");
                    return;
                }

                if (renewpwd.length() < 6 || renewpwd.length() > 15) {
                    newreconfirmpwdeditText.setError("密码格式不正确，请输入不少于6-15位的确认密码");
                    return;
                }


                // A request is made only when both new entries are equal, so sending renewpwd is
                // the same as sending newpwd. Progress is shown here and dismissed in the
                // editPwdData callback.
                if (renewpwd.equals(newpwd)) {
                  mvpPresenter.mvpView.showLoading();
                  mvpPresenter.editPwdData(currentpwd, renewpwd);
                } else {
                    // A mismatch only shows a toast: no field error is set and no progress is
                    // shown.
                    CommonUtils.showToast(UserEditPwdActivity.this, "新密码与确认密码不相同，请再次确认后重新输入！！！");
                }
            }
        });

        iv_showPassword = ((ImageView) findViewById(R.id.iv_showPassword));
        iv_showPassword.setImageDrawable(getResources()
                .getDrawable(R.drawable.eye_c));
        iv_showPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPassword) {
                    iv_showPassword.setImageDrawable(getResources()
                            .getDrawable(R.drawable.eye_o));
                    // Plain-text mode; setSelection then puts the cursor at the end of the text
                    // after the switch.
                    newpwdeditText
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    newpwdeditText.setSelection(newpwdeditText.getText()
                            .toString().length());
                    // Flipping the flag sends the next tap to the else branch, which masks the
                    // field again and restores the eye_c icon.
                    showPassword = !showPassword;
                } else {
                    iv_showPassword.setImageDrawable(getResources()
                            .getDrawable(R.drawable.eye_c));
                    newpwdeditText
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    newpwdeditText.setSelection(newpwdeditText.getText()
                            .toString().length());
                    showPassword = !showPassword;
                }
            }
        });

        iv_showPassword2 = ((ImageView) findViewById(R.id.iv_showPassword2));
        iv_showPassword2.setImageDrawable(getResources()
                .getDrawable(R.drawable.eye_c));
        iv_showPassword2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPassword2) {
                    iv_showPassword2.setImageDrawable(getResources()
                            .getDrawable(R.drawable.eye_o));
                    newreconfirmpwdeditText
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    newreconfirmpwdeditText.setSelection(newreconfirmpwdeditText.getText()
                            .toString().length());
                    showPassword2 = !showPassword2;
                } else {
                    iv_showPassword2.setImageDrawable(getResources()
                            .getDrawable(R.drawable.eye_c));
                    newreconfirmpwdeditText
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    newreconfirmpwdeditText.setSelection(newreconfirmpwdeditText.getText()
                            .toString().length());
                    showPassword2 = !showPassword2;
                }
            }
        });
    }

    @Override
    protected UserEditPwdPresenter createPresenter() {
        // The presenter uses this view for its callbacks, and the click handler also reaches it
        // through mvpPresenter.mvpView to show loading.
        return new UserEditPwdPresenter(new UserEditPwdView() {


            @Override
            public void editPwdData(BaseModel baseModel) {
                // Dismissed before the null check, so the progress indicator closes even when no
                // model comes back.
                dismissCircleProgress();
                if(null != baseModel){
                    // Code 1 counts as success and closes the screen. The message is toasted
                    // whatever the code is, so failure text from the server is shown too.
                    if(baseModel.getCode() == 1){
                        finish();
                    }
                    toastShow(baseModel.getMsg());
                }
            }

            @Override
            public void getDataFail(String message) {
                toastShow(message);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

            @Override
            public void getDataFail(int retry) {

            }
        });
    }

}
