/*
 * Carries one Data object whose url getter returns the stored address trimmed, or "" when none was
 * set, so callers need no null check on it.
 */
package com.renledex.browser.request;

/**
 * 请求获取渠道包地址
 *
 */
public class RGetChannelApk extends BaseResponse<RGetChannelApk.Data> {
    public static class Data{
        private String url;

        public String getUrl() {
            return url == null ? "" : url.trim();
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }
}
