/*
 * Holds one response whose payload is a list of Data entries with ids, logo, name, an image, a
 * type and a star level. Data is a plain holder, not a BaseApk. Only the logo and image getters
 * normalise, mapping null to "" and trimming. The type and star level come back as stored.
 */
package com.renledex.browser.fragments.home.biwan;

import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RNewgameTiyan extends BaseResponse<List<RNewgameTiyan.Data>> {
    public static class Data {
        private int cat_id;
        private int pid;
        private int game_id;
        private String game_logo;
        private String game_name;
        private String img;
        private String game_type;
        /**
         * Kept as a String and returned unparsed, so any numeric use must parse it and handle
         * null.
         */
        private String star_level;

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

        /**
         * Null gives "", and otherwise surrounding spaces are removed.
         */
        public String getImg() {
            return img == null ? "" : img.trim();
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getStar_level() {
            return star_level;
        }

        public void setStar_level(String star_level) {
            this.star_level = star_level;
        }

        /**
         * Prints raw values, so nulls show as null and untrimmed spaces remain.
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
                    ", game_type='" + game_type + '\'' +
                    ", star_level='" + star_level + '\'' +
                    '}';
        }
    }

    /**
     * A missing payload yields a new empty list on each call; otherwise the stored list is
     * returned.
     */
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }
}
