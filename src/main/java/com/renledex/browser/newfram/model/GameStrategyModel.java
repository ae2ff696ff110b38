/*
 * Holds a list of strategy articles, each with publish time text, an int type, image, title and
 * int id; fields are read-only and default to null or 0 when unset.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameStrategyModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String publictime_str;
        private int type;
        private String image;
        private String title;
        private int id;

        public String getPublictime_str() {
            return publictime_str;
        }

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }
    }
}
