/*
 * Appends an already encoded query to the fixed search URL without encoding it again.
 */
package com.renledex.g;

/**
 * 把搜索词（已 URL 编码）转为搜索页地址。
 */
public final class UrlHasher {
    private static final String SEARCH_URL = "https://www.search.example/s?wd=";

    private UrlHasher() {
    }

    public static String hash(String encodedQuery) {
        return SEARCH_URL + encodedQuery;
    }
}
