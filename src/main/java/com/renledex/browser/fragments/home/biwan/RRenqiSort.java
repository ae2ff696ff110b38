/*
 * Holds one response whose payload is a list of Data entries. Each is a BaseApk with game fields
 * plus an image, video URL, gift count and a description. getData returns the stored list or a new
 * empty one. Most string getters map null to "" and trim, while name, type and play_download are
 * returned raw. The BaseApk overrides forward id, name, logo and download URL through getters.
 * Size and flag are read straight from the fields, which gives the same values because those
 * getters only return them.
 */
package com.renledex.browser.fragments.home.biwan;

import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RRenqiSort extends BaseResponse<List<RRenqiSort.Data>> {
    public static class Data extends BaseApk {
        private int cat_id;
        private int pid;
        private int game_id;
        private String game_logo;
        private String game_name;
        private String ext_tag;
        private String img;
        private String video_url;
        private String game_url;
        /**
         * style starts at 1, and wy_dj_flag below starts at 2, so a new entry reports those values
         * until the setters change them.
         */
        private int style = 1;
        private int wy_dj_flag = 2;
        private String game_type;
        private String game_url_android;
        private String android_bundleid;
        private float game_size;
        private String play_download;
        private int gift_count;
        /**
         * Read and written through getShort_desc and setShort_desc rather than accessors named
         * after the field; toString labels it descript.
         */
        private String descript;
        private int is_jump;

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

        public String getImg() {
            return img == null ? "" : img.trim();
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * A stored " v.mp4 " becomes "v.mp4", and null becomes "".
         */
        public String getVideo_url() {
            return video_url == null ? "" : video_url.trim();
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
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

        @Override
        public int getGameId() {
            return getGame_id();
        }

        /**
         * Takes the trimmed Android URL rather than game_url, so a null one gives "".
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
         * Reads the field directly, which gives the same value as getGame_size.
         */
        @Override
        public float getSize() {
            return game_size;
        }

        /**
         * Reads the field directly, so an entry never given a flag returns 2 because of the
         * initialiser.
         */
        @Override
        public int getWydjflag() {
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

        public String getAndroid_bundleid() {
            return android_bundleid == null ? "" : android_bundleid.trim();
        }

        public void setAndroid_bundleid(String android_bundleid) {
            this.android_bundleid = android_bundleid;
        }

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float game_size) {
            this.game_size = game_size;
        }

        public String getPlay_download() {
            return play_download;
        }

        public void setPlay_download(String play_download) {
            this.play_download = play_download;
        }

        public int getGift_count() {
            return gift_count;
        }

        public void setGift_count(int gift_count) {
            this.gift_count = gift_count;
        }

        /**
         * Reads descript, turning null into "" and trimming spaces.
         */
        public String getShort_desc() {
            return descript == null ? "" : descript.trim();
        }

        /**
         * Stores into descript, the field that getShort_desc reads back.
         */
        public void setShort_desc(String descript) {
            this.descript = descript;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }

        /**
         * Prints raw values, so nulls show as null and the description appears under its field
         * name, descript.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "cat_id=" + cat_id +
                    ", pid=" + pid +
                    ", game_id=" + game_id +
                    ", game_logo='" + game_logo + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", ext_tag='" + ext_tag + '\'' +
                    ", img='" + img + '\'' +
                    ", video_url='" + video_url + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", style=" + style +
                    ", wy_dj_flag=" + wy_dj_flag +
                    ", game_type='" + game_type + '\'' +
                    ", game_url_android='" + game_url_android + '\'' +
                    ", android_bundleid='" + android_bundleid + '\'' +
                    ", game_size=" + game_size +
                    ", play_download='" + play_download + '\'' +
                    ", gift_count=" + gift_count +
                    ", descript='" + descript + '\'' +
                    ", is_jump=" + is_jump +
                    '}';
        }
    }

    /**
     * When no payload was set, each call returns a new empty list and additions to it are lost.
     */
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }
}
