/*
 * Extends BaseModel with one data object whose single String field, filename, has a getter and no
 * setter.
 */
package com.renledex.browser.newfram.model;

public class OssUpLoadBean extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String filename;

        public String getFilename() {
            return filename;
        }
    }
}
