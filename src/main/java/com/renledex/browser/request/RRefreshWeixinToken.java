/*
 * Response for refreshing the WeChat token. data holds a new access token, its expires_in value,
 * the openid and a refresh token.
 */
package com.renledex.browser.request;

public class RRefreshWeixinToken extends BaseResponse<RRefreshWeixinToken.Data> {
    public static class Data {
        private String access_token;
        private String expires_in;
        private String openid;
        private String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        /**
         * expires_in is kept as a String and must be parsed before use as a number.
         */
        public String getExpires_in() {
            return expires_in;
        }

        public String getOpenid() {
            return openid;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }
}
