/*
 * Handler owned by LoginJs that carries score submissions back to it. A message with what 0 has
 * its uid, sign, game_id and score bundle values passed to commitScore.
 */
package com.renledex.js;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class LoginJs$MyHandler extends Handler {

	private LoginJs mLoginJs;

	public LoginJs$MyHandler(LoginJs mLoginJs) {
		this.mLoginJs = mLoginJs;
	}

	@Override
	public void dispatchMessage(Message msg) {
		if ((this.mLoginJs != null) && (msg.getData() != null)) {
			Bundle data = msg.getData();
			switch (msg.what) {
			case 0:
				this.mLoginJs.commitScore(data.getString("uid"),
						data.getString("sign"), data.getInt("game_id"), data.getInt("score"));
				break;
			}
		}
	}

}
