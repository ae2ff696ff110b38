/*
 * Holds gift search results as a list of ResultBean entries with an int id, plus logo,
 * description, type, surplus, package name and get_status strings. surplus is the only field with
 * a setter, so a caller can change it on an entry already in a list while everything else stays as
 * received.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class SearchGiftModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private int id;
            private String game_logo;
            private String package_des;
            private String type;
            private String surplus;
            private String package_name;
            private String get_status;

            public int getId() {
                return id;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getPackage_des() {
                return package_des;
            }

            public String getType() {
                return type;
            }

            public String getSurplus() {
                return surplus;
            }

            /**
             * Replaces the stored text outright; arithmetic such as turning "5" into "4" has to
             * parse and format outside this class.
             */
            public void setSurplus(String surplus) {
                this.surplus = surplus;
            }

            public String getPackage_name() {
                return package_name;
            }

            public String getGet_status() {
                return get_status;
            }
        }
    }
}
