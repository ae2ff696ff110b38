/*
 * Carries one banner entry (image, link, game name and game launch details) and makes it
 * Parcelable so it can pass between Android components. writeToParcel flattens the thirteen fields
 * in a fixed order. The CREATOR builds a fresh instance by reading them back in that same order.
 * The two lists must stay aligned, or every later field reads the wrong slot.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Game7724BannerModel implements Parcelable {

    public String img;
    public String url;
    public String game_name;
    public int style;
    public String mustlogin;
    public int game_id;
    public String game_logo;
    public String gamekey;
    public String gamebackimg;
    public String isdownbackimg;
    public String isdownbackmusic;
    public String gtype;
    public String egretruntime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.url);
        dest.writeString(this.game_name);
        // style (4th) and game_id (6th) are the only ints. The reader calls readInt at exactly
        // those two positions, because mixing int and string reads at the wrong place shifts every
        // value after it.
        dest.writeInt(style);
        dest.writeString(mustlogin);
        dest.writeInt(game_id);
        dest.writeString(game_logo);
        dest.writeString(gamekey);
        dest.writeString(gamebackimg);
        dest.writeString(isdownbackimg);
        dest.writeString(isdownbackmusic);
        dest.writeString(gtype);
        dest.writeString(egretruntime);
    }

    public static final Parcelable.Creator<Game7724BannerModel> CREATOR = new Creator<Game7724BannerModel>() {
        @Override
        public Game7724BannerModel[] newArray(int size) {
            return new Game7724BannerModel[size];
        }

        @Override
        public Game7724BannerModel createFromParcel(Parcel source) {
            // Builds through the implicit no-argument constructor and assigns fields directly, so
            // nothing beyond plain assignment runs on restore.
            Game7724BannerModel bannerModel = new Game7724BannerModel();
            bannerModel.img = source.readString();
            bannerModel.url = source.readString();
            bannerModel.game_name = source.readString();
            bannerModel.style = source.readInt();
            bannerModel.mustlogin = source.readString();
            bannerModel.game_id = source.readInt();
            bannerModel.game_logo = source.readString();
            bannerModel.gamekey = source.readString();
            bannerModel.gamebackimg = source.readString();
            bannerModel.isdownbackimg = source.readString();
            bannerModel.isdownbackmusic = source.readString();
            bannerModel.gtype = source.readString();
            bannerModel.egretruntime = source.readString();
            return bannerModel;
        }
    };
}
