/*
 * Wraps a third-party login profile map from the UMeng social SDK as a BaseUser. Getters read
 * single keys and return null when the map or the key is missing; isMan returns true in that case.
 * composeSpecifyData and getParams build request parameters: type "1", image URL, sex code, screen
 * name and the uid as openid, with getParams also adding the refresh token. Setters store into
 * public fields, and getPassword is the only getter that consults one.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaUser extends BaseUser{
    @Override
    public String getScreenName() {
        if(info != null && info.containsKey("screen_name")){
			return info.get("screen_name");
		}
		return null;
    }

    @Override
    public String getProfileImageUrl() {
        if(info != null && info.containsKey("profile_image_url")){
			return info.get("profile_image_url");
		}
		return null;
    }

    @Override
    public String getDescription() {
        if(info != null && info.containsKey("description")){
			return info.get("description");
		}
		return null;
    }

    @Override
    public String getLocation() {
        if(info != null && info.containsKey("location")){
			return info.get("location");
		}
		return null;
    }

    @Override
    public boolean isMan() {
		// Counts as male only when gender is "1", so "2" gives false and becomes sex "2" in the
		// parameters. A missing map or key defaults to true.
		return info != null && info.containsKey("gender") ? info.get("gender").equals("1") : true;
    }

    @Override
    public String getUid() {
        if(info != null && info.containsKey("uid")){
			return info.get("uid");
		}
		return null;
	}

    @Override
    public SHARE_MEDIA getThirdPlatorm() {
        return media;
    }

    /**
     * Reads access_token, whereas getToken reads refresh_token.
     */
    public String getAccessToken() {
        if(info != null && info.containsKey("access_token")){
			return info.get("access_token");
		}
		return null;
	}

    public String getFavouritesCount() {
        if(info != null && info.containsKey("favourites_count")){
			return info.get("favourites_count");
		}
		return null;
	}

    public String getStatusesCount() {
        if(info != null && info.containsKey("statuses_count")){
			return info.get("statuses_count");
		}
		return null;
	}

    public String getFriendsCount() {
        if(info != null && info.containsKey("friends_count")){
			return info.get("friends_count");
		}
		return null;
	}

	@Override
	public Map<String, String> composeSpecifyData() {
		Map<String, String> params = new HashMap<>();
		params.put("type", "1");
		params.put("img", getProfileImageUrl());
		params.put("sex", isMan() ? "1" : "2");
		params.put("nickname",getScreenName());
		params.put("openid",getUid());
		return params;
	}

	@Override
	public JSONObject getParams() {
		// Null values are dropped by org.json's put, so a missing uid leaves out openid. On
		// JSONException the method returns null.
		try {
			JSONObject params = new JSONObject();
			params.put("type", "1");
			params.put("img", getProfileImageUrl());
			params.put("sex", isMan() ? "1" : "2");
			params.put("nickname",getScreenName());
			params.put("openid", getUid());
			params.put("token", getToken());
			return params;
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return null;
	}

	@Override
	public String getUserName() {
		return info != null && info.containsKey("username") ? info.get("username") : null;
	}

	@Override
	public String getPassword() {
		// The map is consulted only while the password field is still null.
		if(password == null && info != null && info.containsKey("password")){
			return info.get("password");
		}
		return password;
	}

	@Override
	public String getImg() {
		if(info != null && info.containsKey("img")){
		return info.get("img");
		}
		return null;
	}

	@Override
	public String getNickname() {
		if(info != null && info.containsKey("nickname")){
		return info.get("nickname");
		}
		return null;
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
	public void setUserName(String username) {
		this.username = username;
	}

	@Override
	public String getToken() {
		if(info != null && info.containsKey("refresh_token")){
			return info.get("refresh_token");
		}
		return null;
	}

	/**
	 * No id card is kept: this returns null and setIdcard ignores its argument.
	 */
	@Override
	public String getIdcard() {
		return null;
	}

	@Override
	public void setIdcard(String idcard) {

	}
	public String password;
	/**
	 * May be null; each getter checks it before reading.
	 */
	Map<String, String> info;

	SHARE_MEDIA media;
	public String username;
	public String img;
	public String nickname;
	public String token;

	public SinaUser(SHARE_MEDIA media ,Map<String, String> info){
		this.info = info;
		this.media = media;
	}
	
	
	
}
