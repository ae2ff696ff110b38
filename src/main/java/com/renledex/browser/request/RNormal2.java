/*
 * Response that counts as successful only when both the top-level code and the payload's result
 * field are 1.
 */
package com.renledex.browser.request;

public class RNormal2 extends BaseResponse<RNormal2.Data> {

    /**
     * Example: code 1 with result 2 gives false, as does code 1 with no payload; any code other
     * than 1 gives false whatever the data holds.
     */
    @Override
    public boolean isSuccess() {
        if (code == 1) {
            if (data != null) {
                return data.getResult() == 1;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static class Data {
        private int result;        //0:失败；1：成功；2：余额不足
        private String resultmsg;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getResultMsg() {
            return resultmsg;
        }

        public void setResultMsg(String msg) {
            this.resultmsg = msg;
        }

        public boolean isSucceed() {
            return this.result == 1;
        }
    }
}
