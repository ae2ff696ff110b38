/*
 * Names the Content-Encoding values a download can carry; getEncoding returns the exact lowercase
 * token used in the HTTP header.
 */
package com.renledex.game7724.hezi.database;

/**
 * 下载文件的 Content-Encoding（HTTP 头的取值）。
 */
public enum ContentEncoding {
    GZIP("gzip"), DEFLATE("deflate"), COMPRESS("compress"), IDENTITY("identity");

    private final String encoding;

    ContentEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getEncoding() {
        return encoding;
    }
}
