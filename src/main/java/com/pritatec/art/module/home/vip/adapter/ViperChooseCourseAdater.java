/*
 * Adapts a list of CourseBean into rows of item_viper_choose_course, each row naming one course
 * and its count.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CourseBean;

public class ViperChooseCourseAdater extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    private Context context;
    public ViperChooseCourseAdater(Context context) {
        super(R.layout.item_viper_choose_course);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        // A course named Piano with courseNum 12 reads "Piano 12节"; a null field prints as "null".
        helper.setText(R.id.tv_choose,item.courseName+" "+item.courseNum+"节");
    }
}
