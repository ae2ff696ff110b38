/*
 * Holds a list of gift entries, each with six String fields read through getters. Only surplus has
 * a setter, so a caller can overwrite that one value on an entry already in the list while every
 * other field stays as it was filled.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MobileGiftModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String surplus;
        private String gift_desc;
        private String game_logo;
        private String gift_name;
        private String status;
        private String gift_id;

        public String getSurplus() {
            return surplus;
        }

        /**
         * The only setter in the file; it replaces surplus on one entry and touches no other
         * field.
         */
        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getGift_desc() {
            return gift_desc;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getStatus() {
            return status;
        }

        public String getGift_id() {
            return gift_id;
        }
    }
}
