/*
 * Holds the reply for the about/contact data as a BaseResponse whose data is a Data object with
 * five strings. Every getter returns its field unchanged, with no null-to-empty or trimming step,
 * so callers must handle null themselves.
 */
package com.renledex.browser.request;

/**
 * 关于我们(联系我们)
 */
public class RAboutInfo extends BaseResponse<RAboutInfo.Data> {

    /**
     * A plain holder whose setters and getters mirror the five fields one to one. Nothing is
     * derived and nothing is validated.
     */
    public static class Data {
        /**
         * 微信公众号
         */
        private String wechat_public;
        /**
         * 关于我们内容
         */
        private String about;
        /**
         * 备案平台
         */
        private String beian;
        /**
         * 联系我们
         */
        private String company;

        /**
         * 版权说明
         */
        private String copyright;

        public String getWechat_public() {
            return wechat_public;
        }

        public void setWechat_public(String wechat_public) {
            this.wechat_public = wechat_public;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getBeian() {
            return beian;
        }

        public void setBeian(String beian) {
            this.beian = beian;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCopyright() {
            return copyright;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        @Override
        public String toString() {
            // Joins all five fields in declaration order. A null field prints as the text null
            // inside the quotes.
            return "Data{" +
                    "wechat_public='" + wechat_public + '\'' +
                    ", about='" + about + '\'' +
                    ", beian='" + beian + '\'' +
                    ", company='" + company + '\'' +
                    ", copyright='" + copyright + '\'' +
                    '}';
        }
    }
}
