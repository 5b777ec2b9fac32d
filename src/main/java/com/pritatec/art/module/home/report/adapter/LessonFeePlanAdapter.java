/*
 * Binds a lesson schedule row with date, time, reservation, sign-in and head counts and the fee.
 * courseType switches the middle section: "2" shows the first reservation's person and card, and
 * any other value shows the course name. Each row is tagged with its bean and registers a child
 * click on layout_content.
 */
package com.pritatec.art.module.home.report.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.LessonPlanBean;
import com.pritatec.art.utils.StringUtil;

public class LessonFeePlanAdapter extends BaseQuickAdapter<LessonPlanBean, BaseViewHolder> {

    /**
     * Defaults to "1". It must be set before the list is bound for the "2" layout to take effect.
     */
    String courseType="1";

    public LessonFeePlanAdapter() {
        super(R.layout.item_fee_detial);

    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonPlanBean item) {
        String date = "";
        if (!StringUtil.isEmpty(item.scheduleDate)) {
            // Drops the first five characters, so a yyyy-MM-dd value shows as MM-dd. An empty or
            // null date shows nothing.
            date = item.scheduleDate.substring(5, item.scheduleDate.length());
        }
        boolean isViper=courseType.equals("2");
        // In this adapter, setGone(id, false) hides the view. The arrow is always hidden here, and
        // the two centre views swap based on isViper.
        helper.setGone(R.id.iv_arrow,false);
        helper.setGone(R.id.layout_group_center,!isViper);
        helper.setGone(R.id.tv_private_center,isViper);
        helper.setText(R.id.tv_date, date);
        if(!isViper){
            helper.setText(R.id.tv_name,item.courseName);
        }else{
            // Only the first reservation is shown. With an empty list, the name and centre text
            // are not set for this row.
            if(item.reserveList.size()>0){
                LessonPlanBean.ReserveBean bean=item.reserveList.get(0);
                helper.setText(R.id.tv_name,bean.trueName);
                String text=bean.cardName+" ("+bean.statusStr+")";
                helper.setText(R.id.tv_private_center,text);
            }
        }
        helper.setText(R.id.tv_reserve_num, item.reserveNum);
        helper.setText(R.id.tv_sign_num, item.signNum);
        helper.setText(R.id.tv_people_num, item.peopleNum);
        helper.setText(R.id.tv_fee, "¥"+item.lessonFee);
        helper.setText(R.id.tv_time, item.scheduleStartTime);
        // The top connector line is hidden on the first item and the bottom one on the last.
        // indexOf finds the row by equality in the current data list.
        helper.setGone(R.id.line_top,getData().indexOf(item)==0?false:true);
        helper.setGone(R.id.line_bottom,getData().indexOf(item)==getData().size()-1?false:true);
        // The bean is stored as a tag so the child-click handler registered next can read it from
        // the view.
        helper.setTag(R.id.layout_content,item);
        helper.addOnClickListener(R.id.layout_content);
    }
}
