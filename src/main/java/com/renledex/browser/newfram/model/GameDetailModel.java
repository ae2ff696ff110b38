/*
 * Holds one game's detail record: names, type and tags, links for download, play and sharing, logo
 * and screenshot list, visit and comment counts, and gift, coupon and collect flags. All fields
 * are private and only is_collect has a setter, so every other value keeps its Java default unless
 * filled by reflection.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameDetailModel extends BaseModel {
    /**
     * A single record, not a list, and null until something fills it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String android_download_url;
        private long rand_visits;
        private int style;
        private String resource_name;
        private String share_desc;
        private int status;
        private String game_name;
        private String game_type;
        private String tag;
        private String share_title;
        private int wy_dj_flag;
        private int comment_count;
        private String short_introduce;
        private String share_url;
        private String game_url;
        private String game_type_name;
        private boolean is_collect;
        private String game_logo;
        private List<String> image_arr;
        private String tag_str;
        private String game_id;
        private String pinyin;
        private boolean is_libao;
        private boolean is_coupon;

        /**
         * Exposes is_libao under a readable name; is_libao has no other getter.
         */
        public boolean hasGift() {
            return is_libao;
        }

        /**
         * Same pattern as hasGift: the only accessor for is_coupon.
         */
        public boolean hasCoupon() {
            return is_coupon;
        }

        public String getAndroid_download_url() {
            return android_download_url;
        }

        /**
         * A long rather than an int, so visit counts above 2,147,483,647 still fit.
         */
        public long getRand_visits() {
            return rand_visits;
        }

        public int getStyle() {
            return style;
        }

        public String getResource_name() {
            return resource_name;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public int getStatus() {
            return status;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getTag() {
            return tag;
        }

        public String getShare_title() {
            return share_title;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getShort_introduce() {
            return short_introduce;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getGame_url() {
            return game_url;
        }

        public String getGame_type_name() {
            return game_type_name;
        }

        /**
         * Paired with setIs_collect below, this is the one field of the bean that callers can
         * change after it is filled, for example flipping false to true without reloading the
         * record.
         */
        public boolean isIs_collect() {
            return is_collect;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }

        public String getGame_logo() {
            return game_logo;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by a caller change this record;
         * null if never filled.
         */
        public List<String> getImage_arr() {
            return image_arr;
        }

        public String getTag_str() {
            return tag_str;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getPinyin() {
            return pinyin;
        }
    }
}
