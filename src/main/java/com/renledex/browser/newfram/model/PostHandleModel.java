/*
 * Extends BaseModel with a data object shaped like PostFavModel's: an int result and a String
 * type.
 */
package com.renledex.browser.newfram.model;

public class PostHandleModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int result;
        private String type;

        public int getResult() {
            return result;
        }

        public String getType() {
            return type;
        }
    }
}
