/*
 * Wraps one int flag from the third-party-login check, readable both as the raw number and as a
 * boolean.
 */
package com.renledex.browser.request;

/**
 * 判断用户是否是第三方登录的用户
 */
public class RCheckIsThirdUser extends BaseResponse<RCheckIsThirdUser.Data> {

    public static class Data {
        /**
         * The field is named isThridLogin, but it is read and written only through getType and
         * setType.
         */
        private int isThridLogin;

        public int getType() {
            return isThridLogin;
        }

        /**
         * Returns true only for exactly 1, and false for 0 or for any other value.
         */
        public boolean isThirdUser() {
            return isThridLogin == 1;
        }

        public void setType(int type) {
            this.isThridLogin = type;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "isThridLogin='" + isThridLogin + '\'' +
                    '}';
        }
    }
}
