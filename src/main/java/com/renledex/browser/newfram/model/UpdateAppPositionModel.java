/*
 * Holds one int position under data; it reads 0 when the field was never set.
 */
package com.renledex.browser.newfram.model;

public class UpdateAppPositionModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int position;

        public int getPosition() {
            return position;
        }
    }
}
