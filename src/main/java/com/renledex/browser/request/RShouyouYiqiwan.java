/*
 * Response model for a list of game entries, and getData returns an empty list when the payload is
 * null. Each Data entry keeps the raw values from its setters and normalizes them on read. Name,
 * logo, image, download URL, description, ext tag, video and bundle id are null-safe and trimmed,
 * while download count and tag are returned as stored. Several accessors differ from their fields:
 * getStar reads star_level, getTag reads game_type and getDownload_url reads game_url_android. The
 * BaseApk overrides build on these getters and fix the flag at 4.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

public class RShouyouYiqiwan extends BaseResponse<List<RShouyouYiqiwan.Data>> {
    @Override
    public List<Data> getData() {
        // A new empty ArrayList is returned on each call when data is null, so additions to it are
        // lost.
        return data == null ? new ArrayList<Data>() : data;
    }

    public static class Data extends BaseApk {
        private int pid;
        private int game_id;
        private String game_name;
        private String game_logo;
        private String img;
        private String game_url_android;
        private String download_num;
        private String game_type;
        private float star_level;
        private float game_size;
        private String short_desc;
        private int gift_count;
        private String ext_tag;
        private String video;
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
         * Null-safe and trimmed, so getDownloadUrl yields "" rather than null when no URL was set.
         */
        public String getDownload_url() {
            return game_url_android == null ? "" : game_url_android.trim();
        }

        public void setDownload_url(String game_url_android) {
            this.game_url_android = game_url_android;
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

        public void setStar(float star_level) {
            this.star_level = star_level;
        }

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float game_size) {
            this.game_size = game_size;
        }

        public String getShort_desc() {
            return short_desc == null ? "" : short_desc.trim();
        }

        public void setShort_desc(String short_desc) {
            this.short_desc = short_desc;
        }

        public String getTag() {
            return game_type;
        }

        public void setTag(String game_type) {
            this.game_type = game_type;
        }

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
        public int getWydjflag() {
            // Constant 4 for every entry.
            return 4;
        }

        @Override
        public int getGameId() {
            return game_id;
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
            return getGame_logo();
        }

        @Override
        public float getSize() {
            // Returns the size field inherited from BaseApk.
            return size;
        }

        @Override
        public String getPackageName() {
            return getAndroid_bundleid();
        }
    }
}
