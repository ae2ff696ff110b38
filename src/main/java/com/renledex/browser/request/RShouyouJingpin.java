/*
 * Response listing featured games as Data entries built on BaseApk. getData turns a null payload
 * into a new empty list. Data keeps the fields as named in the payload but exposes several under
 * other names: the download URL lives in game_url_android, the star rating in star_level and the
 * tag in game_type. String getters mostly trim and map null to an empty string, and the BaseApk
 * overrides delegate to those getters, so both views give the same text.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品游戏列表
 */

public class RShouyouJingpin extends BaseResponse<List<RShouyouJingpin.Data>> {

    @Override
    public List<Data> getData() {
        if (this.data == null) {
            return new ArrayList<Data>();
        }
        return this.data;
    }


    public static class Data extends BaseApk {

        /**
         * Constant 4 for every featured entry.
         */
        @Override
        public int getWydjflag() {
            return 4;
        }

        private int game_id;
        private String game_name;
        private int pid;
        private String game_logo;
        private String img;//大图
        private String video;
        /**
         * Float values; star_level is read through getStar and set through setStar.
         */
        private float star_level;
        private float game_size;
        private String ext_tag;
        private String short_desc;
        private String game_type;
        /**
         * Kept as a String and returned without trimming or a null check.
         */
        private String download_num;
        private String game_url_android;
        private int gift_count;
        private String android_bundleid;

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

        public String getImg() {
            return img == null ? "" : img.trim();
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Reads game_url_android, so setDownload_url and getDownloadUrl both go through that
         * field; null gives "".
         */
        public String getDownload_url() {
            return game_url_android == null ? "" : game_url_android.trim();
        }

        public void setDownload_url(String download_url) {
            this.game_url_android = download_url;
        }

        public String getDownload_num() {
            return download_num;
        }

        public void setDownload_num(String download_num) {
            this.download_num = download_num;
        }

        public float getStar() {
            return star_level;
        }

        public void setStar(float star) {
            this.star_level = star;
        }

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float apk_size) {
            this.game_size = apk_size;
        }

        public String getShort_desc() {
            return short_desc == null ? "" : short_desc.trim();
        }

        public void setShort_desc(String short_desc) {
            this.short_desc = short_desc;
        }

        /**
         * Returns game_type, not ext_tag, and does not trim it or replace null; getExt_tag is the
         * trimmed accessor for ext_tag.
         */
        public String getTag() {
            return game_type;
        }

        public void setTag(String tag) {
            this.game_type = tag;
        }

        /**
         * Raw count from the payload; 0 when never set.
         */
        public int getGift_count() {
            return gift_count;
        }

        public void setGift_count(int gift_count) {
            this.gift_count = gift_count;
        }

        public String getExt_tag() {
            return ext_tag == null ? "" : ext_tag.trim();
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        /**
         * Trimmed, and null gives ""; the same rule as getImg and getShort_desc.
         */
        public String getVideo() {
            return video == null ? "" : video.trim();
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        @Override
        public int getGameId() {
            return game_id;
        }

        /**
         * Delegates to getDownload_url, so the BaseApk download link is the trimmed
         * game_url_android.
         */
        @Override
        public String getDownloadUrl() {
            return getDownload_url();
        }

        /**
         * Delegating keeps getGameName and getGame_name identical, including the trim.
         */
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
            return size;
        }

        /**
         * Package name for BaseApk is the trimmed android_bundleid, or "" when it is null.
         */
        @Override
        public String getPackageName() {
            return getAndroid_bundleid();
        }
    }

}
