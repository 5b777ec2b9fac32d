/*
 * Lists permission groups for the left pane of a permission picker. Each row shows the group name
 * and a white background when isSelect is set, or the page_bg colour otherwise. It also shows how
 * many of the group's action keys appear in the list given to setSelectPower.
 */
package com.pritatec.art.module.home.place.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.PowerBean;

import java.util.ArrayList;

public class LeftPermissionAdapter extends BaseQuickAdapter<PowerBean, BaseViewHolder> {
    /**
     * Selected permission keys. The field holds the caller's list itself, so the caller's later
     * changes appear once rows are rebound.
     */
    ArrayList<String> powerArr;

    public LeftPermissionAdapter() {
        super(R.layout.item_persimmion_group);

    }

    /**
     * Call this with a non-null list before rows are bound, because convert calls contains on it
     * for any group whose nodes are non-null.
     */
    public void setSelectPower(ArrayList<String> powerArr) {
        this.powerArr = powerArr;

    }

    @Override
    protected void convert(BaseViewHolder helper, PowerBean item) {
        helper.setText(R.id.tv_title, item.name);
        if (item.isSelect) {
            helper.setBackgroundColor(R.id.layout_root, Color.WHITE);
        } else {
            helper.setBackgroundColor(R.id.layout_root, mContext.getResources().getColor(R.color.page_bg));
        }
        // For example, nodes with keys a, b and c, with powerArr holding b and c, give a count of
        // 2. Null nodes give 0.
        int select = 0;
        if (item.nodes != null) {
            for (PowerBean.PowerActionBean bean : item.nodes) {
                if (powerArr.contains(bean.key)) {
                    select++;
                }
            }
        }
        helper.setText(R.id.tv_count, "" + select);
    }


}
