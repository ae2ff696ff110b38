/*
 * Holds a list of mobile game search entries with logo, status, name, download count, game type
 * and id. It does not extend BaseModel; download_num is a string, so a value like "12" must be
 * parsed before numeric use, while game_id and status are ints.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class SearchMobileGameModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String game_logo;
        private int status;
        private String game_name;
        private String download_num;
        private String game_type;
        private int game_id;

        public String getGame_logo() {
            return game_logo;
        }

        public int getStatus() {
            return status;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getDownload_num() {
            return download_num;
        }

        public String getGame_type() {
            return game_type;
        }

        public int getGame_id() {
            return game_id;
        }
    }
}
