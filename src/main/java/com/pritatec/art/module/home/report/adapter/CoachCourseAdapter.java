/*
 * Lists a coach's private courses as "name/length分钟/私教" rows. The last row has a plain white
 * background instead of the underline separator.
 */
package com.pritatec.art.module.home.report.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ConfirmCoachBean;

public class CoachCourseAdapter extends BaseQuickAdapter<ConfirmCoachBean.CourseListBean, BaseViewHolder> {

    public CoachCourseAdapter() {
        super(R.layout.item_reserve_add);

    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmCoachBean.CourseListBean item) {
        // lessonTime is shown followed by the minutes unit "分钟", and every row carries the fixed
        // label "私教".
        helper.setText(R.id.tv_card,item.courseName+"/"+item.lessonTime+"分钟/"+"私教");
        if(helper.getAdapterPosition()==getData().size()-1){
            helper.setBackgroundColor(R.id.tv_card,Color.parseColor("#ffffff"));
        }else{
            helper.setBackgroundRes(R.id.tv_card,R.drawable.layer_under_line_gray);
        }

    }
}
