/*
 * Holds a list of new-game entries, each with type name, send time text, short description, logo,
 * name and an int game id; the fields have no setters, so entries are read-only apart from the
 * List itself.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameNewModel extends BaseModel {
    private List<DataBean> data;

    /**
     * Hands back the stored list directly, not a copy.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String game_type_name;
        private String send_time;
        private String short_desc;
        private String game_logo;
        private String game_name;
        private int game_id;

        public String getGame_type_name() {
            return game_type_name;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_name() {
            return game_name;
        }

        public int getGame_id() {
            return game_id;
        }
    }
}
