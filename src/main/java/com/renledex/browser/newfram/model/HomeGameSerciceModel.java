/*
 * Holds a list of games with reservation data: reserve count, size, logo, subscribe flag, reserve
 * status, name, star and id. is_subscribe and reserve_status have setters, so a caller can update
 * those two in place while the rest stay as filled.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class HomeGameSerciceModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String reserve_num;
        private String game_size;
        private String game_logo;
        private int is_subscribe;
        private int reserve_status;
        private String game_name;
        private String star;
        private int game_id;

        public String getReserve_num() {
            return reserve_num;
        }

        public String getGame_size() {
            return game_size;
        }

        public String getGame_logo() {
            return game_logo;
        }

        /**
         * An int flag rather than a boolean; setIs_subscribe stores any int it is given.
         */
        public int getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(int is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public int getReserve_status() {
            return reserve_status;
        }

        /**
         * Stores any int value as given, with no check on it.
         */
        public void setReserve_status(int reserve_status) {
            this.reserve_status = reserve_status;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getStar() {
            return star;
        }

        public int getGame_id() {
            return game_id;
        }
    }
}
