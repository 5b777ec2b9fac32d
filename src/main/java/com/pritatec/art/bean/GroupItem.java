/*
 * Top-level row of an expandable list that groups ChildItem rows; it always reports item type and
 * level 0, and holds an untyped payload through setData/getData.
 */
package com.pritatec.art.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一级展示
 */
public class GroupItem extends AbstractExpandableItem<ChildItem> implements MultiItemEntity {
    public String key = "";
    private Object o;

    public Object getData() {
        return o;
    }

    public void setData(Object data) {
        o = data;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
