/*
 * Wraps an arbitrary payload as an expandable list entry. It reports level 1 and item type 3 to
 * the adapter library it extends.
 */
package com.pritatec.art.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RoomBottomItem extends AbstractExpandableItem implements MultiItemEntity {
    public Object o;
    public boolean isSelected = false;
    /**
     * Plain int that stays 0 until it is set.
     */
    public int span;

    public Object getData() {
        return o;
    }
    public void setData(Object o) {
        this.o = o;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    /**
     * A multi-type adapter from that library picks the layout for an entry by this number.
     */
    @Override
    public int getItemType() {
        // 房间底部条目类型
        return 3;
    }

}
