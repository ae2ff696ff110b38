// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the WeChat open-SDK login handed to it (login type 1 is WeChat; an empty one means no login).
package com.tencent.qqmini.sdk.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenSdkLoginInfo implements Parcelable {

    private String appId;
    private int loginType;
    private String openId;
    private String accessToken;
    private String payToken;
    private String expireTime;

    public OpenSdkLoginInfo() {
    }

    public OpenSdkLoginInfo(String appId, int loginType, String openId, String accessToken, String payToken,
                            String expireTime) {
        this.appId = appId;
        this.loginType = loginType;
        this.openId = openId;
        this.accessToken = accessToken;
        this.payToken = payToken;
        this.expireTime = expireTime;
    }

    protected OpenSdkLoginInfo(Parcel in) {
        this(in.readString(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getAppId() {
        return appId;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String toLoginInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("loginType", loginType);
            json.put("openId", openId);
            json.put("accessToken", accessToken);
            json.put("payToken", payToken);
            json.put("expireTime", expireTime);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeInt(loginType);
        dest.writeString(openId);
        dest.writeString(accessToken);
        dest.writeString(payToken);
        dest.writeString(expireTime);
    }

    public static final Creator<OpenSdkLoginInfo> CREATOR = new Creator<OpenSdkLoginInfo>() {
        @Override
        public OpenSdkLoginInfo createFromParcel(Parcel in) {
            return new OpenSdkLoginInfo(in);
        }

        @Override
        public OpenSdkLoginInfo[] newArray(int size) {
            return new OpenSdkLoginInfo[size];
        }
    };
}
