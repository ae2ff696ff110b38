/*
 * Response for receiving a coupon. data holds only the resultmsg string.
 */
package com.renledex.browser.request;

public class RReceiveCoupon extends BaseResponse<RReceiveCoupon.Data> {
    public static class Data {
        private String resultmsg;

        public String getResultmsg() {
            return resultmsg;
        }
    }
}
