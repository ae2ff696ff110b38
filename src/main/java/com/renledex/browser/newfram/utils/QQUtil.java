/*
 * Opens QQ through its URL schemes to join a group by key, chat with a number, or open a group
 * chat by number. Each method first checks that QQ is installed. It returns true only when
 * startActivity returns without throwing; otherwise it shows the same install hint and returns
 * false.
 */
package com.renledex.browser.newfram.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.common.opts.OptManager;

public class QQUtil {


	/**
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean joinQQGroup(Context context, String key) {
		// Checked before any intent is built, so a missing QQ returns false without trying the
		// scheme.
		boolean isInstall = OptManager.getInstance().isInstallQQ();
		if (!isInstall) {
			CommonUtils
					.showToast(context, "请检查是否安装QQ");
			return false;
		}
		Intent intent = new Intent();
		// The key is appended as given to the already-encoded group QR URL.
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			CommonUtils
					.showToast(context, "请检查是否安装QQ");
		}
		return false;
	}

	public static boolean joinQQ(Context context, String qq) {
		boolean isInstall = OptManager.getInstance().isInstallQQ();
		if (!isInstall) {
			CommonUtils
					.showToast(context, "请检查是否安装QQ");
			return false;
		}

		// chat_type wpa opens a one-to-one chat; joinQQGroupNum uses the same URL form with
		// chat_type group.
		String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
		try {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils
					.showToast(context, "请检查是否安装QQ");
		}
		return false;
	}
	public static boolean joinQQGroupNum(Context context, String qq) {
		boolean isInstall = OptManager.getInstance().isInstallQQ();
		if (!isInstall) {
			CommonUtils
					.showToast(context, "请检查是否安装QQ");
			return false;
		}
		String url = "mqqwpa://im/chat?chat_type=group&uin=" + qq;
		try {

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils
					.showToast(context, "请检查是否安装QQ");
		}
		return false;
	}
}
