/*
 * Same success rule as RNormal2, but the payload holds only the result flag and no message:
 * success needs code 1 and result 1.
 */
package com.renledex.browser.request;

public class RNormal3 extends BaseResponse<RNormal3.Data> {

    /**
     * A missing payload counts as failure.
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
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public boolean isSucceed() {
            return this.result == 1;
        }
    }
}
