/*
 * Holds a list of event entries, each with a title, image, click count text, an int state, start
 * and end time strings and an id; no setter or constructor assigns these private fields, so they
 * keep Java defaults (null or 0) unless filled by reflection.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class EventListModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String img;
        private String click_num;
        private int state;
        private String start_time;
        private String end_time;
        private int id;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getClick_num() {
            return click_num;
        }

        public int getState() {
            return state;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getId() {
            return id;
        }
    }
}
