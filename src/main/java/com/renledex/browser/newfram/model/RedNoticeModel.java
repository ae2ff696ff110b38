/*
 * Holds a list of notices, each a head image string and a content string; data stays null unless
 * filled, so iterate only after a null check.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RedNoticeModel extends BaseModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String head_img;
        private String content;

        public String getHead_img() {
            return head_img;
        }

        public String getContent() {
            return content;
        }
    }
}
