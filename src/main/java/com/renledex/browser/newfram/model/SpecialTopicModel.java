/*
 * Holds a list of special-topic entries, each a DataBean with image, title, link, a type and
 * numeric group and post ids; getData returns the list as it is, null included.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class SpecialTopicModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private int type;
        private String url;
        private int group_id;
        private String title;
        private int post_id;
        /**
         * The entry id is a String while group_id and post_id are int, so the three cannot be
         * compared without conversion.
         */
        private String id;

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getGroup_id() {
            return group_id;
        }

        public String getTitle() {
            return title;
        }

        public int getPost_id() {
            return post_id;
        }

        public String getId() {
            return id;
        }
    }
}
