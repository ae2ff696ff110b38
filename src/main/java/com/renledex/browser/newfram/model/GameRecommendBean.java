/*
 * Holds a list of recommended games, each with size, logo, name, download count and an int id. It
 * matches GameRecommendModel field for field except that it has no star.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameRecommendBean extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String game_size;
        private String game_logo;
        private String game_name;
        /**
         * Download count is text, so sorting or summing needs parsing.
         */
        private String download_num;
        private int game_id;

        public String getGame_size() {
            return game_size;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getDownload_num() {
            return download_num;
        }

        public int getGame_id() {
            return game_id;
        }
    }
}
