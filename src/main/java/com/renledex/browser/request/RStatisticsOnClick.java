/*
 * Response model for click statistics, where success needs both a top-level code of 1 and a
 * payload result of 1.
 */
package com.renledex.browser.request;

/**
 * 统计点击事件
 */
public class RStatisticsOnClick extends BaseResponse<RStatisticsOnClick.Data> {


    @Override
    public boolean isSuccess() {
        // The checks run in this order so a null payload is never dereferenced: code 2 fails at
        // once, and code 1 with no data fails before result is read.
        if (code != 1) {
            return false;
        }
        if (data == null) {
            return false;
        }
        return data.result == 1;
    }

    public static class Data {
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        private String resultmsg;

        public String getResultMsg() {
            return resultmsg;
        }

        public void setResultMsg(String resultMsg) {
            this.resultmsg = resultMsg;
        }

        public boolean isSucceed() {
            return result == 1;
        }
    }
}
