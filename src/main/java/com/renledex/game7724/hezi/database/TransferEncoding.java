/*
 * Transfer-Encoding values of a download, each mapped through getEncoding to its lowercase HTTP
 * header token.
 */
package com.renledex.game7724.hezi.database;

/**
 * 下载文件的 Transfer-Encoding（HTTP 头的取值）。
 */
public enum TransferEncoding {
    /**
     * CHUNKED exists only here, not in ContentEncoding, because chunked is a transfer coding in
     * HTTP.
     */
    CHUNKED("chunked"), GZIP("gzip"), DEFLATE("deflate"), COMPRESS("compress"), IDENTITY("identity");

    private final String encoding;

    TransferEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getEncoding() {
        return encoding;
    }
}
