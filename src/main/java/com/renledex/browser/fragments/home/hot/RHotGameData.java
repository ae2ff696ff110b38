/*
 * Response model for the hot game list: a BaseResponse whose payload is a list of Data entries,
 * one per game. getData never returns null, which lets HomeTabHotFragment call size() on it
 * directly to tell an empty page from a filled one. Each Data is a plain holder whose setters
 * store values as given. Getters for the logo, image and extra tag turn null into an empty string
 * and trim spaces, while the other getters return their fields unchanged.
 */
package com.renledex.browser.fragments.home.hot;

import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 最热
 */
public class RHotGameData extends BaseResponse<List<RHotGameData.Data>> {

    /**
     * A null payload yields a new empty list on each call, so changes made to that list are not
     * kept; a non-null payload is returned as the stored list itself.
     */
    @Override
    public List<Data> getData() {
        if (this.data == null) {
            return new ArrayList<>();
        } else {
            return this.data;
        }
    }

    /**
     * One game entry; the int fields read 0 and the String fields null until they are set.
     */
    public static class Data {
        //分类id
        private int cat_id;
        //所属分类id
        private int pid;
        //游戏id
        private int game_id;
        //游戏ICON地址
        private String game_logo;
        //游戏名字
        private String game_name;
        //图片地址
        private String img;
        //扩展标签
        private String ext_tag;
        //简介
        private String short_desc;
        //游戏分类
        private String game_type;
        private String play_download;
        private int show_right_icon;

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
         * Null becomes "" and other values are trimmed, e.g. " a.png " gives "a.png"; the stored
         * field keeps the spaces.
         */
        public String getGame_logo() {
            return (game_logo == null) ? "" : game_logo.trim();
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        /**
         * Returned as stored, so this may be null, unlike the logo and image getters.
         */
        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        /**
         * Same null-to-empty and trim rule as getGame_logo.
         */
        public String getImg() {
            return (img == null) ? "" : img.trim();
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Same null-to-empty and trim rule as the logo and image getters.
         */
        public String getExt_tag() {
            return (ext_tag == null) ? "" : ext_tag.trim();
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public void setShort_desc(String short_desc) {
            this.short_desc = short_desc;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getPlay_download() {
            return play_download;
        }

        public void setPlay_download(String play_download) {
            this.play_download = play_download;
        }

        public int getShow_right_icon() {
            return show_right_icon;
        }

        public void setShow_right_icon(int show_right_icon) {
            this.show_right_icon = show_right_icon;
        }

        /**
         * Prints the raw fields rather than the getters, so unset strings appear as null and
         * values appear untrimmed.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "cat_id=" + cat_id +
                    ", pid=" + pid +
                    ", game_id=" + game_id +
                    ", game_logo='" + game_logo + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", img='" + img + '\'' +
                    ", ext_tag='" + ext_tag + '\'' +
                    ", short_desc='" + short_desc + '\'' +
                    ", game_type='" + game_type + '\'' +
                    ", play_download='" + play_download + '\'' +
                    ", show_right_icon=" + show_right_icon +
                    '}';
        }
    }

}
