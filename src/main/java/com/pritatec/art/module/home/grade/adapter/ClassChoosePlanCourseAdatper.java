/*
 * Renders one scheduled lesson per row for a selectable list: date, weekday, time range, coach and
 * booked versus total seats, with a checkbox that mirrors the bean's isSelect flag. The row
 * background depends on DateUtil.compareDate, and taps on layout_select go to the hosting
 * adapter's child-click listener.
 */
package com.pritatec.art.module.home.grade.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.utils.DateUtil;

public class ClassChoosePlanCourseAdatper extends BaseQuickAdapter<ScheduleBean, BaseViewHolder> {
    public boolean isChoose = false;
    public ClassChoosePlanCourseAdatper(){
        super(R.layout.item_class_course_choose);
    }
    @Override
    protected void convert(BaseViewHolder helper, ScheduleBean item) {
        String name = item.scheduleDate;

        helper.setChecked(R.id.iv_select, item.isSelect);
        // The reference day is whatever DateUtil.getNextDay returns for offset 0 in yyyy-MM-dd
        // form, so the colour is recomputed each time a row is bound: white when compareDate
        // holds, page background otherwise.
        if (DateUtil.compareDate(item.scheduleDate,DateUtil.getNextDay("yyyy-MM-dd",0))){
            helper.setBackgroundColor(R.id.layout_bg, mContext.getResources().getColor(R.color.white));
        }else {
            helper.setBackgroundColor(R.id.layout_bg, mContext.getResources().getColor(R.color.page_bg));
        }

        helper.setText(R.id.tv_name, name+ DateUtil.getWeekZhou(item.scheduleDate)+item.scheduleStartTime+"-"+item.scheduleEndTime);
        helper.setText(R.id.tv_sub2, "教练："+item.coachTrueName);

        helper.setText(R.id.tv_sub3, "上课人数"+item.reserveUseNum+"/总人数"+item.reserveTotalNum);

        helper.addOnClickListener(R.id.layout_select);
    }
}
