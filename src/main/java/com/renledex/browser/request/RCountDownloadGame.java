/*
 * Models the reply to a game-download count request. It overrides isSuccess so that success needs
 * three things: the base code of 1, a non-null data, and an inner result of 1. The Data part also
 * exposes result and resultmsg for callers that want the inner outcome alone.
 */
package com.renledex.browser.request;

public class RCountDownloadGame extends BaseResponse<RCountDownloadGame.Data> {

    /**
     * Each check returns early. code 1 with data null gives false, and code 1 with result 0 also
     * gives false. Only code 1 with result 1 gives true.
     */
    @Override
    public boolean isSuccess() {
        if (code != 1) return false;
        // Checking data for null before reading data.result keeps a reply without data from
        // throwing a NullPointerException.
        if (data == null) return false;
        return data.result == 1;
    }

    public static class Data {
        /**
         * result : 1
         * resultmsg : 操作成功
         */

        private int result;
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

        public void setResultMsg(String resultmsg) {
            this.resultmsg = resultmsg;
        }

        /**
         * This tests only the inner result and ignores the outer code, so it can be true while
         * isSuccess() is false.
         */
        public boolean isSucceed(){
            return result == 1;
        }
    }
}
