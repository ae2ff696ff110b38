/*
 * Response for exchanging goods with points. data holds only a status string.
 */
package com.renledex.browser.request;

public class RExchangeGoodsByScore extends BaseResponse<RExchangeGoodsByScore.Data> {
    public static class Data {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
