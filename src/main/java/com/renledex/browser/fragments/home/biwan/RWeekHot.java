/*
 * Response model whose payload is a list of game entries, each with category, pid and game ids
 * plus logo, name, tag, description and type strings; WeekHotAdapter reads these entries, sending
 * pid and cat_id with click reports and using game_id to open a game's detail page.
 */
package com.renledex.browser.fragments.home.biwan;

import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RWeekHot extends BaseResponse<List<RWeekHot.Data>> {

    /**
     * Never returns null: an absent list becomes a fresh empty ArrayList that is not stored, so
     * anything added to it is lost and each call on a null payload yields a new list.
     */
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }


    public static class Data {
        /**
         * cat_id and pid travel together in click reports, while game_id is what WeekHotAdapter
         * passes to open the game detail page.
         */
        private int cat_id;
        private int pid;
        private int game_id;
        private String game_logo;
        private String game_name;
        private String ext_tag;
        private String short_desc;
        private String game_type;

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
         * Yields an empty string for null and a trimmed value otherwise, so callers can test
         * isEmpty() before loading a logo; the name, description and type getters get no such
         * treatment and may return null.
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

        /**
         * Prints the fields as stored, untrimmed and with null printed as null, unlike the logo
         * and tag getters.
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
                    ", short_desc='" + short_desc + '\'' +
                    ", game_type='" + game_type + '\'' +
                    '}';
        }
    }
}
