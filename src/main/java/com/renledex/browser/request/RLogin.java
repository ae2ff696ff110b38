/*
 * Response for login whose data is a Data holding the user's id, names, avatar, token and identity
 * fields. getDataJsonStr ignores the response it is called on. It serialises a new Data built only
 * from its arguments, leaving this object's data untouched.
 */
package com.renledex.browser.request;

import com.google.gson.Gson;

public class RLogin extends BaseResponse<RLogin.Data> {
    /**
     * The login data fields as the JSON object that the login reply carries under "data".
     */
    public String getDataJsonStr(String uid, String username, String nickname, String headimg, String token,
                                 String realname, String idcard) {
        // sign is not a parameter, so it stays null, and Gson leaves null fields out of its output
        // by default.
        Data loginData = new Data();
        loginData.uid = uid;
        loginData.username = username;
        loginData.nickname = nickname;
        loginData.headimg = headimg;
        loginData.token = token;
        loginData.realname = realname;
        loginData.idcard = idcard;
        // Gson uses the private field names as keys. For example, {"uid":"7","token":"t"} results
        // when only those two are set.
        return new Gson().toJson(loginData);
    }

    public static class Data {
        private String idcard;
        private String headimg;
        private String uid;
        private String nickname;
        /**
         * sign is only filled from a parsed reply, since getDataJsonStr never sets it.
         */
        private String sign;
        private String realname;
        private String token;
        private String username;

        /**
         * The avatar; the same value as getHeadimg.
         */
        public String getImg() {
            return headimg;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSign() {
            return sign;
        }

        public String getRealname() {
            return realname;
        }

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }
    }
}
