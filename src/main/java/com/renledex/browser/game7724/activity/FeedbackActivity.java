/*
 * Collects feedback text and a QQ or phone contact and sends them to AppConf.FEEDBACK.
 * inputFeedback requires non-empty content and at least one contact, then URL-encodes the fields
 * as UTF-8 into the request parameters, adding uid only when logged in. The server's message is
 * toasted, and a success value of "1" also closes the page.
 */
package com.renledex.browser.game7724.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.renledex.browser.Ipaynow.game7724.model.FeedbackModel;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

/**
 * @Description: 反馈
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
			public void onClick(View v) {
				finish();
			}
		});
		inputBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputFeedback();
			}
		});
	}

	private void inputFeedback() {
		String content = feedback_edittext.getText().toString();
		String qqtrue = qqed.getText().toString() == null ? "" : qqed.getText().toString();
		String phonetrue = phoned.getText().toString() == null ? "" : phoned.getText().toString();
		// Joined only to test that at least one contact is filled: "" plus "123" is non-empty, so
		// one field is enough.
		String contact = qqtrue + phonetrue;
		if (TextUtils.isEmpty(content)) {
			CommonUtils.showToast(FeedbackActivity.this, "内容不能为空！");
			return;
		}
		if (TextUtils.isEmpty(contact)) {
			CommonUtils.showToast(FeedbackActivity.this, "至少需要填写一种联系方式");
			return;
		}
		HttpParams params = new HttpParams();
		try {
			// uid is sent only for a logged-in user; guid from DeviceUtils is always sent.
			if(isLogin())
				params.put("uid", URLEncoder.encode(UserInfo.getCurrentUser().getUid(), "UTF-8"));
			params.put("guid", URLEncoder.encode(DeviceUtils.getCcId(this), "UTF-8"));
			params.put("content", URLEncoder.encode(content, "UTF-8"));
			params.put("qqcontact",URLEncoder.encode(qqtrue, "UTF-8"));
			params.put("mobilecontact",URLEncoder.encode(phonetrue, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		DasHttp.get(this, AppConf.FEEDBACK, params, false, new DasHttpCallBack<FeedbackModel>(FeedbackModel.class) {
			@Override
			public void doFinish(boolean isSucceessed, boolean isCached, FeedbackModel data) {
				// dismissLoadingDialog does nothing when no dialog is showing.
				dismissLoadingDialog();
				if (isSucceessed) {
					if (data != null) {
						// On "1" the page finishes and the message is still toasted; any other
						// value keeps the page open with the server's message.
						if ("1".equals(data.success)) {
							//提交成功,退出该页面
							finish();
						}
						CommonUtils.showToast(FeedbackActivity.this, data.msg);
					}
				} else {
					CommonUtils.showToast(FeedbackActivity.this, "网络出错！");
				}
			}
		});
	}


}
