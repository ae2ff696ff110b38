/*
 * Lets the signed-in user change their nickname. The field is prefilled from the current user, and
 * saving sends the trimmed text to the server. On success the new name is written into the app's
 * shared LoginData and stored through DataApi, then the activity finishes with RESULT_OK so the
 * caller can re-read the nickname. A clear icon shows only while the field has text, the
 * keyboard's Done action runs the same save path as the button, and the soft keyboard is requested
 * shortly after setup.
 */
package com.renledex.browser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;

public class EditNickNameActivity extends BaseActivity {


    private ImageView iviewDelete;
    private AutoCompleteTextView editNickName;
    private TextView btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_nickname_edit);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("修改昵称");
        btnSave = (TextView) findViewById(R.id.box7724_activity_nickname_edit_btn_save);
        iviewDelete = (ImageView) findViewById(R.id.box7724_activity_nickname_edit_iview_delete);
        editNickName = (AutoCompleteTextView) findViewById(R.id.box7724_activity_nickname_edit_text);
        iviewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editNickName.setText("");
            }
        });
        // Hidden at first; the watcher below shows it once text appears, including when the
        // current nickname is prefilled further down, because the watcher is attached before that
        // setText.
        iviewDelete.setVisibility(View.GONE);
        editNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the clear icon tracks whether the field is empty;
                // deleting the last character, for example, hides it again.
                iviewDelete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the empty check, so a name made only of spaces counts as empty
                // and is never sent.
                final String nickName = editNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    toastShow("请输入昵称");
                    return;
                }
                // The dialog is dismissed first thing in the callback on both outcomes.
                showMyProgressDialog();
                RequestHelper.getInstance().modifyNickName(nickName, new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal result) {
                        dismissMyProgressDialog();
                        // On failure the server message is shown and the user stays on this screen
                        // to retry.
                        if (!result.isSuccess()) {
                            toastShow(result.getMsg());
                            return;
                        }
                        // Updates the in-memory login data as well as the stored copy, so readers
                        // of either see the new name; RESULT_OK below tells the caller to refresh.
                        LoginData loginData = Game7724Application.app.getLoginData();
                        loginData.setNickName(nickName);
                        DataApi.getInstance(EditNickNameActivity.this).modifyNickName(loginData.getPlatformId(),
                                loginData.getUid(), nickName);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        });
        LoginData loginUser = UserInfo.getCurrentUser();
        if (loginUser != null && !TextUtils.isEmpty(loginUser.getNickName())) {
            editNickName.setText(loginUser.getNickName());
            // Puts the cursor after the prefilled name so typing appends to it.
            editNickName.setSelection(editNickName.length());
        }
        editNickName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Routes Done through the button's listener so validation and the request live
                    // in one place; returning true consumes the action.
                    btnSave.performClick();
                    return true;
                }
                return false;
            }
        });
        // Posted with a 200 ms delay on the button's queue, so the keyboard request runs after
        // onCreate has returned and the views are attached.
        btnSave.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(getActivity(),editNickName);
            }
        }, 200);
    }
}
