/*
 * Handles account sign-in: initViews fills the username from UserPrefs and wires the buttons, and
 * a login button tap checks the trimmed fields, runs the password through PasswordEncoder and
 * calls login. login posts the form to ApiUrls.LOGIN with a LoginResponseHandler. When
 * RegisterActivity returns result code RegisterActivity.loginResultCode with data,
 * onActivityResult calls login again using the username and pwd extras; any other result goes to
 * the share service's handler lookup. The on-screen back button and the back key both end the
 * activity with resultExitCode (555).
 */
package com.renledex.browser.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.ApiUrls;
import com.renledex.browser.game7724.base.ShareManager;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.model.UserLoginModel;
import com.renledex.browser.game7724.util.DeviceUtils;
import com.renledex.browser.game7724.util.PasswordEncoder;
import com.renledex.browser.game7724.util.UserPrefs;
import com.renledex.browser.game7724.util.ValidationUtils;
import com.umeng.socialize.controller.UMSocialService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText usernameEdit, passwordEdit;
	UMSocialService shareService;
	CheckBox saveUsernameBox;
	public static final int resultExitCode = 555;
	public static final int loginRequestCode = 21;
	/**
	 * Set to true only in onActivityResult, just before the login call that uses credentials
	 * handed back by registration.
	 */
	private boolean returnedFromRegister;
	private LinearLayout shareContainer;
	private String loginTag, guid;
	public static final String EXTRA_FROM_MAIN = "from_main";
	private TextView findPswText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
	}

	public void initViews() {
		findPswText = (TextView) findViewById(R.id.findpsw_text);
		findPswText.setOnClickListener(this);
		saveUsernameBox = (CheckBox) findViewById(R.id.save_username);
		usernameEdit = (EditText) findViewById(R.id.usernameEditText);

		usernameEdit.setText(UserPrefs.getUsername(this));
		// The box is checked only when a stored username exists; an empty stored value leaves the
		// field blank and the box as the layout sets it.
		if (!TextUtils.isEmpty(UserPrefs.getUsername(this))) {
			saveUsernameBox.setChecked(true);
		}

		passwordEdit = (EditText) findViewById(R.id.passwordEditText);
		findViewById(R.id.loginButton).setOnClickListener(this);
		findViewById(R.id.registerButton).setOnClickListener(this);
		findViewById(R.id.login_back).setOnClickListener(this);

		// Kept in a field for later use by this activity.
		guid = DeviceUtils.getGuid(this);

		shareService = ShareManager.getShareService(this);
		// Each share icon gets its own listener class holding a reference to this activity.
		findViewById(R.id.share_umeng_qq_imageview).setOnClickListener(new QqShareClickListener(this));
		findViewById(R.id.share_umeng_sina_imageview).setOnClickListener(new SinaShareClickListener(this));
		findViewById(R.id.share_umeng_weixin_imageview).setOnClickListener(new WeixinShareClickListener(this));
	}

	public void authorizeShare(com.umeng.socialize.bean.h platform) {
		// 调用授权
		shareService.a(LoginActivity.this, platform, new UmengAuthListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.login_back: {
			// Returns resultExitCode (555) with an empty Intent to the activity that started this
			// one for a result.
			setResult(resultExitCode, new Intent());
			finish();
		}
			break;
		case R.id.registerButton: {
			Intent intent = new Intent(this, RegisterActivity.class);
			// Request code 11; the reply is handled in onActivityResult, which matches on the
			// result code, not on this request code.
			startActivityForResult(intent, 11);
		}
			break;
		case R.id.findpsw_text: {
			Intent intent = new Intent(this, FindPswActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.loginButton: {
			// Both fields are trimmed, so input made only of spaces counts as empty, e.g. "  "
			// becomes "" and shows the tip; break leaves the switch without logging in.
			String username = usernameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();

			if (username == null || username.length() == 0) {
				ValidationUtils.showToast(LoginActivity.this, getString(R.string.user_verify_username_null_tip));
				break;
			}

			if (password == null || password.length() == 0) {
				ValidationUtils.showToast(LoginActivity.this, getString(R.string.user_verify_password_null_tip));
				break;
			}

			// Only this path encodes the password; the registration path in onActivityResult
			// passes its pwd extra to login as received.
			String pass = PasswordEncoder.encode(password);
			login(username, pass, "0");
		}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key ends the activity with the same 555 result as the on-screen back button;
		// super still handles the event afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(resultExitCode, new Intent());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both callers here pass "0" for third. game_id and gtype come from the launching Intent and
	 * fall back to "0" when absent or empty, e.g. an Intent with no gtype extra sends gtype=0.
	 */
	final void login(String username, String password, String third) {
		String gameId = getIntent().getStringExtra("game_id");
		if (TextUtils.isEmpty(gameId))
			gameId = "0";
		String gtype = getIntent().getStringExtra("gtype");
		if (TextUtils.isEmpty(gtype))
			gtype = "0";
		showLoadingDialog("正在登录");

		HttpParams map = new HttpParams();
		try {
			// Only the username is URL-encoded; if encoding throws, the username entry is left out
			// and the request is still sent.
			map.put("username", URLEncoder.encode(username, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		map.put("password", password);
		map.put("game_id", gameId);
		map.put("third", third);
		map.put("gtype", gtype);
		// The handler also receives the password value exactly as it was sent.
		DasHttp.post(this, ApiUrls.LOGIN, map, false, new LoginResponseHandler(this, UserLoginModel.class, password));
	}


	/**
	 * 注册或授权的activity返回之后回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both result code 121 and a non-null data Intent are required; anything else, including
		// 121 without data, goes to the SSO branch.
		if (resultCode == RegisterActivity.loginResultCode && data != null) {
			returnedFromRegister = true;
			login(data.getStringExtra("username"), data.getStringExtra("pwd"), "0");
		} else {
			// SSO授权回调
			com.umeng.socialize.sso.u ssoHandler = shareService.c().a(requestCode);
			// When no handler comes back for this request code, the result is ignored.
			if (ssoHandler != null) {
				ssoHandler.a(requestCode, resultCode, data);
			}
		}
	}

}
