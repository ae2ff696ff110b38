/*
 * Carries the parameters of a jump between screens and can be passed between Android components as
 * a Parcelable. Setters return the same instance so calls can be chained, and every String getter
 * passes through trim, so callers get "" instead of null. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.renledex.browser.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳转公共参数
 */
public final class JumpParams implements Parcelable {

    /**
     * 资源对象类型
     */
    private int objType;

    /**
     * 资源对象ID,定位专题的
     */
    private int objId;

    /**
     * 组ID
     */
    private int groupId;

    /**
     * 资源所在url
     */
    private String url;

    /**
     * 专题的名称
     */
    private String title;

    /**
     * 游戏名称
     */
    private String gameName;

    /**
     * 0.1折扣标记
     */
    private int wy_dj_flag = 5;

    /**
     * 游戏下载地址
     */
    private String downloadUrl;

    /**
     * 游戏图标
     */
    private String gameLogo;

    /**
     * Leaves the int fields at 0 and the strings at null, except wy_dj_flag, which starts at 5
     * until setWy_dj_flag changes it.
     */
    public JumpParams() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: three ints, three strings,
     * one int, two strings. Reordering either side shifts every later value. Strings that were
     * written as null come back as null, and the getters turn them into "".
     */
    private JumpParams(Parcel in) {
        objType = in.readInt();
        objId = in.readInt();
        groupId = in.readInt();
        url = in.readString();
        title = in.readString();
        gameName = in.readString();
        wy_dj_flag = in.readInt();
        downloadUrl = in.readString();
        gameLogo = in.readString();
    }

    public int getObjType() {
        return objType;
    }

    public JumpParams setObjType(int objType) {
        this.objType = objType;
        return this;
    }

    public int getObjId() {
        return objId;
    }

    public JumpParams setObjId(int objId) {
        this.objId = objId;
        return this;
    }

    public String getUrl() {
        return trim(url);
    }

    public JumpParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return trim(title);
    }

    public JumpParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getGroupId() {
        return groupId;
    }

    public JumpParams setGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getGameName() {
        return trim(gameName);
    }

    public JumpParams setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public int getWy_dj_flag() {
        return wy_dj_flag;
    }

    public JumpParams setWy_dj_flag(int wy_dj_flag) {
        this.wy_dj_flag = wy_dj_flag;
        return this;
    }

    public String getDownloadUrl() {
        return trim(downloadUrl);
    }

    public JumpParams setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getGameLogo() {
        return trim(gameLogo);
    }

    public JumpParams setGameLogo(String gameLogo) {
        this.gameLogo = gameLogo;
        return this;
    }

    /**
     * Shared helper behind every String getter; the fields themselves keep the raw value given to
     * the setter.
     */
    private String trim(String str) {
        return str == null ? "" : str.trim();
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the getter values, so null shows as "null" and
        // whitespace is kept.
        return "JumpParams{" +
                "objType=" + objType +
                ", objId=" + objId +
                ", groupId=" + groupId +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", gameName='" + gameName + '\'' +
                ", wy_dj_flag=" + wy_dj_flag +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", gameLogo='" + gameLogo + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Must stay in step with the Parcel constructor; adding a field means adding it at the
        // same position in both.
        out.writeInt(objType);
        out.writeInt(objId);
        out.writeInt(groupId);
        out.writeString(url);
        out.writeString(title);
        out.writeString(gameName);
        out.writeInt(wy_dj_flag);
        out.writeString(downloadUrl);
        out.writeString(gameLogo);
    }

    /**
     * Android looks up this static field to recreate instances from a Parcel. newArray returns an
     * array whose slots are all null.
     */
    public static Parcelable.Creator<JumpParams> CREATOR = new Parcelable.Creator<JumpParams>() {

        @Override
        public JumpParams createFromParcel(Parcel in) {
            return new JumpParams(in);
        }

        @Override
        public JumpParams[] newArray(int size) {
            return new JumpParams[size];
        }
    };

}
