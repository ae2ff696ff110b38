/*
 * Models a reply carrying one game's details and its gift packs; the game gift dialog reads it
 * through getData().getGift(). Data meets BaseApk by having each overridden getter delegate to the
 * matching field getter. Most string getters turn null into an empty string and trim the value, so
 * callers can test with isEmpty and need no null check. getGame_name and the GiftData getters
 * return their fields as stored.
 */
package com.renledex.browser.fragments.home.gift;

import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RHomeGameGifts extends BaseResponse<RHomeGameGifts.Data> {
    public static class Data extends BaseApk {
        private int game_id;
        private String game_icon;
        private String game_name;
        private String game_desc;
        private String game_url;
        private String download_url;
        private String android_bundleid;
        private float game_size;
        private List<GiftData> gift;
        /**
         * These initializers make flag 2 and style 1 the values used when nothing else is set,
         * while is_jump starts at 0.
         */
        private int wy_dj_flag = 2;
        private int style = 1;
        //是否直接跳转（1跳转，0不跳转）
        private int is_jump;

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        /**
         * Null gives "", and " a.png " gives "a.png"; the same pattern applies to the description,
         * url, download url and bundle id getters.
         */
        public String getGame_icon() {
            if (game_icon == null) {
                return "";
            }
            return game_icon.trim();
        }

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }

        /**
         * Unlike the other string getters, this one can return null and does not trim.
         */
        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_desc() {
            if (game_desc == null) {
                return "";
            }
            return game_desc.trim();
        }

        public void setGame_desc(String game_desc) {
            this.game_desc = game_desc;
        }

        public String getGame_url() {
            if (game_url == null) {
                return "";
            }
            return game_url.trim();
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public void setWy_dj_flag(int wy_dj_flag) {
            this.wy_dj_flag = wy_dj_flag;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getDownload_url() {
            if (download_url == null) {
                return "";
            }
            return download_url.trim();
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float game_size) {
            this.game_size = game_size;
        }

        public String getAndroid_bundleid() {
            if (android_bundleid == null) {
                return "";
            }
            return android_bundleid.trim();
        }

        public void setAndroid_bundleid(String android_bundleid) {
            this.android_bundleid = android_bundleid;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }

        /**
         * The BaseApk overrides go through the underscore getters, so getGameLogo and
         * getDownloadUrl also get the null-to-empty and trim handling.
         */
        @Override
        public int getGameId() {
            return getGame_id();
        }

        @Override
        public int getWydjflag() {
            return getWy_dj_flag();
        }

        @Override
        public String getDownloadUrl() {
            return getDownload_url();
        }

        @Override
        public String getGameName() {
            return getGame_name();
        }

        @Override
        public String getGameLogo() {
            return getGame_icon();
        }

        @Override
        public float getSize() {
            return getGame_size();
        }

        /**
         * When no list was set, the first call creates an empty one and stores it. The dialog's
         * size check therefore never sees null, and later callers get the same list instance.
         */
        public List<GiftData> getGift() {
            if (gift == null) {
                gift = new ArrayList<>();
            }
            return gift;
        }

        public void setGift(List<GiftData> gift) {
            this.gift = gift;
        }

        /**
         * One gift pack row. surplus stays an int and status stays a raw string, with no
         * conversion in this class.
         */
        public static class GiftData {
            private int gift_id;
            private String package_name;
            private String package_des;
            private int surplus;
            private String status;

            public int getGift_id() {
                return gift_id;
            }

            public void setGift_id(int gift_id) {
                this.gift_id = gift_id;
            }

            public String getPackage_name() {
                return package_name;
            }

            public void setPackage_name(String package_name) {
                this.package_name = package_name;
            }

            public String getPackage_des() {
                return package_des;
            }

            public void setPackage_des(String package_des) {
                this.package_des = package_des;
            }

            public int getSurplus() {
                return surplus;
            }

            public void setSurplus(int surplus) {
                this.surplus = surplus;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * The output is labelled Data1 rather than GiftData, and string fields are quoted, so
             * a null field prints as 'null'.
             */
            @Override
            public String toString() {
                return "Data1{" +
                        "gift_id=" + gift_id +
                        ", package_name='" + package_name + '\'' +
                        ", package_des='" + package_des + '\'' +
                        ", surplus=" + surplus +
                        ", status='" + status + '\'' +
                        '}';
            }
        }
    }
}
