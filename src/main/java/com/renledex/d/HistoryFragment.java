package com.renledex.d;

/**
 * 历史记录列表（urldata.db 的 history 表，最新的在前）：点击一条把网址交回浏览器（resultCode 1，extra "url"）。
 */
public class HistoryFragment extends UrlTableFragment {
    public HistoryFragment() {
        super("history", "visited DESC", "暂无历史记录");
    }
}
