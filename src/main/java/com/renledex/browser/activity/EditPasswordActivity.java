/*
 * Changes the account password after local checks. The current password must be non-empty, the new
 * one must be 6 to 15 characters after trimming, and the confirmation must match it. Only then is
 * a request sent with the current and confirmed passwords. The server message is shown whatever
 * the result, and on success the new password is also stored through DataApi under the logged-in
 * platform and uid before the screen closes. Two eye icons toggle plain-text display of the new
 * and confirmation fields, each keeping its state in the icon view's tag.
 */
package com.renledex.browser.activity;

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

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;

public class EditPasswordActivity extends BaseActivity {
    private EditText editCurrentPsw;
    private EditText editNewPsw;
    private EditText editReNewPsw;
    private TextView btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_password_edit);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("修改密码");
        editCurrentPsw = (EditText) findViewById(R.id.box7724_activity_password_edit_edit_current_password);
        editNewPsw = (EditText) findViewById(R.id.box7724_activity_password_edit_edit_new_password);
        editReNewPsw = (EditText) findViewById(R.id.box7724_activity_password_edit_edit_reconfirm_password);
        btnOk = (TextView) findViewById(R.id.box7724_activity_password_edit_btn_ok);
        // Done on the last field submits through the button, so keyboard and tap share one
        // validation path.
        editReNewPsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnOk.performClick();
                    return true;
                }
                return false;
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in field order and stop at the first failure, putting the error on
                // that field only.
                final String currentPsw = editCurrentPsw.getText().toString().trim();
                if (TextUtils.isEmpty(currentPsw)) {
                    editCurrentPsw.setError("请输入原密码");
                    return;
                }
                final String newPsw = editNewPsw.getText().toString().trim();
                if (TextUtils.isEmpty(newPsw)) {
                    editNewPsw.setError("请输入不少于6位的新密码");
                    return;
                }
                // Length is measured after trimming, e.g. "  abc12 " becomes "abc12" (5
                // characters) and is rejected, while 15 characters pass and 16 do not.
                if(newPsw.length() < 6 || newPsw.length() > 15){
                    editNewPsw.setError("密码格式不正确，请输入6-15位新密码!");
                    return;
                }
                final String reconfirmPwd = editReNewPsw.getText().toString().trim();
                // Both values are trimmed before comparing, so surrounding spaces alone don't
                // cause a mismatch.
                if (!newPsw.equals(reconfirmPwd)) {
                    editReNewPsw.setError("确认密码和新密码不一致");
                    return;
                }

                showMyProgressDialog();
                // The confirmed value is sent as the new password; at this point it equals the new
                // field's trimmed text.
                RequestHelper.getInstance().modifyPassword(currentPsw, reconfirmPwd, new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal result) {
                        dismissMyProgressDialog();
                        // The message is shown for success and failure alike; on failure the
                        // screen stays open.
                        toastShow(result.getMsg());
                        if (result.isSuccess()) {
                            LoginData loginData = Game7724Application.app.getLoginData();
                            // Stores the new password locally, keyed by the platform and uid from
                            // the app's login data.
                            DataApi.getInstance(getApplication()).modifyPassword(loginData.getPlatformId(),
                                    loginData.getUid(), reconfirmPwd);
                            finish();
                        }
                    }
                });
            }
        });
        ImageView iviewShowNewPsw = (ImageView) findViewById(R.id.box7724_activity_password_edit_iview_show_new_password);
        // Starts with the closed-eye icon and no tag set on the view.
        iviewShowNewPsw.setImageResource(R.drawable.eye_c);
        iviewShowNewPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "0" means masked and "1" means shown. The view has no tag at first, so the
                // first tap takes the else branch, keeps the field masked and sets "0"; the next
                // tap reveals it.
                if ("0".equals(v.getTag())) {
                    ((ImageView) v).setImageResource(R.drawable.eye_o);
                    editNewPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Keeps the cursor at the end of the text after the display mode changes.
                    editNewPsw.setSelection(editNewPsw.getText().length());
                    v.setTag("1");
                } else {
                    ((ImageView) v).setImageResource(R.drawable.eye_c);
                    editNewPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editNewPsw.setSelection(editNewPsw.getText().length());
                    v.setTag("0");
                }
            }
        });
        ImageView iviewShowReNewPsw = (ImageView) findViewById(R.id.box7724_activity_password_edit_iview_show_reconfirm_password);
        iviewShowReNewPsw.setImageResource(R.drawable.eye_c);
        iviewShowReNewPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tag-driven toggle as above, applied to the confirmation field.
                if ("0".equals(v.getTag())) {
                    ((ImageView) v).setImageResource(R.drawable.eye_o);
                    editReNewPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editReNewPsw.setSelection(editReNewPsw.getText().length());
                    v.setTag("1");
                } else {
                    ((ImageView) v).setImageResource(R.drawable.eye_c);
                    editReNewPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editReNewPsw.setSelection(editReNewPsw.getText().length());
                    v.setTag("0");
                }
            }
        });
    }
}
