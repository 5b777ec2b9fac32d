/*
 * Second-level expandable row: getLevel always returns 1, getItemType returns the settable type
 * field, 2 by default, and setData/getData carry an untyped payload. span, index and the edge
 * flags are plain layout state.
 */
package com.pritatec.art.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MExpandItem extends AbstractExpandableItem implements MultiItemEntity {
    public boolean isSelected = false;
    public boolean isTop = false, isBottom = false, isRightBottomCorner = false,
            isLeftBottomCorner = false;
    public int span, type = 2;
    public int index = 0;
    public Object o;

    @Override
    public int getItemType() {
        return type;
    }

    public Object getData() {
        return o;
    }

    public void setData(Object data) {
        o = data;
    }

    @Override
    public int getLevel() {
        return 1;
    }

}
