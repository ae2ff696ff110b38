/*
 * Response to a task upload. data gives a finish value, the task type and a des text, all as
 * received.
 */
package com.renledex.browser.request;

public class RUploadDoTaskResult extends BaseResponse<RUploadDoTaskResult.Data> {
    public static class Data {
        private int finish;
        private int type;
        private String des;

        public int getFinish() {
            return finish;
        }

        public int getType() {
            return type;
        }

        public String getDes() {
            return des;
        }
    }
}
