/*
 * Response model whose payload is a list of game entries, and getData returns an empty list when
 * the payload is absent, so callers can iterate without a null check. Each Data entry keeps raw
 * values from its setters and exposes them to BaseApk consumers through overrides.
 * game_url_android becomes the download URL, android_bundleid the package name and game_type the
 * tag. Name, logo, bundle id and ext tag getters turn null into an empty string and trim. Download
 * URL, download count and tag are returned as stored and may be null.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

public class RShouyouNewbangdan extends BaseResponse<List<RShouyouNewbangdan.Data>> {

    @Override
    public List<Data> getData() {
        // A new ArrayList is built on each call when data is null, so items added to it are not
        // kept in the response.
        return data == null ? new ArrayList<Data>() : data;
    }

    public static class Data extends BaseApk {
        private int game_id;
        private String game_name;
        private String game_logo;
        private String game_url_android;
        private String download_num;
        private String ext_tag;
        private String game_type;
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

        /**
         * Unlike the name and logo getters, this has no null handling or trimming, so
         * getDownloadUrl can yield null.
         */
        public String getDownload_url() {
            return game_url_android;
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

        public String getTag() {
            return game_type;
        }

        public void setTag(String game_type) {
            this.game_type = game_type;
        }

        public String getExt_tag() {
            return null == ext_tag ? "" : ext_tag.trim();
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        @Override
        public int getWydjflag() {
            // Fixed at 4 for every entry, whatever the payload holds.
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
        public float getSize() {
            // Returns the size field inherited from BaseApk, since this class declares none of its
            // own.
            return size;
        }

        @Override
        public String getPackageName() {
            return getAndroid_bundleid();
        }

        @Override
        public String getGameLogo() {
            return getGame_logo();
        }

        @Override
        public String getGameName() {
            return getGame_name();
        }
    }
}
