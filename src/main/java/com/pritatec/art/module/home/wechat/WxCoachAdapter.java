/*
 * Binds draggable StaffBean rows with a name and a display switch, and writes each switch's state
 * back into its bean as "1" or "0" through the view tag. Because the beans are edited in place,
 * the list from getData carries the toggles when the activities save it.
 */
package com.pritatec.art.module.home.wechat;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.StaffBean;

import java.util.List;

public class WxCoachAdapter extends BaseItemDraggableAdapter<StaffBean, BaseViewHolder> implements View.OnClickListener {

    public WxCoachAdapter(List data) {
        super(R.layout.item_open_drag, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, StaffBean item) {
        helper.setText(R.id.tv_name_child, item.getComName());
        // Expects isDisplay to be set; "1" shows the switch as on.
        helper.setChecked(R.id.switchView, item.isDisplay.equals("1"));

        helper.setTag(R.id.switchView, item);
        View viewById = helper.getView(R.id.switchView);
        viewById.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        StaffBean tag = (StaffBean) v.getTag();
        // The bean from the tag is edited in place; convert rebinds the tag each time, so recycled
        // switches follow their current row.
        tag.isDisplay = ((SwitchCompat) v).isChecked() ? "1" : "0";
    }
}
