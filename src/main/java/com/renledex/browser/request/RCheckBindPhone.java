/*
 * Wraps the bind-check reply as Data holding an int flag and two mobile strings. Callers read the
 * flag as a boolean, and read the mobiles already trimmed with null mapped to "".
 */
package com.renledex.browser.request;

/**
 * 判断用户是否绑定手机号了
 */
public class RCheckBindPhone extends BaseResponse<RCheckBindPhone.Data> {

    public static class Data {
        /**
         * 0未绑定  1已绑定
         */
        private int bind;
        private String mobile;
        private String mobile2;

        /**
         * Only exactly 1 counts as bound. 0, 2, a negative value, or the default 0 left when the
         * value is never set all give false.
         */
        public boolean isBind() {
            return bind == 1;
        }

        public void setBind(int bind) {
            this.bind = bind;
        }

        /**
         * A null mobile becomes "", and anything else loses leading and trailing whitespace, so "
         * ab " returns "ab".
         */
        public String getMobile() {
            return mobile == null ? "" : mobile.trim();
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile2() {
            return mobile2 == null ? "" : mobile2.trim();
        }

        public void setMobile2(String mobile2) {
            this.mobile2 = mobile2;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "bind='" + bind + '\'' +
                    "mobile='" + mobile + '\'' +
                    "mobile2='" + mobile2 + '\'' +
                    '}';
        }
    }
}
