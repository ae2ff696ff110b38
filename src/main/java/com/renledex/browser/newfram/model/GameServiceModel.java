/*
 * Holds a list of game service entries, each with logo, game name and id, open time text, url,
 * style, name and an is_jump flag. Every field is private and read-only; any never filled stays
 * null or 0.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameServiceModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String game_logo;
        /**
         * Stored as an int, not a boolean, so callers compare it against numbers.
         */
        private int is_jump;
        private String game_name;
        private String open_time;
        private String url;
        private int style;
        private String name;
        private int game_id;

        public String getGame_logo() {
            return game_logo;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getUrl() {
            return url;
        }

        public int getStyle() {
            return style;
        }

        public String getName() {
            return name;
        }

        public int getGame_id() {
            return game_id;
        }
    }
}
