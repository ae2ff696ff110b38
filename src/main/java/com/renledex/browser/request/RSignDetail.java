/*
 * Response model whose payload is one object with a single points text string, returned as stored
 * and possibly null.
 */
package com.renledex.browser.request;

public class RSignDetail extends BaseResponse<RSignDetail.Data> {

    public static class Data {
        private String points_text;

        public String getPoints_text() {
            return points_text;
        }

        public void setPoints_text(String points_text) {
            this.points_text = points_text;
        }
    }

}
