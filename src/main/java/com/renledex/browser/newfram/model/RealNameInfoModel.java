/*
 * Holds a list of entries, each with four String fields (idcard, name, nickname and head_img)
 * exposed through getters and never set by this class.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class RealNameInfoModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String idcard;
        private String name;
        private String nickname;
        private String head_img;

        public String getIdcard() {
            return idcard;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
