/*
 * Settings screen: onCreate inflates the layout, then initView wires each row to its action: back,
 * feedback, update check, about, cache clearing and logout. Cache clearing empties several caches
 * in one click and relies on cacheHandler to end the loading state three seconds later. Logout
 * goes through a confirmation dialog and closes the screen once the application has quit the
 * session. The activity also acts as the HomeUpdate.CheckUpdate callback, whose checkFinish does
 * nothing here.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.Ipaynow.game7724.update.HomeUpdate;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.DataCleanManager;
import com.renledex.browser.R;
import com.renledex.browser.activity.AboutActivity;

public class SettingActivity extends BaseActivity implements
		com.renledex.browser.Ipaynow.game7724.update.HomeUpdate.CheckUpdate {

	private TextView textView; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		initView();
	}

	private void initView() {
		findViewById(R.id.classify_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.yjfk_item).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(SettingActivity.this,FeedbackActivity.class));
					}
				});
		findViewById(R.id.jcgx_item).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This activity is passed both as the context and as the CheckUpdate
						// listener, so checkFinish below is the callback the update check can
						// invoke.
						new HomeUpdate(SettingActivity.this, SettingActivity.this, true).checkUpdate();
					}
				});
		findViewById(R.id.gy_item).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(SettingActivity.this,AboutActivity.class));
					}
				});
		findViewById(R.id.qlhc_item).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The clearing calls run here one after another. The message with what=1
						// is posted 3000 ms later regardless of how long they took, so the dialog
						// dismissal and success toast follow a fixed delay rather than the end of
						// the work.
						showLoadingDialog("");
						DasBitmap.getInstance().clear();
						DasHttp.httpQuit();
						DasHttp.clear();
						DataCleanManager.cleanExternalCache(SettingActivity.this);
						DataCleanManager.cleanInternalCache(SettingActivity.this);
						DataCleanManager.cleanXWalkViewFile(SettingActivity.this);
						cacheHandler.sendEmptyMessageDelayed(1,3000);
					}
				});
		textView = (TextView) findViewById(R.id.logout);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks while logged out do nothing, and logout re-checks the same condition
				// before showing its dialog.
				if (isLogin()) {
					logout();
				}
			}
		});
	}

	/**
	 * Built with the no-argument constructor during field initialisation, so it binds to the
	 * looper of the thread creating the activity (the main thread) and handleMessage runs there.
	 * msg.what is not inspected.
	 */
	Handler cacheHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadingDialog();
			Toast.makeText(SettingActivity.this,"清除缓存成功",Toast.LENGTH_SHORT).show();
			super.handleMessage(msg);
		}
	};
	
	private void logout() {
		if (!isLogin()) {
			return;
		}

		// Cancelling leaves everything as is. Confirming ends the session through the application
		// object and closes settings.
		new ConfirmationDialog(this, new ConfirmationDialogCallback() {
			@Override
			public void onSureClick() {
				Game7724Application.app.quit();
				SettingActivity.this.finish();
			}

			@Override
			public void cancelClick() {

			}
		}, "确认注销账户?").showDialog();

	}

	/**
	 * Left empty, so this screen takes no action when an update check reports back.
	 */
	@Override
	public void checkFinish() {

	}

}
