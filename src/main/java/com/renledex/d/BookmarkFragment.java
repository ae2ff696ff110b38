package com.renledex.d;

/**
 * 书签列表（urldata.db 的 bookmarks 表，最新的在前）：点击一条把网址交回浏览器（resultCode 1，extra "url"）。
 */
public class BookmarkFragment extends UrlTableFragment {
    public BookmarkFragment() {
        super("bookmarks", "created DESC", "暂无书签");
    }
}
