/*
 * Response whose data is a list of entries, each naming a game with its logo, category, tags, URL,
 * style, visit count and jump flag.
 */
package com.renledex.browser.request;

import java.util.List;

public class ROnlineHeji extends BaseResponse<List<ROnlineHeji.Data>> {
    public static class Data {
        /**
         * The public fields other than game_name have no getter and are used directly. The private
         * fields have getters only.
         */
        public String ext_tag;
        private String game_logo;
        private int cat_id;
        public String tag;
        public int game_id;
        public String url;
        private int is_jump;
        public String game_name;
        public int style;
        public long rand_visits;
        private int id;

        public String getGame_logo() {
            return game_logo;
        }

        public int getCat_id() {
            return cat_id;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public String getGame_name() {
            return game_name;
        }

        public int getId() {
            return id;
        }
    }
}
