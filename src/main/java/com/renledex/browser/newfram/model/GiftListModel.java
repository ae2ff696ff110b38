/*
 * Holds a list of gift packages, each with a position, surplus, description, name, get_status,
 * logos, package id, points and game name. Only surplus has a setter; every other field is
 * read-only and defaults to null or 0.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GiftListModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * position is an int stored in the bean itself, separate from the entry's index in the
         * list.
         */
        private int position;
        private String surplus;
        private String package_des;
        private String package_name;
        private String get_status;
        private String game_logo;
        private String package_img;
        private int package_id;
        private String points;
        private String game_name;

        public int getPosition() {
            return position;
        }

        public String getSurplus() {
            return surplus;
        }

        /**
         * Lets a caller replace the surplus text in place, for example "10" to "9", without
         * refetching the list.
         */
        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getPackage_des() {
            return package_des;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getGet_status() {
            return get_status;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getPackage_img() {
            return package_img;
        }

        public int getPackage_id() {
            return package_id;
        }

        public String getPoints() {
            return points;
        }

        public String getGame_name() {
            return game_name;
        }
    }
}
