/*
 * JavaScript bridge for a page that needs the signed-in user and score submission. Getters read
 * ids from the renledex_default preferences, inviteFriend and toLogin open screens, and setSkipUrl
 * stores a URL. setGame either opens login or posts a score through LoginJs$MyHandler, which calls
 * commitScore and so the LoginJs$LoginJsAction callback. The RequestListener methods do nothing.
 */
package com.renledex.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.renledex.activity.ContactActivity;
import com.renledex.activity.Login2RegiestActivity;
import com.renledex.listener.RequestListener;
import com.renledex.util.ActivityLauncher;
import com.renledex.util.DeviceUtil;
import com.renledex.util.PrefUtils;

public class LoginJs implements RequestListener {

	private LoginJs$MyHandler mHandler;
	private Context mContext;
	private LoginJs$LoginJsAction mAction;

	public LoginJs(Context context, LoginJs$LoginJsAction action) {
		this.mContext = context;
		this.mAction = action;
		// The no-argument Handler binds to the looper of the thread that constructs LoginJs, so
		// commitScore runs there whatever thread calls setGame.
		this.mHandler = new LoginJs$MyHandler(this);
	}

	final void commitScore(String uid, String sign, int game_id, int score) {
		if (mAction != null) {
			mAction.commitScore(uid, sign, game_id, score);
		}
	}

	@JavascriptInterface
	public String getUid() { // 用户ID
		return PrefUtils
				.getString(mContext, "renledex_default", "login_uid", "");
	}

	@JavascriptInterface
	public String getUsrId() { // 用户Id
		return PrefUtils.getString(mContext, "renledex_default",
				"login_usrid", "");
	}

	@JavascriptInterface
	public int getVersionCode() {
		return DeviceUtil.getVersionCode(mContext);
	}

	/**
	 * Js --> 邀请
	 */
	@JavascriptInterface
	public void inviteFriend() {

		// The Activity cast throws when mContext is not an Activity, and the launcher call may
		// throw too. The fallback then starts ContactActivity with FLAG_ACTIVITY_NEW_TASK, which a
		// non-Activity context needs in order to start an activity.
		try {
			ActivityLauncher.invite((Activity) mContext);
			return;
		} catch (Exception e) {

			Intent inviteIntent = new Intent(mContext, ContactActivity.class);
			inviteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(inviteIntent);
			return;
		}
	}

	@Override
	public void onCancel(String requestCode) {
	}

	@Override
	public void onFailure(String requestCode) {
	}

	@Override
	public void onFinish(String requestCode) {
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize, String requestCode) {
	}

	@Override
	public void onRetry(int retryNo, String requestCode) {
	}

	@Override
	public void onStart(String requestCode) {
	}

	@Override
	public void onSuccess(String content, String requestCode) {
	}

	@JavascriptInterface
	public void setGame(int game_id, int score) {

		// Reads login_usrid, the key getUsrId returns, not the login_uid key of getUid.
		String uid = PrefUtils.getString(mContext, "renledex_default",
				"login_usrid", "");
		if (TextUtils.isEmpty(uid)) {
			toLogin();
			return;
		} else {
			// The sign is uid_game_score; for example, uid 42, game 7 and score 300 give 42_7_300.
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(uid).append("_").append(game_id).append("_")
					.append(score);

			Message msg = this.mHandler.obtainMessage();
			msg.what = 0;
			Bundle data = new Bundle();
			data.putString("uid", uid);
			data.putString("sign", stringBuffer.toString());
			data.putInt("game_id", game_id);
			data.putInt("score", score);
			msg.setData(data);
			this.mHandler.sendMessage(msg);
		}

	}

	@JavascriptInterface
	public void setSkipUrl(String url) {
		PrefUtils.putString(mContext, "renledex_default", "skip_url",
				url);
	}

	@JavascriptInterface
	public void toLogin() {
		// Uses the same Activity-cast fallback as inviteFriend, with login type 1 passed as the
		// type extra.
		try {
			ActivityLauncher.login((Activity) mContext, 1);
		} catch (Exception e) {
			Intent intent = new Intent(mContext, Login2RegiestActivity.class);
			intent.putExtra("type", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
}
