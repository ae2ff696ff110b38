/*
 * A Parcelable per-game gift summary kept in private strings with getters and setters: logo,
 * publish time, two count values, id and name. writeToParcel writes all six fields as strings in
 * declaration order. The CREATOR reads them back in that same order into a new instance, so the
 * two must change together.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftGameModel implements Parcelable {

    private String game_logo;
    private String public_time;
    private String count_val;
    private String game_id;
    private String game_name;
    private String get_val;

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public void setPublic_time(String public_time) {
        this.public_time = public_time;
    }

    public void setCount_val(String count_val) {
        this.count_val = count_val;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGet_val(String get_val) {
        this.get_val = get_val;
    }

    public String getGame_logo() {

        return game_logo;
    }

    public String getPublic_time() {
        return public_time;
    }

    public String getCount_val() {
        return count_val;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGet_val() {
        return get_val;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Order here is logo, publish time, count_val, game_id, game_name, get_val.
        // createFromParcel mirrors it slot for slot, and a reordering on one side only would
        // silently swap values.
        dest.writeString(this.game_logo);
        dest.writeString(this.public_time);
        dest.writeString(count_val);
        dest.writeString(game_id);
        dest.writeString(game_name);
        dest.writeString(get_val);
    }
    public static final Creator<GiftGameModel> CREATOR = new Creator<GiftGameModel>() {
        @Override
        public GiftGameModel[] newArray(int size) {
            return new GiftGameModel[size];
        }

        @Override
        public GiftGameModel createFromParcel(Parcel source) {
            // Fields are assigned directly rather than through setters. This works because the
            // anonymous CREATOR is nested inside the class and can reach its private fields.
            GiftGameModel gifts = new GiftGameModel();
            gifts.game_logo = source.readString();
            gifts.public_time = source.readString();
            gifts.count_val = source.readString();
            gifts.game_id = source.readString();
            gifts.game_name = source.readString();
            gifts.get_val= source.readString();

            return gifts;
        }
    };
}
