package com.renledex.browser.newfram.model;

import java.util.List;

/**
 * Holds a list of goods, each with surplus, image, points, type, title and id, all as strings.
 * Because points and surplus are text, comparing them as numbers needs parsing first; nothing here
 * assigns the fields.
 */
public class ScoreGoodModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String surplus;
        private String img;
        private String points;
        private String type;
        private String title;
        private String id;

        public String getSurplus() {
            return surplus;
        }

        public String getImg() {
            return img;
        }

        public String getPoints() {
            return points;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }
    }
}
