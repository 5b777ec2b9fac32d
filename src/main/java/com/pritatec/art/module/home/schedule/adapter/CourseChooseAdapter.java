/*
 * Lists courses as checkboxes labelled by course name, checked from item.isSelected, reusing the
 * item_coach row layout.
 */
package com.pritatec.art.module.home.schedule.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.customview.ViewUtil;

public class CourseChooseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        helper.setText(R.id.box, item.courseName);
        CheckBox box = helper.getView(R.id.box);
        box.setChecked(item.isSelected);

        ViewUtil.setBtnImg(box, 23, 2);
        // Unlike the classroom adapter, the checkbox stays clickable and its tap goes to the
        // child-click listener. That listener has to update isSelected, or the next rebind
        // restores the old state.
        helper.addOnClickListener(R.id.box);
    }

    public CourseChooseAdapter(Context c) {
        super(R.layout.item_coach);
    }

}
