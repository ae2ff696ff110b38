/*
 * Holds one response whose payload is a list of Data entries. Each entry is a BaseApk with the
 * same game fields as the other lists here, plus a play_download string. getData returns the
 * stored list, or a new empty list when none was set. The getters for logo, tag, URLs and bundle
 * id return "" for null and strip surrounding spaces, while name, type and play_download are
 * returned as stored. The BaseApk overrides near the end forward to those getters, so both views
 * of an entry agree.
 */
package com.renledex.browser.fragments.home.biwan;

import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RAnliwall extends BaseResponse<List<RAnliwall.Data>> {
    public static class Data extends BaseApk {
        private int cat_id;
        private int pid;
        private int game_id;
        private String game_logo;
        private String game_name;
        private String game_url;
        private String ext_tag;
        /**
         * Starts at 1 rather than the int default 0, so an entry whose style is never set reports
         * 1; setStyle replaces it.
         */
        private int style = 1;
        private int wy_dj_flag;
        private String game_type;
        private String game_url_android;
        private float game_size;
        private int is_jump;
        private String android_bundleid;
        /**
         * Its getter returns the value unchanged, so it can be null, unlike the trimmed URL
         * fields.
         */
        private String play_download;

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getGame_logo() {
            return game_logo == null ? "" : game_logo.trim();
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getExt_tag() {
            return ext_tag == null ? "" : ext_tag.trim();
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        public String getGame_url() {
            return game_url == null ? "" : game_url.trim();
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public void setWy_dj_flag(int wy_dj_flag) {
            this.wy_dj_flag = wy_dj_flag;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        /**
         * Trims and maps null to "", so " a.apk " becomes "a.apk"; getDownloadUrl relies on this
         * form.
         */
        public String getGame_url_android() {
            return game_url_android == null ? "" : game_url_android.trim();
        }

        public void setGame_url_android(String game_url_android) {
            this.game_url_android = game_url_android;
        }

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float game_size) {
            this.game_size = game_size;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }

        public String getAndroid_bundleid() {
            return android_bundleid == null ? "" : android_bundleid.trim();
        }

        public void setAndroid_bundleid(String android_bundleid) {
            this.android_bundleid = android_bundleid;
        }

        public String getPlay_download() {
            return play_download;
        }

        public void setPlay_download(String play_download) {
            this.play_download = play_download;
        }

        /**
         * Prints raw field values, so nulls print as null and spaces are kept; play_download is
         * added last.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "cat_id=" + cat_id +
                    ", pid=" + pid +
                    ", game_id=" + game_id +
                    ", game_logo='" + game_logo + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", ext_tag='" + ext_tag + '\'' +
                    ", style=" + style +
                    ", wy_dj_flag=" + wy_dj_flag +
                    ", game_type='" + game_type + '\'' +
                    ", game_url_android='" + game_url_android + '\'' +
                    ", android_bundleid='" + android_bundleid + '\'' +
                    ", game_size=" + game_size +
                    ", is_jump=" + is_jump +
                    ", play_download='" + play_download + '\'' +
                    '}';
        }

        @Override
        public int getGameId() {
            return getGame_id();
        }

        @Override
        public int getWydjflag() {
            return getWy_dj_flag();
        }

        /**
         * The download URL is the Android URL, not game_url, and it is "" when unset.
         */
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

        /**
         * Forwards the float size, which is 0.0 until setGame_size is called.
         */
        @Override
        public float getSize() {
            return getGame_size();
        }
    }

    /**
     * With no payload, each call creates a new empty list, so anything added to it is lost. With a
     * payload, the stored list itself is returned and changes to it persist.
     */
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }
}
