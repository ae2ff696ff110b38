/*
 * A reply carrying the BaseModel code and message, plus an int result. CreateMyTribalGroupModel
 * reuses this shape.
 */
package com.renledex.browser.newfram.model;

public class EnterGroupModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int result;

        public int getResult() {
            return result;
        }
    }
}
