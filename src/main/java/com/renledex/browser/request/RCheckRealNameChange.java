/*
 * Wraps a single realname string that callers read through a null-safe, trimmed getter.
 */
package com.renledex.browser.request;

public class RCheckRealNameChange extends BaseResponse<RCheckRealNameChange.Data> {

    public static class Data {
        private String realname;

        /**
         * Null yields "", and otherwise surrounding whitespace is removed, so " x " returns "x".
         */
        public String getRealName() {
            return realname == null ? "" : realname.trim();
        }

        public void setRealName(String realNameUpdate) {
            this.realname = realNameUpdate;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "realname='" + realname + '\'' +
                    '}';
        }
    }
}
