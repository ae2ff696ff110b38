/*
 * Holds a list of game types, each an id and a name, both strings; unlike most of its siblings it
 * extends no BaseModel.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class GametypeModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type_id;
        private String type_name;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
