/*
 * Receives, in one call, the URL list found for a query key.
 */
package com.renledex.browser.c;

import java.util.ArrayList;

/**
 * 网址查询的结果（key 对应的一组网址）。
 */
public interface ResultCallback {
    void sendUrlList(String key, ArrayList<String> urls);
}
