/*
 * Holds one response whose payload is a list of minimal Data entries: category, pid, game id, logo
 * and name. getData replaces a missing payload with a new empty list. Only the logo is normalised,
 * with null turned into "" and spaces trimmed.
 */
package com.renledex.browser.fragments.home.biwan;

import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RSowgrass extends BaseResponse<List<RSowgrass.Data>> {
    public static class Data {
        private int cat_id;
        private int pid;
        private int game_id;
        private String game_logo;
        private String game_name;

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
         * Prints only game_id, logo and name, leaving out cat_id and pid, so two entries that
         * differ only in those print alike.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "game_id=" + game_id +
                    ", game_logo='" + game_logo + '\'' +
                    ", game_name='" + game_name + '\'' +
                    '}';
        }
    }

    /**
     * With no payload, each call returns a new empty list, so anything added to it is dropped.
     */
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }
}
