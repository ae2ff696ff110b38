/*
 * Holds a list of top-list rows, each only a post title and a post id kept as a String.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class TribalGroupTopListModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String post_title;
        private String post_id;

        public String getPost_title() {
            return post_title;
        }

        public String getPost_id() {
            return post_id;
        }
    }
}
