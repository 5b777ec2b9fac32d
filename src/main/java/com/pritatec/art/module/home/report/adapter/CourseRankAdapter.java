/*
 * Binds a course ranking row. It shows the course name, opened versus planned sessions and the
 * rate as a percentage, and the top positions get a highlighted rank badge.
 */
package com.pritatec.art.module.home.report.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CourseRankBean;

public class CourseRankAdapter extends BaseQuickAdapter<CourseRankBean, BaseViewHolder> {

    public CourseRankAdapter() {
        super(R.layout.item_course_rank);

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseRankBean item) {

        // The rank text is the raw adapter position, with no offset.
        helper.setText(R.id.tv_num, helper.getAdapterPosition()+"");
        // Positions 0 to 3 get the blue oval with white text. Later positions revert to a white
        // background with dark text, which also resets recycled rows.
        if(helper.getAdapterPosition()<4){
            helper.setBackgroundRes(R.id.tv_num,R.drawable.shape_oval_bluebg);
            helper.setTextColor(R.id.tv_num,Color.parseColor("#ffffff"));
        }else{
            helper.setBackgroundColor(R.id.tv_num,Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.tv_num,Color.parseColor("#333333"));
        }


        helper.setText(R.id.tv_name,item.courseName);
        helper.setText(R.id.tv_right,item.openTotalNum+"/"+item.planTotalNum);
        helper.setText(R.id.tv_right2,item.courseRate+"%");

    }
}
