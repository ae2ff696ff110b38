/*
 * Response model for a list of game entries that carry richer display data: description, image,
 * video, star rating, gift count and tags. getData returns an empty list instead of null. Most
 * String getters turn null into an empty string and trim, so views can bind them directly;
 * download_num and game_type come back raw and may be null. The BaseApk overrides pass the id,
 * trimmed download URL, name, logo and bundle id to generic consumers, with a fixed flag of 4 and
 * a size of 0.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

public class RShouyouNewgameCx extends BaseResponse<List<RShouyouNewgameCx.Data>> {

    @Override
    public List<Data> getData() {
        // When data is null, a new empty ArrayList is returned on each call, and changes to it do
        // not persist.
        return data == null ? new ArrayList<Data>() : data;
    }

    public static class Data extends BaseApk {
        private int game_id;
        private String game_name;
        private String game_logo;
        private String short_desc;
        private String game_url_android;
        private String img;
        private String video;
        /**
         * Held as a float, so fractional ratings such as 4.5 are kept.
         */
        private float star_level;
        private String download_num;
        private String ext_tag;
        private String game_type;
        /**
         * getTag reads this field, not game_type, whereas in RShouyouNewbangdan and
         * RShouyouYiqiwan getTag maps to game_type.
         */
        private String tag;
        private int pid;
        private int gift_count;
        private String  android_bundleid;
        private float game_size;

        public String getAndroid_bundleid() {
            return android_bundleid == null ? "" : android_bundleid.trim();
        }

        public void setAndroid_bundleid(String android_bundleid) {
            this.android_bundleid = android_bundleid;
        }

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

        public String getGame_logo() {
            return game_logo == null ? "" : game_logo.trim();
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getShort_desc() {
            return short_desc == null ? "" : short_desc.trim();
        }

        public void setShort_desc(String short_desc) {
            this.short_desc = short_desc;
        }

        /**
         * Null becomes "" and surrounding spaces are dropped, so getDownloadUrl never returns null
         * from this class.
         */
        public String getGame_url_android() {
            return game_url_android == null ? "" : game_url_android.trim();
        }

        public void setGame_url_android(String game_url_android) {
            this.game_url_android = game_url_android;
        }

        public String getImg() {
            return img == null ? "" : img.trim();
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getVideo() {
            return video == null ? "" : video.trim();
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public float getStar_level() {
            return star_level;
        }

        public void setStar_level(float star_level) {
            this.star_level = star_level;
        }

        public String getDownload_num() {
            return download_num;
        }

        public void setDownload_num(String download_num) {
            this.download_num = download_num;
        }

        public String getExt_tag() {
            return ext_tag == null ? "" : ext_tag.trim();
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        /**
         * Returned as stored, without the null check that most other text fields get.
         */
        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getGift_count() {
            return gift_count;
        }

        public void setGift_count(int gift_count) {
            this.gift_count = gift_count;
        }

        public String getTag() {
            return tag == null ? "" : tag.trim();
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public int getWydjflag() {
            // Constant 4 for every entry, not taken from any parsed field.
            return 4;
        }

        @Override
        public int getGameId() {
            return game_id;
        }

        @Override
        public String getDownloadUrl() {
            return getGame_url_android();
        }

        @Override
        public String getGameName() {
            return getGame_name();
        }

        @Override
        public String getGameLogo() {
            return getGame_logo();
        }

        @Override
        public float getSize() {
            // Always reports 0 to BaseApk callers.
            return 0;
        }

        @Override
        public String getPackageName() {
            return getAndroid_bundleid();
        }

        @Override
        public String toString() {
            // Prints the raw fields, so null values show as the text null, while the getters
            // substitute empty strings.
            return "Data{" +
                    "game_id=" + game_id +
                    ", game_name='" + game_name + '\'' +
                    ", game_logo='" + game_logo + '\'' +
                    ", short_desc='" + short_desc + '\'' +
                    ", game_url_android='" + game_url_android + '\'' +
                    ", img='" + img + '\'' +
                    ", video='" + video + '\'' +
                    ", star_level=" + star_level +
                    ", download_num='" + download_num + '\'' +
                    ", ext_tag='" + ext_tag + '\'' +
                    ", game_type='" + game_type + '\'' +
                    '}';
        }
    }
}
