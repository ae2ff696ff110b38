/*
 * Plain login-result holder that satisfies IUser through public fields, filled directly or through
 * setters. The IUser getters backed by fields cover only token, uid, username, password, img and
 * nickname. The other IUser methods return null or false, or do nothing.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;

public class UserLoginModel implements IUser {

	public String msg;
	public String nickname;
	public String password;
	public String token;
	public String img;
	public String uid;
	public String username;
	/**
	 * Kept exactly as set; nothing in this class reads or interprets it.
	 */
	public String success;

	public UserLoginModel() {
	}

	@Override
	public String getToken() {
		return token;
	}

	@Override
	public String getUid() {
		return uid;
	}

	@Override
	public String getUserKey() {
		return username;
	}

	@Override
	public String getOfficeUid() {
		return null;
	}

	@Override
	public String getScreenName() {
		return null;
	}

	@Override
	public boolean saveOfficeUidAndKey(String officeUid, String userKey) {
		return false;
	}

	@Override
	public boolean isMan() {
		return false;
	}

	@Override
	public String getLocation() {
		return null;
	}

	@Override
	public String getProfileImageUrl() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public SHARE_MEDIA getThirdPlatorm() {
		return null;
	}

	@Override
	public JSONObject getParams() {
		return null;
	}

	@Override
	public Map<String, String> composeSpecifyData() {
		return null;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String getUserName() {
		return username;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public String getImg() {
		return img;
	}

	@Override
	public String getNickname() {
		return nickname;
	}

	@Override
	public void setUserName(String userName) {
		this.username = userName;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void setImg(String img) {
		this.img = img;
	}

	@Override
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public String getIdcard() {
		return null;
	}

	/**
	 * Discards the value; getIdcard keeps returning null regardless.
	 */
	@Override
	public void setIdcard(String idcard) {

	}
}
