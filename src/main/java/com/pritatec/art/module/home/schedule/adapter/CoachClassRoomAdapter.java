/*
 * Shows each classroom as a checkbox labelled with its room name, checked when item.isSelected is
 * true.
 */
package com.pritatec.art.module.home.schedule.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ClassRoomBean;
import com.pritatec.art.customview.ViewUtil;

//团体排课  教室选择
public class CoachClassRoomAdapter extends BaseQuickAdapter<ClassRoomBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ClassRoomBean item) {
        helper.setText(R.id.box, item.roomName);
        CheckBox box = helper.getView(R.id.box);
        box.setChecked(item.isSelected);

        ViewUtil.setBtnImg(box, 23, 2);
        // The checkbox ignores taps, so its state changes only when isSelected changes and the row
        // is bound again.
        box.setClickable(false);
    }

    public CoachClassRoomAdapter(Context c) {
        super(R.layout.item_coach);
    }

}
