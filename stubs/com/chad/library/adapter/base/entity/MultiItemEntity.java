// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): the item of a multi-type list.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
