/*
 * Models the reply to a coupon claim, where success needs both the response code and an inner
 * result flag.
 */
package com.renledex.browser.request;

/**
 * 领取优惠券
 */
public class RDialogReceiveCoupon extends BaseResponse<RDialogReceiveCoupon.Data> {

    @Override
    public String getMsg() {
        // With code 1 and a payload, the message is resultmsg even when that is null; otherwise
        // the base message is used.
        return code == 1 && data != null ? data.resultmsg : super.getMsg();
    }

    @Override
    public boolean isSuccess() {
        // Example: code 1 with result 0 gives false, as does any code other than 1.
        return code == 1 && data != null && data.result == 1;
    }


    public static class Data {
        private int result;
        private String resultmsg;

        @Override
        public String toString() {
            return "Data{" +
                    "result=" + result +
                    ", resultmsg='" + resultmsg + '\'' +
                    '}';
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getResultmsg() {
            return resultmsg;
        }

        public void setResultmsg(String resultmsg) {
            this.resultmsg = resultmsg;
        }
    }
}
