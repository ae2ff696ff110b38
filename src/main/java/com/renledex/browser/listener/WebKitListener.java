/*
 * Single callback through which a web view hands over the data for its long-press image menu.
 */
package com.renledex.browser.listener;

import java.util.List;

/**
 * 网页图片的长按菜单：menu 为菜单项，imageUrls 为页面中的全部图片，linkUrl/imageUrl 为被按住的链接与图片。
 */
public interface WebKitListener {
    void showImageMenu(String[] menu, List<String> imageUrls, String linkUrl, String imageUrl);
}
