/*
 * Second-level row of an expandable list in BaseRecyclerViewAdapterHelper. getLevel always returns
 * 1, and getItemType returns the mutable type field so the adapter can choose a layout per row.
 */
package com.pritatec.art.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChildItem extends AbstractExpandableItem implements MultiItemEntity {
    public int type = 1;
    /**
     * Untyped payload that getData and setData read and write, so callers must cast it.
     */
    public Object o;
    public boolean isSelected = false;
    public int index = 0;
    public String key = "";

    @Override
    public int getItemType() {
        return type;
    }

    public Object getData() {
        return o;
    }

    public void setData(Object object) {
        this.o = object;
    }


    @Override
    public int getLevel() {
        return 1;
    }
}
