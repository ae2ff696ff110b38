/*
 * Parsed reply of a gift list: data holds DataBean rows, each describing one gift together with
 * its game's name and logo, with every field kept as a String. Only surplus has a setter, so it
 * alone can be changed after parsing.
 */
package com.renledex.browser.newfram.module.download.Gift;

import java.util.List;

public class GiftModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String points;
        private String surplus;
        private String id;
        private String game_logo;
        private String gamename;
        private String gift_name;
        private String status;
        private String gift_des;

        public String getPoints() {
            return points;
        }

        public String getSurplus() {
            return surplus;
        }

        /**
         * This is the row's only setter, so a screen can update the value in place without parsing
         * the reply again.
         */
        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getId() {
            return id;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getStatus() {
            return status;
        }

        public String getGift_des() {
            return gift_des;
        }
    }
}
