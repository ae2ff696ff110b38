/*
 * Handles changing the payment password: the user enters the current password and a new one twice.
 * A tap on the button, or Done in any of the three fields, validates them and sends them through
 * CoinPayPwdModifyPresenter. The anonymous CoinPayPwdModifyView from createPresenter toasts the
 * server message and closes the screen when the reply code is 1.
 */
package com.renledex.browser.newfram.module.coin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.mvp.MvpActivity;
import com.renledex.browser.newfram.model.BaseModel;

public class CoinPayPwdModifyActivity extends MvpActivity<CoinPayPwdModifyPresenter>{

    private EditText currentPwdEditText;
    private EditText newPwdEditText;
    private EditText newReconfirmPwdEditText;
    private TextView btnText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_pay_pwd_modify_activity);
        prepareView();
    }

    /**
     * The listeners set here read fields that are assigned further down; that works because none
     * can fire before this method returns.
     */
    private void prepareView(){
        initBackToolbar("修改支付密码");
        btnText = (TextView) findViewById(R.id.btn_Text);
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three passwords are trimmed before checking, and the checks stop at the
                // first failing field. The current password only has to be non-empty.
                String currentPwd = currentPwdEditText.getText().toString().trim();
                if(TextUtils.isEmpty(currentPwd)){
                    currentPwdEditText.setError("请输入当前密码");
                    return;
                }
                String newPwd = newPwdEditText.getText().toString().trim();
                // The length is counted after trimming, so " abcde " counts as 5 characters and
                // fails.
                if(TextUtils.isEmpty(newPwd) || newPwd.length() < 6){
                    newPwdEditText.setError("请输入不少于6位的新密码");return;
                }
                String reconfirmPwd = newReconfirmPwdEditText.getText().toString().trim();
                if(TextUtils.isEmpty(reconfirmPwd)){
                    newReconfirmPwdEditText.setError("请再次输入新密码");return;
                }
                // Both copies are trimmed before comparing, so surrounding spaces never cause a
                // mismatch.
                if(reconfirmPwd.equals(newPwd)){
                    // The circle progress shown here is dismissed in modifyPayPwd or hideLoading below.
                    mvpPresenter.mvpView.showLoading();
                    // Sends the current, new and retyped passwords; the outcome arrives in the
                    // view from createPresenter.
                    mvpPresenter.modifyPayPwd( currentPwd, newPwd, reconfirmPwd);
                }else{
                    newReconfirmPwdEditText.setError("再次输入新密码错误");return;
                }
            }
        });
        newReconfirmPwdEditText = (EditText)findViewById(R.id.new_Reconfirm_Pwd_EditText);
        newReconfirmPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done or Enter in any of the three fields runs the full submit. The null check
                // covers IME actions that carry no KeyEvent.
                if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btnText.performClick();
                    return true;
                }
                return false;
            }
        });
        newPwdEditText = (EditText)findViewById(R.id.new_Pwd_EditText);
        newPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btnText.performClick();
                    return true;
                }
                return false;
            }
        });
        currentPwdEditText = (EditText)findViewById(R.id.current_Pwd_EditText);
        currentPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btnText.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected CoinPayPwdModifyPresenter createPresenter() {
        return new CoinPayPwdModifyPresenter(new CoinPayPwdModifyView() {
            @Override
            public void modifyPayPwd(BaseModel model) {
                // Any non-null reply has its message toasted, and code 1 also closes the screen; a
                // null reply only dismisses the progress.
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
                // Hides the loading bar as well as the circle progress.
                dismissCircleProgress();
                hideLoadingProgressBar();
            }

            @Override
            public void getDataFail(int error) {

            }
        });
    }
}
