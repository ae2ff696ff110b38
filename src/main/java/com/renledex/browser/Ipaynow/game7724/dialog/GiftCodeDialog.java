/*
 * Shows a dialog where the user types the code from a server-fetched image. The image is requested
 * when the dialog is created and again each time it is tapped. The confirm button passes the
 * trimmed text to a ClickListenerInterface and opens a progress dialog. Cancel and the back key
 * report doCancel. init runs from onCreate, so the views exist only once the dialog has first been
 * shown.
 */
package com.renledex.browser.Ipaynow.game7724.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.SoftKeyboardUitils;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RImageCode;

public class GiftCodeDialog extends Dialog implements View.OnClickListener {
	private Context context = null;
	private ClickListenerInterface clickListenerInterface;
	private EditText codeEdit;
	private Button okBtn;
	private Button cancelBtn;
	private ImageView mImageView;
	boolean isQiang = false;

	private CustomProgressDialog customProgressDialog;
	private GiftControllerListener mGiftControllerListener;

	/**
	 * Builds a fresh CustomProgressDialog with the frame animation on each call and keeps only the
	 * latest in customProgressDialog, which is what dismissLoadingDialog closes.
	 */
	public void showLoadingDialog(String message) {
		customProgressDialog = new CustomProgressDialog(context, message,
				R.anim.frame_meituan);
		customProgressDialog.show();
	}

	/**
	 * The null check covers the case where no loading dialog has been shown yet.
	 */
	public void dismissLoadingDialog() {
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
	}

	public GiftCodeDialog(Context context) {
		super(context, R.style.myDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void setClickListenerInterface(
			ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	/**
	 * 联网结果回调接口
	 * 
	 * @param mGiftControllerListener
	 */
	public void setGiftControllerListener(
			GiftControllerListener mGiftControllerListener) {
		this.mGiftControllerListener = mGiftControllerListener;
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.gift_code_dialog, null);

		codeEdit = (EditText) view.findViewById(R.id.editText);
		codeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// okBtn is assigned later in init, but this watcher fires only on later edits, by
				// which time okBtn exists. Text of only whitespace counts as empty and gets the
				// nobind background.
				if (s.toString().trim().length() > 0) {
					okBtn.setBackgroundResource(R.drawable.start_game);
				}else{
					okBtn.setBackgroundResource(R.drawable.nobind);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mImageView = (ImageView) view.findViewById(R.id.imageView);
		mImageView.setImageResource(R.drawable.ic_logo);
		// The logo set above stays visible until the fetch returns a non-blank image URL.
		getPic();
		mImageView.setOnClickListener(this);
		okBtn = (Button) view.findViewById(R.id.ok_button);
		okBtn.setOnClickListener(this);
		cancelBtn = (Button) view.findViewById(R.id.cancel_button);
		cancelBtn.setOnClickListener(this);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// For example, a display 1080 pixels wide gives a dialog 1000 pixels wide, with x set to
		// 40.
		params.width = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth() - 80;
		params.x = 40;
		getWindow().setContentView(view, params);

	}

	public interface ClickListenerInterface {

		public void doConfirm(String content);

		public void doCancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_button:
			String content = codeEdit.getText().toString().trim();
			if (content.length() == 0) {
				CommonUtils.showToast(context, "请输入验证码");
				return;
			}
			// With no listener set, a non-empty code does nothing: the keyboard is not hidden, no
			// loading dialog opens and the dialog stays up.
			if (clickListenerInterface != null) {
				SoftKeyboardUitils.hideSoftKeyboard(codeEdit, context);
				// The loading dialog stays up until dismissLoadingDialog is called, because
				// onClick closes neither it nor this dialog.
				showLoadingDialog("");
				clickListenerInterface.doConfirm(content);
			}
			break;
		case R.id.cancel_button:
			if (clickListenerInterface != null) {
				clickListenerInterface.doCancel();
			}
			// Cancel dismisses the dialog even when no listener is set.
			dismiss();
			break;
		case R.id.imageView:
			getPic();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Back reports doCancel, then returns the super result, so Dialog's own back handling
		// still decides whether the dialog closes.
		case KeyEvent.KEYCODE_BACK:
			if (clickListenerInterface != null) {
				clickListenerInterface.doCancel();
			}

			break;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 获取验证码图片
	 */
	void getPic() {
		RequestHelper.getInstance().getRegImageCode(
				new IHttpCallback<RImageCode>() {
					@Override
					public void onCallback(RImageCode r) {
						// A null or blank URL leaves the current image as it is.
						if (r.getImg() != null && !r.getImg().trim().isEmpty()) {
							Glide.with(context)
									.load(r.getImg()).into(mImageView);
						}
					}
				});
	}

}
