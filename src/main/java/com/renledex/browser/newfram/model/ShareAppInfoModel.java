/*
 * The outer class holds no data and does not extend BaseModel; it only groups DataBean, which
 * carries url, title, desc and icon strings that can be read but not set.
 */
package com.renledex.browser.newfram.model;

public class ShareAppInfoModel {
    public static class DataBean {
        private String url;
        private String title;
        private String desc;
        private String icon;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }
    }
}
