/*
 * Lets the user type a new nickname and submit it through the presenter. On a code-1 reply the
 * name is written to the shared login data and the local DataApi store, and the screen finishes
 * with RESULT_OK so the profile screen refreshes its label. The field is prefilled from the
 * current user, the clear icon follows whether the field has text, the Done key triggers the same
 * submit button, and the soft keyboard opens after a short delay.
 */
package com.renledex.browser.newfram.module.main.user;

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

import com.renledex.browser.R;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

/**
 * Description: 更新昵称
 */

public class UserEditNicknameActivity extends MvpActivity<UserEditNicknamePresenter> {


    private TextView btntext;
    private ImageView imDelete;
    private AutoCompleteTextView editText;
    /**
     * Trimmed value kept from the click until the reply arrives; the success callback stores this
     * value, not the field's current text.
     */
    String nickname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_nickname_activity);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("修改昵称");
        btntext = (TextView) findViewById(R.id.btn_text);
        imDelete = (ImageView) findViewById(R.id.im_delete);
        editText = (AutoCompleteTextView) findViewById(R.id.editText);
        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        imDelete.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                if(!TextUtils.isEmpty(s)){
                    imDelete.setVisibility(View.VISIBLE);
                }else{
                    imDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickname = editText.getText().toString().trim();
                // Trimming first makes a whitespace-only entry count as empty; no request is sent
                // when there is no current user.
                if (TextUtils.isEmpty(nickname)) {
                    toastShow("请输入昵称");
                } else {
                    LoginData data = UserInfo.getCurrentUser();
                    if(null != data){
                        showCircleProgress();
                        mvpPresenter.editNicknameData(data.getUid(),nickname);
                    }

                }
            }
        });
        LoginData loginData = UserInfo.getCurrentUser();
        if(null != loginData && !TextUtils.isEmpty(loginData.getNickName())){
            editText.setText(loginData.getNickName());
            // The cursor goes to min(length, 9): "Tom" puts it at 3, a 12-character name at 9.
            int end =loginData.getNickName().length()<9?loginData.getNickName().length():9;
            editText.setSelection(end);
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        ) {
                    // The Done key goes through the button so that it gets the same validation and
                    // request.
                    btntext.performClick();
                        return true;
                    }
                return false;
            }
        });
        // Posted 200 ms later on the button's queue rather than called directly.
        btntext.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(getActivity(),editText);
            }
        },200);

    }

    @Override
    protected UserEditNicknamePresenter createPresenter() {
        return new UserEditNicknamePresenter(new UserEditNicknameView() {
            @Override
            public void editNicknameData(BaseModel baseModel) {
                dismissCircleProgress();
                if(null != baseModel){
                    // On code 1, memory and the local store are both updated before finishing. The
                    // reply's message is toasted for any non-null reply, success or not.
                    if(baseModel.getCode() == 1){
                        Game7724Application.loginData.setNickName(nickname);
                        DataApi.getInstance(UserEditNicknameActivity.this).modifyNickName(Game7724Application.loginData.getPlatformId(),
                                Game7724Application.loginData.getUid(),nickname);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    toastShow(baseModel.getMsg());
                }
            }

            // Resource-id failures are ignored here, while string failures are toasted.
            @Override
            public void getDataFail(int messageId) {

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
        });
    }
}
