// Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity (BaseRecyclerViewAdapterHelper 2.x, not served
// by Maven Central): an item that says which of the adapter's item types it is.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
