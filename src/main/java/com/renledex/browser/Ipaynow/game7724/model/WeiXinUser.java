/*
 * Adapts the raw key-value map from a third-party login into the user interface methods. Each
 * profile getter looks up one key and returns null when the map or the key is missing. getParams
 * and composeSpecifyData build request payloads from those lookups, with type fixed at "2". The
 * setters write public fields that the getters never read, because the getters consult only the
 * map.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信用户信息
 *
 */
public class WeiXinUser extends BaseUser {

	/**
	 * Stored as given, without a copy, so later changes to the caller's map show through every
	 * getter.
	 */
	Map<String, String> info;//用户获取的原始数据
	SHARE_MEDIA media;

	public WeiXinUser(SHARE_MEDIA media, Map<String, String> info) {
		this.info = info;
		this.media = media;
	}

	public String getUnionid() {
		if(info != null && info.containsKey("unionid")) {
			return info.get("unionid");
		}
		return null;
	}

	@Override
	public String getScreenName() {
		if(info != null && info.containsKey("screen_name")) {
			return info.get("screen_name");
		}
		return null;
	}

	@Override
	public String getProfileImageUrl() {
		if(info != null && info.containsKey("profile_image_url")) {
			return info.get("profile_image_url");
		}
		return null;
	}

	@Override
	public String getLocation() {
		// Builds "province  city" with two spaces only when a province is present. With only a
		// city the result is just the city, and with neither it is "". For example, province A and
		// city B give "A  B".
		String string = "";
		if(info != null && info.containsKey("province")) {
			string += info.get("province");
		}
		if(!TextUtils.isEmpty(string)) {
			string += "  ";
		}

		if(info != null && info.containsKey("city")) {
			string += info.get("city");
		}
		return string;
	}

	public String getLanague() {
		if(info != null && info.containsKey("language")) {
			return info.get("language");
		}
		return null;
	}

	@Override
	/**
	 * 1=男
	 * 2=女
	 */
	public boolean isMan() {
		// A "sex" value of "1" means man and any other value gives false; a missing key defaults
		// to true.
		if(info != null && info.containsKey("sex")) {
			return info.get("sex").equals("1");
		}
		return true;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public String getUid() {
		// getUid and getUnionid read the same "unionid" key; openid is exposed separately and is
		// not used as the uid.
		if(info != null && info.containsKey("unionid")) {
			return info.get("unionid");
		}
		return null;
	}

	public String getOpenId() {
		if(info != null && info.containsKey("openid")) {
			return info.get("openid");
		}
		return null;
	}

	@Override
	public SHARE_MEDIA getThirdPlatorm() {
		return media;
	}

	@Override
	public JSONObject getParams() {
		try {
			JSONObject param = new JSONObject();
			param.put("type", "2");
			param.put("img", getProfileImageUrl());
			// Sex is re-encoded from isMan rather than passed through raw, so "0" is sent as "2"
			// and a missing key as "1".
			param.put("sex", isMan() ? "1" : "2");
			param.put("nickname", getScreenName());
			param.put("unionid" , getUnionid());
			param.put("token" , getToken());
			return param;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Map<String, String> composeSpecifyData() {
		// Carries the same fields as getParams, minus unionid and token, as a plain map.
		HashMap<String, String> data = new HashMap<>();
		data.put("type", "2");
		data.put("img", getProfileImageUrl());
		data.put("sex", isMan() ? "1" : "2");
		data.put("nickname", getScreenName());
		return data;
	}

    @Override
    public String getUserName() {
        return info != null && info.containsKey("username") ? info.get("username") : null;
    }

    @Override
    public String getPassword() {
        return info != null && info.containsKey("password") ? info.get("password") : null;
    }

    @Override
    public String getImg() {
        return info != null && info.containsKey("img") ? info.get("img") : null;
    }

    @Override
    public String getNickname() {
        return info != null && info.containsKey("nickname") ? info.get("nickname") : null;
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

	@Override
	public void setIdcard(String idcard) {

	}

	public String username;
	public String password;
	public String img;
	public String nickname;
	public String token;


	@Override
	public String getToken() {
		// The token comes from the "refresh_token" entry; the public token field set by other code
		// is not consulted.
		return info != null && info.containsKey("refresh_token") ? info.get("refresh_token") : null;
	}

}
