/*
 * Holds one entry of the gift center's newest-package list, including the claim progress as a
 * numerator, a denominator and a percentage. It is Parcelable so list items can pass between
 * components. All nine fields are strings. writeToParcel writes them in constructor-argument
 * order, and the CREATOR reads them back in that same order after using the no-argument
 * constructor. The writer, the reader and the nine-argument constructor must all be updated
 * together when a field is added.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼包中心的最新礼包可以判断是否激活的bean用于加载到RecyclerView
 */
public class GiftNewsBean implements Parcelable {
    private String game_name; //名称
    private String game_logo;//图片
    private String ft_id;//礼包id
    private String card_type;//礼包类型
    private String game_id;//游戏id
    private String game_type;//游戏 类型
    /**
     * The three progress values are stored independently. Nothing here derives per from
     * card_remain2 and card_total2 or checks that the three agree.
     */
    private String card_remain2;//领取礼包的进度  分子
    private String card_total2;//领取礼包的进度  分母
    private String per;//领取礼包的进度中，百分比

    public String getCard_total2() {
        return card_total2;
    }

    public void setCard_total2(String card_total2) {
        this.card_total2 = card_total2;
    }

    public String getCard_remain2() {
        return card_remain2;
    }

    public void setCard_remain2(String card_remain2) {
        this.card_remain2 = card_remain2;
    }

    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }


    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    /**
     * getImg and setImg read and write game_logo. No accessor uses the field's own name, so any
     * caller looking for the logo must use these two.
     */
    public String getImg() {
        return game_logo;
    }

    public void setImg(String img) {
        this.game_logo = img;
    }

    public String getFt_id() {
        return ft_id;
    }

    public void setFt_id(String ft_id) {
        this.ft_id = ft_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    /**
     * This no-argument constructor is what createFromParcel uses before it fills every field from
     * the parcel.
     */
    public GiftNewsBean() {
    }

    /**
     * The argument order matches the write order in writeToParcel, which makes it easy to check
     * the three lists against each other.
     */
    public GiftNewsBean(String game_name, String game_logo, String ft_id, String card_type, String game_id, String game_type, String card_remain2, String card_total2, String per) {
        this.game_name = game_name;
        this.game_logo = game_logo;
        this.ft_id = ft_id;
        this.card_type = card_type;
        this.game_id = game_id;
        this.game_type = game_type;
        this.card_remain2 = card_remain2;
        this.card_total2 = card_total2;
        this.per = per;

    }

    @Override
    public String toString() {
        return "GiftNewsBean{" +
                "game_name='" + game_name + '\'' +
                ", game_logo='" + game_logo + '\'' +
                ", ft_id='" + ft_id + '\'' +
                ", card_type='" + card_type + '\'' +
                ", game_id='" + game_id + '\'' +
                ", game_type='" + game_type + '\'' +
                ", card_remain2='" + card_remain2 + '\'' +
                ", card_total2='" + card_total2 + '\'' +
                ", per='" + per + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(game_name);
        dest.writeString(game_logo);
        dest.writeString(ft_id);
        dest.writeString(card_type);
        dest.writeString(game_id);
        dest.writeString(game_type);
        dest.writeString(card_remain2);
        dest.writeString(card_total2);
        dest.writeString(per);
    }


    public static final Parcelable.Creator<GiftNewsBean> CREATOR = new Parcelable.Creator<GiftNewsBean>() {

        @Override
        public GiftNewsBean createFromParcel(Parcel source) {

            // Reads back in the write order: name, logo, ft_id, card_type, game_id, game_type,
            // remain, total, per. A missing or swapped read shifts every later field.
            GiftNewsBean giftNewsBean = new GiftNewsBean();
            giftNewsBean.game_name = source.readString();
            giftNewsBean.game_logo = source.readString();
            giftNewsBean.ft_id = source.readString();
            giftNewsBean.card_type = source.readString();
            giftNewsBean.game_id = source.readString();
            giftNewsBean.game_type = source.readString();
            giftNewsBean.card_remain2 = source.readString();
            giftNewsBean.card_total2 = source.readString();
            giftNewsBean.per = source.readString();

            return giftNewsBean;
        }

        @Override
        public GiftNewsBean[] newArray(int size) {
            return new GiftNewsBean[size];
        }

    };

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
