/*
 * A list item with a title and a code string. Its item type is 0 until setItemType sets it.
 */
package com.renledex.browser.newfram.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Channel implements MultiItemEntity {
    public String title;
    public String channelCode;
    /**
     * Returned by getItemType; only setItemType changes it.
     */
    private int itemType;

    public Channel(String title, String channelCode) {
        this.title = title;
        this.channelCode = channelCode;
    }

    public String getTitle() {
        return title;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
