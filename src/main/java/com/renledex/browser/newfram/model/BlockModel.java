/*
 * A reply carrying the BaseModel code and message, plus a list of entries, each with an int id and
 * a string value.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class BlockModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String value;
        private int id;

        public String getValue() {
            return value;
        }

        public int getId() {
            return id;
        }
    }
}
