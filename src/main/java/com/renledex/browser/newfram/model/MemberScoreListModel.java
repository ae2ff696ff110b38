/*
 * Holds a list of score records, each with a name, points and time, all kept as strings; there are
 * no setters, so values stay as filled or null.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MemberScoreListModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String points;
        private String time;

        public String getName() {
            return name;
        }

        public String getPoints() {
            return points;
        }

        public String getTime() {
            return time;
        }
    }
}
