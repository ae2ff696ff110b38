/*
 * Static helpers answer login questions. The current user comes from the application's login data,
 * while the cookie check asks CookiesUtils for login cookies and looks for a "username" entry.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLEncoder;
import java.util.Map;

public class UserInfo {

	private static String encryptUserKey;

	public static LoginData getCurrentUser() {
		return Game7724Application.app.getLoginData();
	}

	/**
	 * cookie是否登录
	 */
	public static boolean isCookieLogin(){
		// A null or empty cookie map returns false without checking keys; only the presence of the
		// "username" key counts, not its value.
		Map<String, HttpCookie> cookies = CookiesUtils.getLoginCookies();
		if(null!=cookies&&cookies.size()>0){
			if(cookies.containsKey("username")){
				LogHelper.i("UserInfo", "isLogin username TRUE");
				return true;
			}
		}
		return false;
	}

	public static boolean isLogin(){
		return Game7724Application.app.getLoginData().isLogin();
	}

	private static String getEncryptUserKey() {
		try {
			return URLEncoder.encode(encryptUserKey, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
}
