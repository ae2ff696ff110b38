/*
 * Response whose data carries an integer result code and its resultMsg text.
 */
package com.renledex.browser.request;

public class ROrderGame extends BaseResponse<ROrderGame.Data> {
    public static class Data {
        private int result;
        private String resultMsg;

        public int getResult() {
            return result;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }
}
