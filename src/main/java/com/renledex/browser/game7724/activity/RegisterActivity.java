/*
 * Collects registration details and sends them. initViews binds the widgets, checks the
 * save-username box, attaches listeners through initListeners and then requests a picture captcha
 * from ApiUrls.CAPTCHA. The listener classes each hold this activity and call back into it;
 * register(sex) checks the confirm-password field and posts the form to ApiUrls.REGISTER with a
 * RegisterResponseHandler. LoginActivity compares incoming result codes against the public
 * loginResultCode.
 */
package com.renledex.browser.game7724.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.game7724.base.ApiUrls;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.game7724.model.PictureCerificationModel;
import com.renledex.browser.Ipaynow.game7724.model.RegisterModel;
import com.renledex.browser.game7724.util.DeviceUtils;
import com.renledex.browser.game7724.util.ValidationUtils;
import com.renledex.browser.game7724.widget.TimeCheckerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

public class RegisterActivity extends BaseActivity {

	private CheckBox saveUsernameBox;
	private EditText passwordEdit;
	private Button submitButton;
	ImageView captchaImage;
	EditText captchaEdit;
	EditText usernameEdit;
	TimeCheckerView keycodeButton;
	EditText confirmPasswordEdit;
	private LinearLayout errorLayout;
	TextView errorText;
	Button registerButton, registerButtonNoVerify;
	/**
	 * A mutable static read by LoginActivity.onActivityResult; changing it changes which result
	 * code triggers the automatic login there.
	 */
	public static int loginResultCode = 121;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}

	private void initViews() {
		captchaEdit = (EditText) findViewById(R.id.pic_text);
		errorLayout = (LinearLayout) findViewById(R.id.error_ll);
		errorText = (TextView) findViewById(R.id.error_text);

		usernameEdit = (EditText) findViewById(R.id.usernameEt);
		captchaImage = (ImageView) findViewById(R.id.pic_img);
		registerButton = (Button) findViewById(R.id.registerBtn);
		registerButtonNoVerify = (Button) findViewById(R.id.registerBtn_nv);
		saveUsernameBox = (CheckBox) findViewById(R.id.save_username);

		// Set before initListeners attaches SaveUsernameCheckListener, so this default does not
		// fire that listener.
		saveUsernameBox.setChecked(true); // default value
		registerButton.setEnabled(true);
		registerButtonNoVerify.setEnabled(true);

		keycodeButton = (TimeCheckerView) findViewById(R.id.keycode_btn);
		confirmPasswordEdit = (EditText) findViewById(R.id.ckepasswordEt);
		passwordEdit = (EditText) findViewById(R.id.passwordEt);
		// Listeners are bound before the first captcha request, so the refresh icon already works
		// while that request is pending.
		initListeners();
		loadCaptcha();
	}

	private void initListeners() {
		findViewById(R.id.classify_new_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.img_refresh).setOnClickListener(new RefreshCaptchaListener(this));
		saveUsernameBox.setOnCheckedChangeListener(new SaveUsernameCheckListener(this));
		bindUsernameWatcher();
		bindButtonListeners();
		bindKeycodeListener();
	}

	private void bindUsernameWatcher() {
		// This watches captchaEdit (the pic_text field), not usernameEdit.
		captchaEdit.addTextChangedListener(new UsernameTextWatcher(this));
	}

	private void bindButtonListeners() {
		registerButtonNoVerify.setOnClickListener(new RegisterNoVerifyClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * Only confirmPasswordEdit is checked. Empty text puts the empty-password message in errorText
	 * and a toast. Text that fails ValidationUtils.isValidPassword shows the format message.
	 * Either case returns before any request.
	 */
	final void register(String sex) {
		String strConfirmPassword = confirmPasswordEdit.getText().toString();
		if (TextUtils.isEmpty(strConfirmPassword)) {
			errorText.setText("密码不能为空！");
			ValidationUtils.showToast(this, "密码不能为空！");
			return;
		} else if (!ValidationUtils.isValidPassword(strConfirmPassword)) {
			ValidationUtils.showToast(this, "密码格式不正确，至少6位数字或字母!");
			errorText.setText("密码格式不正确，至少6位数字或字母!");
			return;
		}
		HttpParams map = new HttpParams();
		try {

			// Each value is URL-encoded as UTF-8. The password entry is read from
			// confirmPasswordEdit and the code entry from passwordEdit. If an encoding call
			// throws, the entries after it are skipped but the post still goes out.
			map.put("guid", URLEncoder.encode(DeviceUtils.getGuid(this), "UTF-8"));
			map.put("password", URLEncoder.encode(confirmPasswordEdit.getText().toString(), "UTF-8"));
			map.put("username", URLEncoder.encode(usernameEdit.getText().toString(), "UTF-8"));
			map.put("code", URLEncoder.encode(passwordEdit.getText().toString(), "UTF-8"));
			map.put("sex", URLEncoder.encode(sex, "UTF-8"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The loading dialog appears only after validation has passed.
		showLoadingDialog("正在注册");
		DasHttp.post(this, ApiUrls.REGISTER, map, false, new RegisterResponseHandler(this, RegisterModel.class));
	}

	private void bindKeycodeListener() {
		keycodeButton.setOnClickListener(new KeycodeClickListener(this));
	}

	public void loadCaptcha() {
		// Posts with null params, and the handler maps the reply to PictureCerificationModel.
		// initViews calls it once, and it is public, so other code can call it to load a new
		// captcha.
		DasHttp.post(this, ApiUrls.CAPTCHA, null, false, new CaptchaResponseHandler(this, PictureCerificationModel.class));
	}

}
