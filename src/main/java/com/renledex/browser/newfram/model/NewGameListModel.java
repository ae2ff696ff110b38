/*
 * Extends BaseModel with a two-level list. Each DataBeanX carries a title, a type String and its
 * own inner list of DataBean games, and each game holds a name, an int id and a logo.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class NewGameListModel extends BaseModel {
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private String title;
        /**
         * Has the same name, data, as the outer field, but this one holds the inner game list of
         * this DataBeanX.
         */
        private List<DataBean> data;
        private String type;

        public String getTitle() {
            return title;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getType() {
            return type;
        }
    }

    public static class DataBean {
        private String game_name;
        private int game_id;
        private String game_logo;

        public String getGame_name() {
            return game_name;
        }

        public int getGame_id() {
            return game_id;
        }

        public String getGame_logo() {
            return game_logo;
        }
    }
}
