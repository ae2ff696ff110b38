/*
 * Holds a list of entries, each pairing a name with open_time_format, a time kept as preformatted
 * text rather than a number; both fields are read-only.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GameDetailServiceModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String open_time_format;

        public String getName() {
            return name;
        }

        public String getOpen_time_format() {
            return open_time_format;
        }
    }
}
