/*
 * Holds one game list response: the inherited data field carries a list of Data entries, and
 * getData hands callers an empty list instead of null. Each Data entry keeps the raw fields of one
 * game and also extends BaseApk. Code written against BaseApk reads its id, wy_dj_flag value,
 * download address, name, logo and size through the overridden methods, which forward to the field
 * getters here. Several string getters trim and replace null with an empty string, so BaseApk
 * callers see those cleaned values while toString shows the raw ones.
 */
package com.renledex.browser.request;

import com.renledex.browser.entity.BaseApk;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表数据
 */
public class RGame01zk extends BaseResponse<List<RGame01zk.Data>>{
    /**
     * A null list gives a new empty ArrayList on each call; it is not stored in data, so items
     * added to that returned list are lost on the next call.
     */
    @Override
    public List<RGame01zk.Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }
    public static class Data extends BaseApk {
        private int cat_id;
        private int pid;
        private int game_id;
        private String game_logo;
        private String game_name;
        private String game_url;
        private String ext_tag;
        /**
         * style starts at 1 and keeps that value unless setStyle changes it; the other int and
         * float fields start at 0.
         */
        private int style = 1;
        private int wy_dj_flag;
        private String game_type;
        private String game_url_android;
        private String android_bundleid;
        private float game_size;
        private int is_jump;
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
        /**
         * Null gives "" and other values are trimmed, so " icon.png " reads as "icon.png";
         * getExt_tag, getGame_url, getGame_url_android and getAndroid_bundleid follow the same
         * rule, while getGame_name, getGame_type and getPlay_download return the stored value,
         * which may be null.
         */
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
         * BaseApk's id and wy_dj_flag value are read straight from game_id and wy_dj_flag, with no
         * conversion.
         */
        @Override
        public int getGameId() {
            return getGame_id();
        }

        @Override
        public int getWydjflag() {
            return getWy_dj_flag();
        }

        /**
         * The download address for BaseApk comes from game_url_android, not game_url, so it is
         * trimmed and never null.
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
         * Passes game_size through unchanged, including the default 0 when it was never set.
         */
        @Override
        public float getSize() {
            return getGame_size();
        }

        /**
         * Prints raw field values, so untrimmed strings and nulls appear here even where the
         * getters return trimmed or empty text.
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
    }
}
