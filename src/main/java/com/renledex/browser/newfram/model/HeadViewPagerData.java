/*
 * Holds a list of entries, each with an image, url, int type, pid, group_id and id; fields are
 * read-only and default to null or 0 when unset.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class HeadViewPagerData extends BaseModel {
    private List<DataBean> data;

    /**
     * The list is returned as stored; null if never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private int type;
        private String url;
        private int pid;
        private int group_id;
        private int id;

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getPid() {
            return pid;
        }

        public int getGroup_id() {
            return group_id;
        }

        public int getId() {
            return id;
        }
    }
}
