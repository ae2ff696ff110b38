/*
 * Response shape with an int code, a message and a list of tag entries, each pairing a string id
 * with a string value.
 */
package com.renledex.game7724.hezi.entity;

import java.util.List;

public class TribalTagModel {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested so instances can be created without an outer TribalTagModel, as reflective
     * JSON mappers need.
     */
    public static class DataBean {
        private String value;
        private String id;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
