/*
 * Holds a list of gift entries with game logo and name, description, status and id, all as
 * strings; only surplus has a setter, so it can be updated in place while the other fields stay as
 * filled.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameGiftModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String, not a number, so any arithmetic on it must parse it first.
         */
        private String surplus;
        private String game_logo;
        private String gamename;
        private String gift_des;
        private String status;
        private String id;

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGift_des() {
            return gift_des;
        }

        public String getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }
    }
}
