/*
 * Holds one game entry in public fields and implements Parcelable so it can be passed between
 * Android components. writeToParcel and CREATOR.createFromParcel must handle the same fields in
 * the same order with the same types. Adding a field therefore means inserting it at the same
 * position in both, or every later value shifts. The BaseApk methods map id, name, logo, size,
 * download URL and flag onto this class's own fields. Some getters substitute defaults for missing
 * values without changing the stored field.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renledex.browser.entity.BaseApk;

public class RecommendationModel extends BaseApk implements Parcelable {

    public int game_id;

    public String game_name;

    //拼音
    public String pinyin;

    public String game_logo;

    public String game_type;

    public long rand_visits;

    public String star_level;

    public String tag;

    public String url;

    /**
     * Defaults to 1 when no value is assigned.
     */
    public int style = 1;

    public String mustlogin;

    public String type;

    public String gamekey;

    public String gamebackimg;

    public String isdownbackimg;

    public String isdownbackmusic;

    public String hascollect;

    public String gtype;

    public String share_desc;

    public String share_title;

    public String share_url;

    public String short_desc;

    public String ext_tag;

    public String game_url_android;
    //包名
    public String android_bundleid;

    /**
     * Defaults to 2 and is also returned by getWydjflag.
     */
    public int wy_dj_flag = 2;
    private int is_subscribe = 0;
    private int is_jump = 0;
    // 礼包 1=有礼包 0=无礼包
    private int gift = 0;
    /**
     * No setter here; it is filled from a parcel and returned by getSize.
     */
    private float game_size;
    public int id;
    public int pid;


    /**
     * Never null, and surrounding spaces are removed, so " hot " becomes "hot".
     */
    public String getExt_tag() {
        return ext_tag == null ? "" : ext_tag.trim();
    }

    public void setExt_tag(String ext_tag) {
        this.ext_tag = ext_tag;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getStar_level() {
        // An empty or null level reads as "20". The field itself stays as it is, and that raw
        // field is what gets parcelled.
        if (TextUtils.isEmpty(star_level)) {
            return "20";
        }
        return star_level;
    }

    public int getIs_jump() {
        return is_jump;
    }

    public void setIs_jump(int is_jump) {
        this.is_jump = is_jump;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    public boolean hasGift() {
        // Only 1 counts as having a gift; any other stored value reads as false.
        return gift == 1;
    }

    public void setHasGift(boolean hasGift) {
        gift = (false == hasGift ? 0 : 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(game_id);
        parcel.writeString(game_name);
        parcel.writeString(pinyin);
        parcel.writeString(game_logo);
        parcel.writeString(game_type);
        parcel.writeLong(rand_visits);
        parcel.writeString(star_level);
        parcel.writeString(tag);
        parcel.writeString(url);
        parcel.writeInt(style);
        parcel.writeString(mustlogin);
        parcel.writeString(gamekey);
        parcel.writeString(gamebackimg);
        parcel.writeString(isdownbackimg);
        parcel.writeString(isdownbackmusic);
        parcel.writeString(hascollect);
        parcel.writeString(gtype);
        parcel.writeString(share_desc);
        parcel.writeString(share_title);
        parcel.writeString(share_url);
        parcel.writeString(short_desc);
        parcel.writeString(ext_tag);
        parcel.writeString(game_url_android);
        parcel.writeString(android_bundleid);
        parcel.writeInt(wy_dj_flag);
        parcel.writeInt(is_subscribe);
        parcel.writeInt(id);
        parcel.writeInt(pid);
        parcel.writeInt(gift);
        parcel.writeString(type);
        parcel.writeFloat(game_size);
        parcel.writeInt(is_jump);
    }

    public String getGame_url_android() {
        return game_url_android;
    }

    public void setGame_url_android(String game_url_android) {
        this.game_url_android = game_url_android;
    }

    public String getAndroid_bundleid() {
        return android_bundleid;
    }

    public void setAndroid_bundleid(String android_bundleid) {
        this.android_bundleid = android_bundleid;
    }


    public int getWy_dj_flag() {
        return wy_dj_flag;
    }

    public void setWy_dj_flag(int wy_dj_flag) {
        this.wy_dj_flag = wy_dj_flag;
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(int is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    @Override
    public int getGameId() {
        return game_id;
    }

    @Override
    public String getDownloadUrl() {
        return game_url_android;
    }

    @Override
    public String getGameName() {
        // Returns "" for a null name and trims the rest.
        return (game_name == null) ? "" : game_name.trim();
    }

    @Override
    public String getGameLogo() {
        return game_logo;
    }

    @Override
    public float getSize() {
        return game_size;
    }

    @Override
    public int getWydjflag() {
        return wy_dj_flag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @Override
    public String toString() {
        // Leaves out gift, game_size and is_jump.
        return "RecommendationModel{" +
                "game_id='" + game_id + '\'' +
                ", game_name='" + game_name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", game_logo='" + game_logo + '\'' +
                ", game_type='" + game_type + '\'' +
                ", rand_visits='" + rand_visits + '\'' +
                ", star_level='" + star_level + '\'' +
                ", tag='" + tag + '\'' +
                ", url='" + url + '\'' +
                ", style='" + style + '\'' +
                ", mustlogin='" + mustlogin + '\'' +
                ", type='" + type + '\'' +
                ", gamekey='" + gamekey + '\'' +
                ", gamebackimg='" + gamebackimg + '\'' +
                ", isdownbackimg='" + isdownbackimg + '\'' +
                ", isdownbackmusic='" + isdownbackmusic + '\'' +
                ", hascollect='" + hascollect + '\'' +
                ", gtype='" + gtype + '\'' +
                ", share_desc='" + share_desc + '\'' +
                ", share_title='" + share_title + '\'' +
                ", share_url='" + share_url + '\'' +
                ", short_desc='" + short_desc + '\'' +
                ", ext_tag='" + ext_tag + '\'' +
                ", game_url_android='" + game_url_android + '\'' +
                ", android_bundleid='" + android_bundleid + '\'' +
                ", wy_dj_flag=" + wy_dj_flag +
                ", is_subscribe=" + is_subscribe +
                ", id=" + id +
                ", pid=" + pid +
                '}';
    }

    /**
     * Rebuilds a model with the no-argument constructor and fills its fields in exactly the order
     * writeToParcel wrote them. Any change to that order must be made in both places.
     */
    public static final Creator<RecommendationModel> CREATOR = new Creator<RecommendationModel>() {
        @Override
        public RecommendationModel createFromParcel(Parcel parcel) {
            RecommendationModel model = new RecommendationModel();
            model.game_id = parcel.readInt();
            model.game_name = parcel.readString();
            model.pinyin = parcel.readString();
            model.game_logo = parcel.readString();
            model.game_type = parcel.readString();
            model.rand_visits = parcel.readLong();
            model.star_level = parcel.readString();
            model.tag = parcel.readString();
            model.url = parcel.readString();
            model.style = parcel.readInt();
            model.mustlogin = parcel.readString();
            model.gamekey = parcel.readString();
            model.gamebackimg = parcel.readString();
            model.isdownbackimg = parcel.readString();
            model.isdownbackmusic = parcel.readString();
            model.hascollect = parcel.readString();
            model.gtype = parcel.readString();
            model.share_desc = parcel.readString();
            model.share_title = parcel.readString();
            model.share_url = parcel.readString();
            model.short_desc = parcel.readString();
            model.ext_tag = parcel.readString();
            model.game_url_android = parcel.readString();
            model.android_bundleid = parcel.readString();
            model.wy_dj_flag = parcel.readInt();
            model.is_subscribe = parcel.readInt();
            model.id = parcel.readInt();
            model.pid = parcel.readInt();
            model.gift = parcel.readInt();
            model.type = parcel.readString();
            model.game_size = parcel.readFloat();
            model.is_jump = parcel.readInt();
            return model;
        }

        @Override
        public RecommendationModel[] newArray(int i) {
            return new RecommendationModel[i];
        }
    };
}
