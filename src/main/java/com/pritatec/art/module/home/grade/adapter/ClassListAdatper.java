/*
 * Binds a course row with its name, a suspended-class suffix when status is "1", completed versus
 * total planned lessons, and the student headcount.
 */
package com.pritatec.art.module.home.grade.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CourseBean;

public class ClassListAdatper extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    public ClassListAdatper(){
        super(R.layout.item_class_list);
    }
    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        // equals is called on status and totalNum is read from userTotal, so each item needs both
        // to be non-null.
        if (item.status.equals("1")){
            helper.setText(R.id.tv_name,item.courseName+" (停班中)");
        }else{
            helper.setText(R.id.tv_name,item.courseName);
        }

        helper.setText(R.id.tv_sub,"已上课"+item.planCompleteNum+"/总排课"+item.planTotalNum);
        helper.setText(R.id.tv_detail,""+item.userTotal.totalNum+"人");
    }
}
