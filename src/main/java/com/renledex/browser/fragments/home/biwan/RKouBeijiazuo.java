/*
 * Holds one response whose payload is a list of Data entries with ids, logo, name, an ext_tag and
 * a show_icon value. getData substitutes a new empty list for a missing payload. Logo and ext_tag
 * are returned trimmed, with null as "". The name is returned as stored.
 */
package com.renledex.browser.fragments.home.biwan;

import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RKouBeijiazuo extends BaseResponse<List<RKouBeijiazuo.Data>> {
    public static class Data {
        private int cat_id;
        private int pid;
        private int game_id;
        private String game_logo;
        private String game_name;
        private String ext_tag;
        /**
         * Set explicitly to 0, which equals the int default, so an entry never given a value
         * reports 0.
         */
        private int show_icon = 0;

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
         * A stored " hot " becomes "hot", and null becomes "".
         */
        public String getExt_tag() {
            return ext_tag == null ? "" : ext_tag.trim();
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        public int getShow_icon() {
            return show_icon;
        }

        public void setShow_icon(int show_icon) {
            this.show_icon = show_icon;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "cat_id=" + cat_id +
                    ", pid=" + pid +
                    ", game_id=" + game_id +
                    ", game_logo='" + game_logo + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", ext_tag='" + ext_tag + '\'' +
                    ", show_icon=" + show_icon +
                    '}';
        }
    }

    /**
     * Without a payload, each call gives a new empty list, so items added to it are not kept.
     */
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }
}
