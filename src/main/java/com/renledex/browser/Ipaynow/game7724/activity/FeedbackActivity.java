/*
 * Collects feedback text and contact details and sends them to AppConf.FEEDBACK. The submit button
 * runs inputFeedback, which checks that the text is not empty and at least one contact field is
 * filled, URL-encodes each value, and issues a GET through DasHttp. The callback closes the screen
 * when the server reports success as the string 1, and shows the server message either way.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.FeedbackModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DeviceUtils;
import com.renledex.browser.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 反馈
 */
public class FeedbackActivity extends BaseActivity {
    EditText feedback_edittext;
    EditText qqed;
    EditText phoned;
    Button inputBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        initView();

    }

    private void initView() {
        feedback_edittext = (EditText) findViewById(R.id.feedback_edittext);
        qqed = (EditText) findViewById(R.id.qqed);
        phoned = (EditText) findViewById(R.id.phoned);
        inputBtn = (Button) findViewById(R.id.inputBtn);
        findViewById(R.id.classify_new_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        inputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交反馈信息
                inputFeedback();
            }
        });
    }
    //提交反馈信息
    private void inputFeedback() {
        String dasInfo = feedback_edittext.getText().toString();//反馈内容
        String qqNum;//QQ号码
        if (qqed.getText().toString() == null) {
            qqNum = "";
        } else {
            qqNum = qqed.getText().toString();
        }
        String phoneNum;
        if (phoned.getText().toString() == null) {
            phoneNum = "";
        } else {
            phoneNum = phoned.getText().toString();
        }
        // Joining both contacts makes the check pass when either is filled: a number only in qqed
        // gives a non-empty contackNum with an empty phoneNum.
        String contackNum = qqNum + phoneNum;
        if (TextUtils.isEmpty(dasInfo)) {
            CommonUtils.showToast(FeedbackActivity.this, "内容不能为空！");
            return;
        }
        if (TextUtils.isEmpty(contackNum)) {
            CommonUtils.showToast(FeedbackActivity.this, "至少需要填写一种联系方式");
            return;
        }
        HttpParams params = new HttpParams();
        try {
            // uid is sent only for a logged-in user, while the device guid, content and both
            // contacts are always sent, empty contacts included.
            if (isLogin()) {
                params.put("uid", URLEncoder.encode(UserInfo.getCurrentUser().getUid(), "UTF-8"));
            }
            params.put("guid", URLEncoder.encode(DeviceUtils.getCcId(FeedbackActivity.this), "UTF-8"));
            params.put("content", URLEncoder.encode(dasInfo, "UTF-8"));
            params.put("qqcontact", URLEncoder.encode(qqNum, "UTF-8"));
            params.put("mobilecontact", URLEncoder.encode(phoneNum, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DasHttp.get(FeedbackActivity.this, AppConf.FEEDBACK, params, false, new DasHttpCallBack<FeedbackModel>(FeedbackModel.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCache, FeedbackModel inputResultComment) {
                // This method opens no loading dialog, so the call does nothing unless one was
                // opened elsewhere.
                dismissLoadingDialog();
                if (isSuccess) {
                    if (inputResultComment != null) {
                        // On the string 1 the activity finishes and the toast still shows the
                        // server message; any other value keeps the user on the screen with that
                        // message.
                        if ("1".equals(inputResultComment.success)) {
                            finish();
                        }
                        CommonUtils.showToast(FeedbackActivity.this, inputResultComment.msg);
                    }
                } else {
                    // A failed request shows a generic network error and leaves the entered text
                    // in place for another try.
                    CommonUtils.showToast(FeedbackActivity.this, "网络出错！");
                }
            }
        });
    }
}
