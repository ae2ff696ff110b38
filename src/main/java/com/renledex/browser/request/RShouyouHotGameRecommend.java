/*
 * Response listing recommended hot games as Data entries that are both BaseApk items and
 * Parcelable. getData replaces a null payload with a new empty list. Each entry stores only id,
 * pid, name and logo; the BaseApk overrides return "" for the download URL and 0 for the size
 * because no such fields exist here. writeToParcel and the protected Parcel constructor must agree
 * on the order game_id, game_name, game_logo, pid.
 */
package com.renledex.browser.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门游戏推荐列表
 */

public class RShouyouHotGameRecommend extends BaseResponse<List<RShouyouHotGameRecommend.Data>> {


    @Override
    public List<Data> getData() {
        if (this.data == null) {
            return new ArrayList<Data>();
        }
        return this.data;
    }


    public static class Data extends BaseApk implements Parcelable {

        /**
         * Constant 4, the value the jingpin list also uses; the ranking lists use 5.
         */
        @Override
        public int getWydjflag() {
            return 4;
        }

        private int game_id;
        private int pid;
        private String game_name;
        private String game_logo;


        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name == null ? "" : game_name.trim();
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        /**
         * Null becomes "" but, unlike getGame_name, the logo is not trimmed.
         */
        public String getGame_logo() {
            return game_logo == null ? "" : game_logo;
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        /**
         * Only the four fields declared in this class are written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.game_id);
            dest.writeString(this.game_name);
            dest.writeString(this.game_logo);
            dest.writeInt(this.pid);
        }

        public Data() {
        }

        /**
         * Order of reads mirrors writeToParcel.
         */
        protected Data(Parcel in) {
            this.game_id = in.readInt();
            this.game_name = in.readString();
            this.game_logo = in.readString();
            this.pid = in.readInt();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int getGameId() {
            return game_id;
        }

        @Override
        public String getDownloadUrl() {
            return "";
        }

        @Override
        public String getGameName() {
            return game_name == null ? "" : game_name.trim();
        }

        /**
         * Returns game_logo as stored, without the null check that getGame_logo applies.
         */
        @Override
        public String getGameLogo() {
            return game_logo;
        }

        @Override
        public float getSize() {
            return 0;
        }

        /**
         * 0: no special objects such as file descriptors in the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }




}
